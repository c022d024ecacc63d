/*
 * Lists chat-notification settings, with one row per item showing a title, a toggle and a divider.
 * Rows are only ever appended through addData. A toggle shows on when the item's ignore_notice
 * flag is false. Flipping it updates that flag in memory and sends the item's type with a status
 * to UserService.changeSettingEMCha through ApiClient, using 0 for on and 1 for off. A failed
 * request only shows a toast and does not revert the toggle.
 */
package cn.telvozo.quadalio.activity.Setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.ToggleButton;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.SettingEMChatEntity;
import com.wangjing.utilslibrary.LogUtils;

import callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SettingEMChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SettingEMChatEntity.SettingEMChatData> items;
    public String tag;
    public final int TYPE_ITEM = 1204;
    public final int TYPE_FOOTER = 1203;

    public SettingEMChatAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.tag = getClass().getName();

    }


    /**
     * Appends rather than replaces; null or empty input adds nothing but still triggers a full
     * redraw.
     */
    public void addData(List<SettingEMChatEntity.SettingEMChatData> data) {
        if (data != null && data.size() != 0) {
            this.items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return TYPE_ITEM;
    }

    public final void bindItem(final MyViewHolder holder, final int position) {
        // An empty name only logs, so the title keeps whatever the layout or a recycled row left
        // in it.
        if (!items.get(position).getItem_name().equals("")) {
            holder.title.setText(items.get(position).getItem_name());
        } else {
            LogUtils.e(tag, "没有获取到名称");
        }

        // A true ignore_notice means notifications are muted, so the toggle is shown off.
        if (!items.get(position).isIgnore_notice()) {
            holder.setting_togglebutton.turnOn();
        } else {
            holder.setting_togglebutton.turnOff();
        }

        holder.setting_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // The row's data follows the toggle, so a rebind shows the new state.
                items.get(position).setIgnore_notice(!on);
                // The status sent is the inverse of the toggle and matches the new ignore_notice
                // value: on sends 0 and off sends 1.
                if (on) {
                    holder.setting_togglebutton.turnOn();
                    updateSetting(items.get(position).getItem(), 0);
                } else {
                    holder.setting_togglebutton.turnOff();
                    updateSetting(items.get(position).getItem(), 1);
                }
            }
        });

        // Only the last row hides its divider.
        if (position == this.getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * type is the item's getItem value and status is 0 or 1. The request runs asynchronously
     * through enqueue; a nonzero ret is only logged and a failure only shows a toast.
     */
    public final void updateSetting(int type, int status) {
        ApiClient.getInstance().create(UserService.class).changeSettingEMCha(type, status).enqueue(new ApiCallback<BaseEntity<SettingEMChatEntity>>() {
            @Override
            public void onSuc(BaseEntity<SettingEMChatEntity> result) {
                if (result.getRet() == 0) {
                } else {
                    LogUtils.e(tag, "no such ret");
                }
            }

            @Override
            public void onFail(Call<BaseEntity<SettingEMChatEntity>> call, Throwable t, int code) {
                // The toggle and the in-memory flag keep their new value even when the request
                // fails.
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<SettingEMChatEntity> result, int code) {

            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            bindItem((MyViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            LogUtils.e("onBindViewHolder", "FooterViewHolder");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type gets null.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat, parent, false);
            MyViewHolder holder = new MyViewHolder(v);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat_footer, parent, false);
            FooterViewHolder holder = new FooterViewHolder(v);

            return holder;
        }
        return null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_title)
        TextView title;
        @BindView(R.id.setting_togglebutton)
        ToggleButton setting_togglebutton;
        @BindView(R.id.line)
        View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three fields through
            // SettingEMChatAdapter$MyViewHolder_ViewBinding. The fields are package-private so
            // that class can assign them.
            ButterKnife.bind(this, itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View footView) {
            super(footView);
            ButterKnife.bind(this, footView);
        }
    }


}
