/*
 * Binds one follow-feed card. bindData fills the avatar (through Glide), nickname, text and like
 * count from an InfoFollowEntity, or hides the whole row when the entity is null. The like button
 * sends a like request through PaiService and, on success, hands the owning InfoFlowFollowAdapter
 * the flipped state and redraws it. The menu builds an InfoFlowPaiEntity from the card's fields
 * and opens PaiItemManagerDialog with the caller's update listener. Views are looked up once in
 * the constructor and reused on every bind.
 */
package cn.telvozo.quadalio.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.cyrofen.base.apiservice.PaiService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.follow.InfoFollowEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.cyrofen.base.module.ProxyAdapterDelegate;
import com.cyrofen.base.wedgit.dialog.PaiItemManagerDialog;
import com.quadalio.module.R;

import callback.ApiCallback;
import retrofit2.Call;

/**
 * The follow card: the author's avatar and name, the post's text and its like count. A tap on the
 * count likes or unlikes the post; the menu opens the post's manage dialog (copy, blacklist the
 * author, delete, report), whose changes reach the page through the update listener. No data hides
 * the card.
 */
public class InfoFlowFollowViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatar;
    private final TextView nickname;
    private final TextView content;
    private final TextView like;
    private final View more;

    public InfoFlowFollowViewHolder(@NonNull View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_info_follow_avatar);
        nickname = itemView.findViewById(R.id.tv_info_follow_nickname);
        content = itemView.findViewById(R.id.tv_info_follow_content);
        like = itemView.findViewById(R.id.tv_info_follow_like);
        more = itemView.findViewById(R.id.iv_info_follow_more);
    }

    /**
     * Listeners are set anew on each bind, so a recycled holder acts on the entity it was last
     * bound to.
     */
    public void bindData(final Context context, final InfoFollowEntity data, FragmentManager fragmentManager,
                         final InfoFlowFollowAdapter adapter, ProxyAdapterDelegate delegateAdapter,
                         RecyclerView.RecycledViewPool recycledViewPool,
                         final PaiItemManagerDialog.OnUpdateListListener updateListener) {
        if (data == null) {
            // A null entity collapses the row, so a later bind with data must make the row visible
            // again, which the next line does.
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        Glide.with(context).load(data.getAvatar()).into(avatar);
        nickname.setText(data.getNickname());
        content.setText(data.getContent());
        like.setText(data.getLike_num());
        // An is_like of 1 draws the liked, selected look.
        like.setSelected(data.getIs_like() == 1);
        like.setOnClickListener(v -> ApiClient.getInstance().create(PaiService.class)
                .requestPaiLike(String.valueOf(data.getId()), 0, 2)
                .enqueue(new ApiCallback<BaseEntity<Void>>() {
                    // The empty overrides keep failures and other return codes silent, and the
                    // shown state stays as it was.
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable t, int httpCode) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> entity, int ret) {
                    }

                    @Override
                    public void onSuc(BaseEntity<Void> entity) {
                        // The new state is the opposite of the entity's is_like: a card showing 1
                        // passes 0, and one showing 0 passes 1. The whole adapter is then redrawn.
                        adapter.updateLikeState(data.getIs_like() == 1 ? 0 : 1);
                        adapter.notifyDataSetChanged();
                    }
                }));
        more.setOnClickListener(v -> {
            // The dialog works on an InfoFlowPaiEntity, so only the id, author id, nickname and
            // text are copied across; no other field is set here.
            InfoFlowPaiEntity pai = new InfoFlowPaiEntity();
            pai.setId(data.getId());
            pai.setUser_id(data.getUser_id());
            pai.setNickname(data.getNickname());
            pai.setContent(data.getContent());
            new PaiItemManagerDialog(context, pai, updateListener).show();
        });
    }
}
