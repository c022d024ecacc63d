/*
 * Opens the submenu of a header menu that has children. It lists the child names in a
 * BottomListDialog titled with the parent menu's name. The adapter keeps a single dialog for all
 * menus: the first tap creates it, later taps refill it. Each tap also installs a fresh
 * MenuItemClickListener, so a selected position maps back to this menu's children.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.view.View;

import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.wedgit.BottomListDialog;

import com.cyrofen.base.entity.chat.service.ServiceMenuEntity;

import java.util.ArrayList;

import account.UserSession;

/**
 * description: 菜单点击监听
 */
public class MenuClickListener implements View.OnClickListener {

    public final ServiceDetailAdapter adapter;

    public final ServiceMenuEntity menu;

    public MenuClickListener(ServiceDetailAdapter adapter, ServiceMenuEntity menu) {
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.getInstance().isLogin()) {
            WebLinkUtils.open(adapter.context, "", true);
        } else {
            //子菜单监听

            ArrayList<String> children = new ArrayList<>();

            // Names are added in child order, so a position in the dialog is also an index into
            // menu.getChild().
            for (ServiceMenuEntity child : menu.getChild()) {
                children.add(child.getName());
            }

            // The dialog is built lazily on the first submenu tap from any menu, then reused by
            // every other menu.
            if (adapter.menuDialog == null) {
                adapter.menuDialog = new BottomListDialog(adapter.context, children, menu.getName(), true);
            } else {
                adapter.menuDialog.setData(children, menu.getName());
            }

            // Replaced on every tap, because the shared dialog may last have been filled by
            // another menu.
            adapter.menuDialog.setOnItemSelectedListener(new MenuItemClickListener(this));
            adapter.menuDialog.show();
        }
    }
}
