/*
 * CustomDialogBuilder collects a layout, a theme, a cancelable flag and a list of TextSpec
 * entries. build() creates a new CustomDialog, sets the layout, then applies each entry, in the
 * order added, to the view with its id. Nothing touches a view until build is called. Each build
 * makes a fresh dialog from the same collected list.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog built from any layout: CustomDialogBuilder sets the texts of the layout's text views and
 * the click handlers of its buttons, then build() makes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CustomDialogBuilder {
        private final Context context;
        /**
         * Must be set before build, because it goes straight to setContentView.
         */
        private int layoutResId;
        /**
         * Stays 0 until setThemeStyle is called. build passes it to Dialog as it is, and 0 leaves
         * the theme to the platform default.
         */
        private int themeResId;
        private boolean cancelable = true;
        private final List<TextSpec> texts = new ArrayList<>();

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setLayout(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public CustomDialogBuilder setThemeStyle(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Text of the view with this id: size in sp, colour as an ARGB int, bold or not.
         */
        public CustomDialogBuilder setTextView(int viewId, String text, int textSizeSp, int textColor, boolean bold) {
            // All three setters add the same kind of entry. The button ones differ only in taking
            // a listener, and nothing limits them to one call each.
            texts.add(new TextSpec(viewId, text, textSizeSp, textColor, bold, null));
            return this;
        }

        public CustomDialogBuilder setCancelButton(int viewId, String text, int textSizeSp, int textColor, boolean bold, View.OnClickListener listener) {
            texts.add(new TextSpec(viewId, text, textSizeSp, textColor, bold, listener));
            return this;
        }

        public CustomDialogBuilder setConfirmButton(int viewId, String text, int textSizeSp, int textColor, boolean bold, View.OnClickListener listener) {
            texts.add(new TextSpec(viewId, text, textSizeSp, textColor, bold, listener));
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context, themeResId);
            dialog.setContentView(layoutResId);
            dialog.setCancelable(cancelable);
            // Entries are applied in order, so two entries for one id leave the later one's text
            // and style. An id missing from the layout is skipped instead of failing.
            for (TextSpec spec : texts) {
                TextView view = dialog.findViewById(spec.viewId);
                if (view == null) {
                    continue;
                }
                view.setText(spec.text);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, spec.textSizeSp);
                view.setTextColor(spec.textColor);
                // A null typeface together with a style keeps the default font family and only
                // turns bold on or off.
                view.setTypeface(null, spec.bold ? Typeface.BOLD : Typeface.NORMAL);
                // A null listener leaves the view's click behaviour as it was, so text-only
                // entries add no handler.
                if (spec.listener != null) {
                    view.setOnClickListener(spec.listener);
                }
            }
            return dialog;
        }
    }

    /**
     * An unchanging record of one setter call, kept until build applies it.
     */
    private static final class TextSpec {
        final int viewId;
        final String text;
        final int textSizeSp;
        final int textColor;
        final boolean bold;
        final View.OnClickListener listener;

        TextSpec(int viewId, String text, int textSizeSp, int textColor, boolean bold, View.OnClickListener listener) {
            this.viewId = viewId;
            this.text = text;
            this.textSizeSp = textSizeSp;
            this.textColor = textColor;
            this.bold = bold;
            this.listener = listener;
        }
    }
}
