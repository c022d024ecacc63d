/*
 * Opens the link of the chosen child menu, unless isServiceDetailUrl rejects it, and then closes
 * the shared menu dialog.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.wedgit.BottomListDialog;

/**
 * description: 菜单项点击监听
 */
public class MenuItemClickListener implements BottomListDialog.OnItemSelectedListener {
    public final MenuClickListener listener;

    public MenuItemClickListener(MenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes menu.getChild() directly, which relies on MenuClickListener adding
        // names in the same order.
        if (!listener.adapter.isServiceDetailUrl(listener.menu.getChild().get(position).getDirect())) {
            WebLinkUtils.open(listener.adapter.context, listener.menu.getChild().get(position).getDirect(), false);
        }
        listener.adapter.menuDialog.dismiss();
    }
}
