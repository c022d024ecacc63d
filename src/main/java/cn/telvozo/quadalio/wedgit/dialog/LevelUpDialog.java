/*
 * Shows a popup from dialog_level_up. setLevel writes a styled three-part message into tvLevel,
 * setRank writes a number into tvRank, and setRightClick makes the right button open a url and
 * dismiss, while the left button only dismisses. Views come from LevelUpDialog_ViewBinding, and
 * each setter returns the same dialog for chaining. Callers create it through LevelUpFactory and
 * call the setters once the views are bound. Unlike the sibling dialogs, configureWindow makes no
 * window changes.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.WebNavigator;
import app.core.text.format.concat.numbers.NumberFormatter;
import textutil.StringFormatter;

import base.BaseDialog;

/**
 * Explanation：升级弹框
 */
public class LevelUpDialog extends BaseDialog {
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    /**
     * Stored by initData; the right button reads it at click time.
     */
    public Context context;

    public LevelUpDialog(Context context) {
        super(context);
    }

    public LevelUpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Both int arguments are ignored; the dialog uses the default theme.
    public LevelUpDialog(Context context, int first, int second) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_level_up;
    }

    @Override
    public void initData() {
        context = getContext();
    }

    @Override
    public void initListener() {
        btnLeft.setOnClickListener(new View.OnClickListener() {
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

    }

    /**
     * Appends three spanned pieces in order: the congratulation prefix in bold, the
     * NumberFormatter text for the level in bold with the #ffba00 foreground, and the level name
     * in that color at 16dp. SPAN_EXCLUSIVE_EXCLUSIVE keeps each style to its own piece's range.
     * Appending a SpannableString keeps its spans, so each piece keeps its own style in the one
     * TextView.
     */
    public LevelUpDialog setLevel(int nowLevel, String levelName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString sPro = new SpannableString("恭喜你升级为 ");
        sPro.setSpan(new StyleSpan(Typeface.BOLD), 0, sPro.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sNum = new SpannableString(NumberFormatter.format("", nowLevel));
        sNum.setSpan(new ForegroundColorSpan(Color.parseColor("#ffba00")), 0, sNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sNum.setSpan(new StyleSpan(Typeface.BOLD), 0, sNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sLevelName = new SpannableString(StringFormatter.format("", levelName));
        sLevelName.setSpan(new ForegroundColorSpan(Color.parseColor("#ffba00")), 0, sLevelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 16 a dip value, so the name scales with screen density rather than
        // being 16 raw pixels.
        sLevelName.setSpan(new AbsoluteSizeSpan(16, true), 0, sLevelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(sPro);
        builder.append(sNum);
        builder.append(sLevelName);
        tvLevel.setText(builder);
        return this;
    }

    public LevelUpDialog setRank(int rank) {
        // Concatenation turns the int into text, e.g. 12 becomes "12". Passing the int directly
        // would select TextView.setText(int), which treats it as a string resource id.
        tvRank.setText("" + rank + "");
        return this;
    }

    /**
     * Each call replaces the earlier listener. The url is captured when set and opened before
     * dismiss runs.
     */
    public LevelUpDialog setRightClick(final String url) {
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebNavigator.open(context, url, null);
                dismiss();
            }
        });
        return this;
    }

    public static class LevelUpFactory {
        public static LevelUpDialog create(Context context) {
            LevelUpDialog dialog = new LevelUpDialog(context, 0, 0);
            return dialog;
        }
    }
}
