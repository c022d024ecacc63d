/*
 * Completes a like once the click animation ends. It marks the entry liked, adds one to its count,
 * redraws, and makes the like area clickable again before sending the request through the adapter.
 * All state comes from the LikeClickListener it was built with.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class LikeAnimatorListener extends AnimatorListenerAdapter {

    public final LikeClickListener clickListener;

    public LikeAnimatorListener(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        clickListener.adapter.entities.get(clickListener.position).setIs_liked(1);
        int likeCount = clickListener.adapter.entities.get(clickListener.position).getPingcount();
        clickListener.adapter.entities.get(clickListener.position).setPingcount(likeCount + 1);
        clickListener.adapter.notifyDataSetChanged();
        clickListener.holder.likeLayout.setClickable(true);
        // Source 0 goes to likeForum with the entry's author, tid, subject and fid; any other
        // source goes to likePai with the tid and the content as title.
        if (clickListener.entity.getSource() == 0) {
            clickListener.adapter.likeForum(String.valueOf(clickListener.entity.getAuthorid()), String.valueOf(clickListener.entity.getTid()), clickListener.entity.getSubject(), clickListener.position, clickListener.adapter.entities.get(clickListener.position).getFid());
        } else {
            clickListener.adapter.likePai(String.valueOf(clickListener.entity.getTid()), clickListener.position, clickListener.entity.getContent());
        }
    }
}
