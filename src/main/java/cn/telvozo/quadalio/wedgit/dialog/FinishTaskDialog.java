/*
 * Builds a popup from the dialog_finish_task layout whose annotated fields are filled by
 * FinishTaskDialog_ViewBinding. A caller gets an instance from FinishTaskFactory, then chains
 * setTaskName, setSuccess, setDes and setBottomClick, each returning the same dialog. These
 * setters work on the bound views, so they need the binding done first; setBottomClick
 * dereferences btnBottom directly. initData stores the context that the bottom button later hands
 * to WebNavigator, and configureWindow sizes, dims, centres and animates the window.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.TextViewHelper;
import cn.telvozo.quadalio.util.WebNavigator;
import com.wangjing.utilslibrary.ScreenUtils;

import base.BaseDialog;

/**
 * Explanation：任务完成弹框
 */
public class FinishTaskDialog extends BaseDialog {
    @BindView(R.id.imv_close)
    ImageView imvClose;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.btn_bottom)
    Button btnBottom;
    /**
     * Filled in initData and read only when the bottom button is clicked, not when setBottomClick
     * runs.
     */
    public Context context;

    public FinishTaskDialog(Context context) {
        super(context);
    }

    public FinishTaskDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Both int arguments are ignored; the dialog uses the default theme.
    public FinishTaskDialog(Context context, int first, int second) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_finish_task;
    }

    @Override
    public void initData() {
        context = getContext();
    }

    @Override
    public void initListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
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
        // The window is sized to the full screen dimensions reported by ScreenUtils rather than to
        // the layout's own size.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The attributes are read, changed and written back with setAttributes; editing p alone
        // would not reach the window. A dimAmount of 0.65 darkens what lies behind by 65 percent.
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.dimAmount = 0.65f;
        p.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(p);
        this.getWindow().setWindowAnimations(R.style.new_gift_dialog_anim);
    }

    public FinishTaskDialog setDes(String des) {
        TextViewHelper.setLabeledText("", des, tvDes);
        return this;
    }

    public FinishTaskDialog setSuccess(String success) {
        TextViewHelper.setLabeledText("", success, tvSuccess);
        return this;
    }

    public FinishTaskDialog setTaskName(String taskName) {
        TextViewHelper.setLabeledText("", taskName, tvTaskName);
        return this;
    }

    /**
     * Each call replaces the previous listener, so only the last url takes effect; unlike the
     * close icon, this click does not call dismiss.
     */
    public FinishTaskDialog setBottomClick(final String url) {
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebNavigator.open(context, url, null);
            }
        });
        return this;
    }

    public static class FinishTaskFactory {
        public static FinishTaskDialog create(Context context) {
            FinishTaskDialog dialog = new FinishTaskDialog(context, 0, 0);
            return dialog;
        }
    }
}
