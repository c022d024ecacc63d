/*
 * Handles a tap on a topic row's like control. A user who is not logged in is sent to
 * LoginActivity. A fast repeated tap is ignored. Any other tap plays the like animation on the
 * icon, and LikeAnimatorListener does the rest when it ends. The adapter, holder and entity are
 * stored so the animator listener can reach the row's views and data.
 */
package cn.telvozo.quadalio.fragment.adapter.column;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.entity.home.TopicItemEntity;

import com.wangjing.utilslibrary.ClickFilter;

import account.UserSession;

public class LikeClickListener implements View.OnClickListener{
    public final ColumnTopicAdapter adapter;
    public final  ColumnTopicAdapter.TopicViewHolder holder;
    /**
     * The entity bound to the row when this listener was created, which LikeAnimatorListener reads
     * and changes.
     */
    public final TopicItemEntity entity;

    public LikeClickListener(ColumnTopicAdapter adapter,  ColumnTopicAdapter.TopicViewHolder holder,TopicItemEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }
    @Override
    public void onClick(View v) {
        // Stays unclickable until requestLike finishes, the user is sent to login, or a fast repeated tap is ignored.
        holder.likeLayout.setClickable(false);
        boolean isLogined = UserSession.getInstance().isLogin();
        if(isLogined){
            //是否快速点击
            boolean isClick = ClickFilter.isFastClick();
            // Fast repeated taps are ignored, and the layout is made clickable again in that case.
            if(!isClick){
                holder. likeLayout.setEnabled(false);
                //点击后不会直接改点赞状态，比如当前未点赞，点击的时候还是未点赞的状态，0，有动画结束后变成点赞状态1
                //这样点赞之前可以通过entity.getIs_liked()判断当前状态
                final int tempLikeState = entity.getIs_liked();
                AnimatorInflater inflater = new AnimatorInflater();
                // The animation is loaded from R.animator.btn_like_click and played on the like
                // icon.
                AnimatorSet animatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(adapter.context, R.animator.btn_like_click);
                // 设置动画
                animatorSet2.setTarget(holder.likeIcon);
                //开始动画
                animatorSet2.start();
                //设置动画监听
                animatorSet2.addListener(new LikeAnimatorListener(LikeClickListener.this, tempLikeState));
                // Enabled again straight away, but the layout stays unclickable until
                // requestLike's onAfter runs.
                holder. likeLayout.setEnabled(true);
            } else {
                holder. likeLayout.setClickable(true);
            }
        } else {
            // The layout is made clickable again here, because no request follows this path.
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            holder. likeLayout.setClickable(true);
        }
    }
}
