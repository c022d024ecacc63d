/*
 * Shows a popup from dialog_gold_low with a left button that only dismisses and a right button
 * that opens a url through WebNavigator and then dismisses. The views come from
 * GoldLowDialog_ViewBinding. Callers obtain an instance from GoldLowFactory, then chain setDes and
 * setRightClick, which both return the same dialog and need the views bound. initData records the
 * context used by the right button, and configureWindow fills the screen, dims the background and
 * centres the window.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.TextViewHelper;
import cn.telvozo.quadalio.util.WebNavigator;
import com.wangjing.utilslibrary.ScreenUtils;

import base.BaseDialog;

/**
 * Explanation：金币余额不够弹框
 */
public class GoldLowDialog extends BaseDialog {
    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_right)
    Button btn_right;
    @BindView(R.id.tv_des)
    TextView tv_des;

    /**
     * Set in initData and read only when the right button is clicked.
     */
    public Context context;


    public GoldLowDialog(Context context) {
        super(context);
    }

    public GoldLowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Both int arguments are ignored; the dialog uses the default theme.
    public GoldLowDialog(Context context, int first, int second) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gold_low;
    }

    @Override
    public void initData() {
        context = getContext();
    }

    @Override
    public void initListener() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void onReady() {

    }

    @Override
    public void configureWindow(Dialog dialog) {
        // This is the same window setup as FinishTaskDialog: full screen size, transparent
        // background, 65 percent dim, centred, with the new_gift_dialog_anim transitions.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.dimAmount = 0.65f;
        p.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(p);
        this.getWindow().setWindowAnimations(R.style.new_gift_dialog_anim);
    }

    public GoldLowDialog setDes(String des){
        TextViewHelper.setLabeledText("",des,tv_des);
        return  this;
    }

    /**
     * Registers a handler that opens url and then dismisses; a later call replaces it, so only the
     * last url is used.
     */
    public GoldLowDialog setRightClick(final String url){
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebNavigator.open(context,url,null);
                dismiss();
            }
        });
        return this;
    }

    public static class GoldLowFactory {
        public static GoldLowDialog create(Context context) {
            GoldLowDialog dialog = new GoldLowDialog(context, 0, 0);
            return dialog;
        }
    }
}
