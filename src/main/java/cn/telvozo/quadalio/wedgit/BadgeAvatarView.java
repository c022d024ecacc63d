/*
 * Builds two children in the constructor: the avatar filling the frame, and a 16dp badge image
 * pinned to the end-bottom corner, hidden until setAvatar gets a badge. Both images are loaded
 * through AvatarImageLoader.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrofen.base.util.AvatarImageLoader;

import java.util.List;

/** A user's round avatar with the icon of the user's first badge in its lower right corner. */
public class BadgeAvatarView extends FrameLayout {
    private final ImageView avatarView;
    private final ImageView badgeView;

    public BadgeAvatarView(Context context) {
        this(context, null);
    }

    public BadgeAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new ImageView(context);
        // 16dp converted to pixels and truncated; density 1.5 gives 24.
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        addView(badgeView, new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM));
        badgeView.setVisibility(View.GONE);
    }

    public void setAvatar(String avatar, List<String> badges) {
        // A null avatar is loaded as the empty string.
        AvatarImageLoader.loadAvatar(avatarView, avatar == null ? "" : avatar);
        // A null or empty list hides the badge, so a reused view drops an earlier one.
        if (badges == null || badges.isEmpty()) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            AvatarImageLoader.load(badgeView, badges.get(0));
        }
    }

    public ImageView getAvatarView() {
        return avatarView;
    }
}
