/*
 * Binds each found user to a row in BaseQuickAdapter's convert, which the base adapter calls for
 * each visible row with that row's entity. The adapter only displays state. isChoose is read from
 * the entity, so the owner toggles it there and refreshes the list, and taps go out through the
 * public listener field.
 */
package cn.telvozo.quadalio.activity.My.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyrofen.base.entity.chat.ContactsDetailEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.qfui.recycleview.adapter.BaseQuickAdapter;
import com.cyrofen.qfui.recycleview.adapter.BaseViewHolder;

import cn.telvozo.quadalio.R;

/**
 * Rows of users found by a search: avatar and name (the nickname, else the username); with
 * showCheck, a tick for the picked ones. A tap hands the user to onContactClickListener.
 */
public class ContactsSearchAdapter extends BaseQuickAdapter<ContactsDetailEntity, BaseViewHolder> {

    public interface OnContactClickListener {
        void onContactClick(ContactsDetailEntity detailEntity);
    }

    /**
     * Public and settable at any time, because the click handler reads it only when a row is
     * tapped. A listener set after binding still gets taps, and null makes taps do nothing.
     */
    public OnContactClickListener onContactClickListener;
    private final boolean showCheck;

    public ContactsSearchAdapter(boolean showCheck) {
        super(R.layout.item_contacts_search);
        this.showCheck = showCheck;
    }

    @Override
    public void convert(BaseViewHolder helper, final ContactsDetailEntity item) {
        AvatarImageLoader.loadAvatar((ImageView) helper.getView(R.id.iv_face), item.getAvatar());
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getNickname()) ? item.getUsername() : item.getNickname());
        ImageView check = helper.getView(R.id.iv_ischeck);
        check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        // The tick image is set even while hidden, so a recycled row never keeps a previous user's
        // tick state.
        check.setImageResource(item.isChoose() ? R.mipmap.ic_selected_blue : R.mipmap.icon_checkbox_unselect);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactClickListener != null) {
                    onContactClickListener.onContactClick(item);
                }
            }
        });
    }
}
