/*
 * A dialog anchored at the bottom. showHi fills in the receiver header, rebuilds one row per
 * template and shows the dialog. Tapping a row posts a PaiGreetEvent carrying the tag, the uid and
 * the template id on the application bus, then dismisses. Receivers can compare the tag to handle
 * only picks from their own dialog. Cancel only dismisses.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.pai.PaiHiEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyrofen.base.entity.event.pai.PaiGreetEvent;

import java.util.List;

/**
 * Lets the user pick a greeting template for another user. A pick posts a PaiGreetEvent with this
 * dialog's tag, so only the screen that opened it sends the greeting.
 */
public class HiDialog extends Dialog {

    /**
     * Copied into every PaiGreetEvent and fixed for the life of the dialog, so one instance always
     * reports under one tag.
     */
    private final String tag;
    private final ImageView avatarView;
    private final TextView nameView;
    private final ImageView vipView;
    private final LinearLayout templateList;

    public HiDialog(Context context, String tag) {
        super(context, R.style.DialogTheme);
        this.tag = tag;
        setContentView(R.layout.dialog_hi);
        avatarView = findViewById(R.id.iv_avatar_hi);
        nameView = findViewById(R.id.tv_name_hi);
        vipView = findViewById(R.id.iv_vip_hi);
        templateList = findViewById(R.id.ll_templates_hi);
        findViewById(R.id.tv_cancel_hi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pinned to the bottom at full width. This is skipped when there is no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows the templates for greeting uid, with the receiver's avatar, name and VIP badge.
     */
    public void showHi(final int uid, List<PaiHiEntity.PaiHiData> templates, String avatar, String username, boolean isVip) {
        // Cropped to a circle, with the default avatar shown while loading and when the load
        // fails.
        Glide.with(getContext()).load(avatar)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar))
                .into(avatarView);
        nameView.setText(username);
        vipView.setVisibility(isVip ? View.VISIBLE : View.GONE);
        // Clearing first keeps rows from an earlier showHi from piling up when the dialog is
        // reused.
        templateList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null list shows the header with no rows. Each row captures its own template along with
        // uid, so a tap sends that row's template id.
        if (templates != null) {
            for (final PaiHiEntity.PaiHiData template : templates) {
                TextView row = (TextView) inflater.inflate(R.layout.item_hi_template, templateList, false);
                row.setText(template.getText());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.getBus().post(new PaiGreetEvent(tag, uid, template.getId()));
                        dismiss();
                    }
                });
                templateList.addView(row);
            }
        }
        show();
    }

    /**
     * Does the same as showHi.
     */
    public void showData(int uid, List<PaiHiEntity.PaiHiData> templates, String avatar, String username, boolean isVip) {
        showHi(uid, templates, avatar, username, isVip);
    }
}
