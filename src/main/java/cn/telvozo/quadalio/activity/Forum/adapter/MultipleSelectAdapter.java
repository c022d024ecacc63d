/*
 * Shows a flat list of MultiLevelEntity options as rows with a check icon, and lets the user tick
 * several of them up to maxSelect. The selection lives in each entity's select flag, so the caller
 * reads the result straight from the list it passed in. Every tap recounts the ticked entities
 * and, if the limit allows, toggles this row's flag and icon. It then posts a bus event of type
 * "mu_select" so subscribers can react to the change.
 */
package cn.telvozo.quadalio.activity.Forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.forum.MultiLevelEntity;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.StringUtils;

import event.BusEvent;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectAdapter extends RecyclerView.Adapter{

    public List<MultiLevelEntity> entities;
    public Context context;
    public int maxSelect;

    public MultipleSelectAdapter(Context context, List<MultiLevelEntity> entities,int maxSelect){
        this.entities = entities;
        this.context = context;
        this.maxSelect = maxSelect;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MultipleSelectViewHolder holder1 = (MultipleSelectViewHolder) holder;
        MultiLevelEntity entity = entities.get(position);
        // A null or empty label is shown as an empty string, so a recycled row does not keep its
        // previous text.
        if (StringUtils.isEmpty(entity.getContent())){
            holder1.textView.setText("");
        }
        else {
            holder1.textView.setText(entity.getContent());
        }
        // Tints the tick with the skin's main colour on every bind, so a colour change shows up
        // when rows are rebound.
        holder1.checkIcon.setColorFilter(ConfigHelper.getColorMainInt(context));
        // Sets icon visibility from the entity here, which keeps the visibility test in the click
        // handler in step with the entity's flag.
        if (entity.isSelect()){
            holder1.checkIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder1.checkIcon.setVisibility(View.GONE);
        }
        holder1.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recounted on each tap instead of kept as a running total, so ticks set outside
                // the adapter are counted too. Example: maxSelect 3 with rows 1, 4 and 6 ticked
                // gives a count of 3. Tapping an unticked row then shows the toast, while tapping
                // row 4 clears its tick.
                List<MultiLevelEntity> list = new ArrayList<>();
                for (int i = 0; i < entities.size(); i++){
                    if (entities.get(i).isSelect()){
                        list.add(entities.get(i));
                    }
                }
                // A maxSelect of 0 means no limit. Once the limit is reached, a tap that would
                // add a tick is refused and a toast is shown instead; clearing a tick is allowed.
                if (maxSelect == 0 || maxSelect != list.size() || entity.isSelect()){
                    // Toggles by the icon's current state rather than by the entity flag; both
                    // were set together at bind.
                    if (holder1.checkIcon.getVisibility() == View.GONE){
                        holder1.checkIcon.setVisibility(View.VISIBLE);
                        entity.setSelect(true);
                    }
                    else {
                        holder1.checkIcon.setVisibility(View.GONE);
                        entity.setSelect(false);
                    }
                    // Posted only when a tick actually changed, not when the limit refused the
                    // tap.
                    BusEvent busEvent = new BusEvent(0);
                    busEvent.type = "mu_select";
                    MyApplication.getBus().post(busEvent);
                }
                else {
                    Toast.makeText(context,"最多选择" + maxSelect + "个",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultipleSelectAdapter.MultipleSelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mu_select,parent,false));
    }

    public static class MultipleSelectViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout contentLayout;
        public ImageView checkIcon;
        public TextView textView;

        public MultipleSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_select_content);
            checkIcon = itemView.findViewById(R.id.iv_select);
            textView = itemView.findViewById(R.id.tv_content);
        }
    }

}
