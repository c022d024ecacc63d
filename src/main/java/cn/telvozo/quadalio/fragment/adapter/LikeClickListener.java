/*
 * Handles a tap on an entry's like area. A logged-out user is sent to LoginActivity. For a
 * logged-in user whose entry is not yet liked, it disables the area and plays the like animation
 * on the icon, and leaves the state change and the request to LikeAnimatorListener.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;

import com.cyrofen.base.entity.my.ResultUserDynamicEntity;

import account.UserSession;

public class LikeClickListener implements View.OnClickListener {
    public final ResultUserDynamicEntity.UserDynamicEntity entity;
    public final DynamicListAdapter.ItemViewHolder holder;
    public final int position;
    public final DynamicListAdapter adapter;

    public LikeClickListener(DynamicListAdapter adapter, ResultUserDynamicEntity.UserDynamicEntity entity, DynamicListAdapter.ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.getInstance().isLogin()) {
            // Only is_liked 0 starts the flow; a tap on an already liked entry does nothing, since
            // no unlike path exists here.
            if (entity.getIs_liked() == 0) {
                // The area stays unclickable until LikeAnimatorListener turns it back on at the
                // animation's end, so repeated taps cannot start a second animation and request.
                holder.likeLayout.setClickable(false);
                AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(adapter.context, R.animator.btn_like_click);
                anim.setTarget(holder.likeIcon);
                anim.start();
                anim.addListener(new LikeAnimatorListener(this));
            }
        } else {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
