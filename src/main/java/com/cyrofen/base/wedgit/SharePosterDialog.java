/*
 * Share poster dialog plus static helpers that sit in the same class. showShare fills the views
 * from a ShareEntity, falling back field by field to a forwarded post, then stores the chosen link
 * and shows the dialog. The copy button then puts that stored link on the clipboard. The font
 * scale is a single preference under KEY_TEXT_ZOOM, written by setFontScale and read back as a
 * percentage. isGranted does not depend on the dialog.
 */
package com.cyrofen.base.wedgit;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyrofen.base.entity.pai.PaiPublishZhuanFaEntity;
import com.cyrofen.base.entity.webview.ShareEntity;

import java.util.ArrayList;

import cn.telvozo.quadalio.R;
import image.ImageLoader;
import image.ImageOptions;
import prefs.PreferenceManager;

/**
 * The share poster of a thread (type 1) or other content: its image, title, text and link, with
 * "copy link". The class also keeps the app's font scale (older mode reads larger): setFontScale
 * stores it, getConfig()/getPosterConfig() give it as a web view text zoom in percent. isGranted
 * checks a set of runtime permissions.
 */
public class SharePosterDialog extends Dialog {
    /**
     * Preference key holding the zoom as an int percent, for example 115 for scale 1.15.
     */
    static final String KEY_TEXT_ZOOM = "font_text_zoom";

    // 1 for a thread's poster.
    private final int type;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView linkView;
    /**
     * Set by each showShare and read by copyLink; null until showShare runs, so copying does
     * nothing before then.
     */
    private String link;

    public SharePosterDialog(Context context, int type) {
        super(context, R.style.DialogTheme);
        this.type = type;
        setContentView(R.layout.dialog_share_poster);
        imageView = findViewById(R.id.iv_poster_image);
        titleView = findViewById(R.id.tv_poster_title);
        contentView = findViewById(R.id.tv_poster_content);
        linkView = findViewById(R.id.tv_poster_link);
        findViewById(R.id.tv_poster_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink();
            }
        });
        findViewById(R.id.tv_poster_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the poster for shareEntity. A forwarded post (forward non-null) shows the forwarded
     * content where the share has none of its own.
     */
    public void showShare(ShareEntity shareEntity, PaiPublishZhuanFaEntity forward) {
        // A null share shows nothing and leaves the dialog's views as they were.
        if (shareEntity == null) {
            return;
        }
        String title = shareEntity.getTitle();
        String content = shareEntity.getContent();
        String image = shareEntity.getImage();
        // The share's link wins; its url is used only when the link is null or empty.
        link = !TextUtils.isEmpty(shareEntity.getLink()) ? shareEntity.getLink() : shareEntity.getUrl();
        // Only fields still empty are taken from the forward: a share with a title but no image
        // keeps its title and shows the forwarded post's image.
        if (forward != null) {
            title = TextUtils.isEmpty(title) ? forward.getTitle() : title;
            content = TextUtils.isEmpty(content) ? forward.getContent() : content;
            image = TextUtils.isEmpty(image) ? forward.getImage() : image;
            link = TextUtils.isEmpty(link) ? forward.getUrl() : link;
        }
        titleView.setText(title);
        contentView.setText(content);
        // The content line is hidden rather than left as blank space; the title and link lines
        // always stay visible, even when empty.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        linkView.setText(link);
        // No image hides the image view, so a dialog shown a second time doesn't keep displaying
        // the previous picture.
        if (TextUtils.isEmpty(image)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(imageView, image, ImageOptions.DEFAULT);
        }
        // Showing comes last so the dialog first appears with its content already in place.
        show();
    }

    private void copyLink() {
        // An empty link copies nothing and shows no toast.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
            Toast.makeText(getContext(), R.string.poster_link_copied, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- font scale ----

    /** Stores the app's font scale (1.0 standard); it applies to pages loaded from now on. */
    public static void setFontScale(float scale) {
        // Rounded to whole percent: 1.15 becomes 115 and 1.234 becomes 123.
        PreferenceManager.getInstance().putInt(KEY_TEXT_ZOOM, Math.round(scale * 100));
    }

    /** The stored font scale as a web view text zoom in percent (100 when never set). */
    public static int getConfig() {
        // 100 is a web view's default text zoom, so an unset value changes nothing.
        return PreferenceManager.getInstance().getInt(KEY_TEXT_ZOOM, 100);
    }

    /**
     * Same stored value as getConfig.
     */
    public static int getPosterConfig() {
        return getConfig();
    }

    // ---- permissions ----

    /** True when every permission in the list is granted. */
    public static boolean isGranted(Activity activity, ArrayList<String> permissions) {
        // A null activity or list counts as not granted.
        if (activity == null || permissions == null) {
            return false;
        }
        // An empty list returns true; the first permission not granted ends the check with false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
