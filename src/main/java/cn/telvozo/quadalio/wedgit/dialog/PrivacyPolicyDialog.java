/*
 * Presents the consent text as one spannable string in which the two document names are tappable
 * links. Each link opens its document through WebNavigator while the dialog stays open. The back
 * key and outside touches are disabled in the constructor, which is what leaves the two buttons as
 * the only ways out. showDialog keeps a second call from showing it again.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyrofen.base.util.basesetting.BaseSettingUtils;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.WebNavigator;
import prefs.PreferenceManager;

/**
 * The consent dialog shown at first start. Agreeing records the consent (the app-wide flag
 * BaseSettingUtils.agreedPrivacyPolicy and the preference "checkIsAgreePrivacyPolicy" that the
 * next start reads) and closes the dialog; refusing closes it without. Only the two buttons
 * close it; the dismiss listener reads the flag to see which one it was.
 */
public class PrivacyPolicyDialog extends Dialog {

    /**
     * Held for string lookups and for the link actions, which run long after construction.
     */
    private final Context context;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView content = findViewById(R.id.tv_privacy_policy_content);
        // Without this movement method, ClickableSpan taps never reach onClick; the links would
        // show but do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(buildContent());
        Button agree = findViewById(R.id.btn_privacy_policy_agree);
        Button disagree = findViewById(R.id.btn_privacy_policy_disagree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the preference and the flag are written before dismiss, so a dismiss
                // listener already reads true.
                PreferenceManager.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
                BaseSettingUtils.agreedPrivacyPolicy = true;
                dismiss();
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the preference and the flag untouched.
                dismiss();
            }
        });
    }

    public void showDialog() {
        // No-op while already showing.
        if (!isShowing()) {
            show();
        }
    }

    private CharSequence buildContent() {
        // Order: intro, agreement link, the joiner, policy link, outro.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(R.string.privacy_policy_intro));
        builder.append(link(context.getString(R.string.privacy_policy_user_agreement), new Runnable() {
            @Override
            public void run() {
                WebNavigator.openUserAgreement(context);
            }
        }));
        // The joiner between the two link texts, not taken from resources.
        builder.append("和");
        builder.append(link(context.getString(R.string.privacy_policy_privacy_policy), new Runnable() {
            @Override
            public void run() {
                WebNavigator.openPrivacyPolicy(context);
            }
        }));
        builder.append(context.getString(R.string.privacy_policy_outro));
        return builder;
    }

    private static SpannableString link(String text, final Runnable action) {
        SpannableString span = new SpannableString(text);
        // The span covers the whole text, from 0 to its length.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link styling and then turns the underline off.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gives the link text one fixed colour across its full length.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#4B8DFF")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
