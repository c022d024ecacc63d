/*
 * Inflates the shared red packet page layout and fills its empty text with the activities message.
 * It holds no state and loads nothing, so every instance looks the same.
 */
package cn.telvozo.quadalio.fragment.packet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.telvozo.quadalio.R;

/**
 * The 活动红包 (activity red packets) page of the red packet list. Loading the packets is not in reach here, so the page
 * shows its empty state.
 */
public class RedPacketActivitiesFragment extends Fragment {

    /**
     * Takes no arguments, because the page reads none.
     */
    public static RedPacketActivitiesFragment newInstance() {
        return new RedPacketActivitiesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout as the cash page. Only the empty text set below tells the two pages
        // apart.
        View view = inflater.inflate(R.layout.fragment_red_packet_page, container, false);
        TextView emptyText = view.findViewById(R.id.tv_red_packet_empty);
        emptyText.setText(R.string.red_packet_activities_empty);
        return view;
    }
}
