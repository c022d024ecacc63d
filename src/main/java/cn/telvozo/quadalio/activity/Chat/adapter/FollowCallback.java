/*
 * Handles the reply to the follow request that FollowClickListener sends, and updates the views,
 * holder and adapter that the listener holds. On a zero ret it hides the follow controls, raises
 * the header's follower count and rebinds the stats. onAfter closes the progress dialog that was
 * opened before the request.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.view.View;
import android.widget.Toast;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.ActionReporter;

import callback.ApiCallback;
import retrofit2.Call;

public class FollowCallback extends ApiCallback<BaseEntity<String>> {

    public final FollowClickListener listener;

    public FollowCallback(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(Call<BaseEntity<String>> call, Throwable e, int requestId) {

    }

    @Override
    public void onSuc(BaseEntity<String> entity) {
        // Only ret 0 counts as success here; any other result leaves the follow button and counts
        // unchanged.
        if (entity.getRet() == 0) {
            //关注成功，更新UI
            listener.followView.setVisibility(View.GONE);
            listener.followTextView.setVisibility(View.GONE);

            Toast.makeText(listener.adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
            //更新粉丝数
            int totalFollower = listener.adapter.headerEntity.getFollowers() + 1;
            // The count is raised locally rather than fetched again. For example, 99 followers
            // become 100, which is enough for bindFollowerStats to show the stats line if
            // pushCount is above zero.
            listener.adapter.headerEntity.setFollowers(totalFollower);
            // Setting isFollow to 1 keeps a later bindHeader from showing the follow button again.
            listener.adapter.headerEntity.setIsFollow(1);
            listener.adapter.bindFollowerStats(listener.holder, listener.entity);
            ActionReporter.INSTANCE.report(listener.adapter.context, 2);
        }
    }

    @Override
    public void onAfter() {
        // Closes the dialog that onClick showed just before enqueuing the request.
        listener.adapter.dismissProgress();
    }

    @Override
    public void onOtherRet(BaseEntity<String> entity, int maintainRet) {
    }
}
