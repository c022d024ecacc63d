/*
 * Finishes a like tap once its animation ends. It updates the shown count and icon at once, before
 * the server replies, and then calls requestLike, which reverses the count text and is_liked state
 * if the server returns another result.
 */
package cn.telvozo.quadalio.fragment.adapter.column;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Pai.ZanIconUtils;

public class LikeAnimatorListener extends AnimatorListenerAdapter {

    public final LikeClickListener clickListener;
    /**
     * The is_liked value from before the tap: 1 means the tap removes a like and 0 means it adds
     * one.
     */
    public final int likeState;

    public LikeAnimatorListener(LikeClickListener clickListener, int tempLikeState) {
        this.clickListener = clickListener;
        this.likeState = tempLikeState;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Saved before any change, so requestLike can put this text back if the request is
        // rejected.
        final String likeNum = clickListener.entity.getLike_num();
        try {
            // Counts containing "w" are not parsed and stay as they are. A count that does not
            // parse as an integer is also left unchanged, because the exception is swallowed.
            if (!clickListener.entity.getLike_num().contains("w")) {
                int num = Integer.parseInt(clickListener.entity.getLike_num());
                if (likeState == 1) {
                    num = num - 1;
                } else if (likeState == 0) {
                    num = num + 1;
                }
                clickListener.entity.setLike_num(num + "");
                clickListener.holder.likeCountText.setText("" + num);
            }
        } catch (Exception e) {
        }
        // The icon and is_liked change only for states 1 and 0, and any other value leaves both as
        // they are.
        if (likeState == 1) {
            clickListener.holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
            clickListener.entity.setIs_liked(0);
        } else if (likeState == 0) {
            ZanIconUtils.setTintedDrawable(clickListener.adapter.context, ContextCompat.getDrawable(clickListener.adapter.context, R.mipmap.icon_like_small_pressed),  clickListener.holder.likeIcon);
            clickListener.entity.setIs_liked(1);

        }
        // Sent after the change is already shown, with the entity's new is_liked value that onSuc
        // uses to choose the logged action.
        clickListener.adapter.requestLike(clickListener.entity.getId(), clickListener.holder.likeLayout, clickListener.holder.likeCountText,likeNum,clickListener.entity);
    }
}
