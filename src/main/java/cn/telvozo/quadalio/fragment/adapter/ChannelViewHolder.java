/*
 * Holds the child views of one channel list row; the view type passed to the constructor decides
 * which pair of views is looked up, so only the fields for that type are set and the other pair
 * stays null.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {

    public TextView firstText;
    public View firstView;
    public TextView secondText;
    public View secondView;

    public ChannelViewHolder(View itemView, int vType) {
        super(itemView);
        switch (vType) {
            case 0:
                firstText = itemView.findViewById(R.id.tv);
                firstView = itemView.findViewById(R.id.view);
                break;
            case 1:
                secondText = itemView.findViewById(R.id.tv2);
                secondView = itemView.findViewById(R.id.view2);
                break;
        }
    }
}
