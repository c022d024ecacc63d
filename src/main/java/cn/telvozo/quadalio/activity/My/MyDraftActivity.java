/*
 * Lists the in-memory ForumDraft.drafts in two tabs, filtering by task state each time the list
 * refreshes. Between onResume and onPause a Handler reposts refreshTask every second, and tab
 * switches and retries refresh at once, so progress and state changes show without any callback
 * from the uploads. Each row shows the title with a published, failed (with the error) or
 * percent-sent label, plus a retry button on failed rows. Tapping a row opens
 * UploadFileDetailActivity for the draft at that position of the filtered list.
 */
package cn.telvozo.quadalio.activity.My;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.BaseView;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.qfui.recycleview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.ForumDraft;

/**
 * The threads sent from the editor in this run: tab 1 (extra tabIndex, as the floating ball opens it)
 * those still sending or failed, tab 2 those published. A row opens its upload detail; a failed one
 * can be sent again. The list follows the drafts every second.
 */
public class MyDraftActivity extends BaseActivity {

    /**
     * Current tab: 1 for sending or failed drafts, 2 for published ones. refresh reads it to
     * filter.
     */
    private int tab;
    private TextView[] tabViews;
    private BaseQuickAdapter<ForumDraft, BaseView> adapter;
    private final Handler handler = new Handler();
    /**
     * Refreshes, then reposts itself one second later, so one post keeps it running until onPause
     * removes it.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_draft);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_my_draft), getString(R.string.screens_title_my_draft));
        setSlideBack();
        tabViews = new TextView[]{findViewById(R.id.tv_draft_tab_sending), findViewById(R.id.tv_draft_tab_published)};
        for (int i = 0; i < tabViews.length; i++) {
            // Tabs are numbered from 1, so the first view is tab 1 and the second is tab 2.
            final int index = i + 1;
            tabViews[i].setOnClickListener(v -> showTab(index));
        }
        RecyclerView list = findViewById(R.id.rv_my_draft);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ForumDraft, BaseView>(R.layout.item_my_draft) {
            @Override
            public void convert(BaseView holder, ForumDraft draft) {
                ((TextView) holder.getView(R.id.tv_draft_title)).setText(draft.getTitle());
                TextView state = holder.getView(R.id.tv_draft_state);
                // Task state 3 shows as published and 2 as failed; any other state counts as still
                // sending.
                if (draft.getTaskState() == 3) {
                    state.setText(R.string.draft_published);
                } else if (draft.getTaskState() == 2) {
                    state.setText(getString(R.string.draft_failed, draft.error));
                } else {
                    // Percent sent: current 30 of total 120 gives 30 * 100 / 120 = 25.
                    state.setText(getString(R.string.draft_sending, (int) (draft.getCurrentProgress() * 100 / draft.getTotalProgress())));
                }
                View retry = holder.getView(R.id.tv_draft_retry);
                retry.setVisibility(draft.getTaskState() == 2 ? View.VISIBLE : View.GONE);
                // Retries, then refreshes at once, so the row leaves the failed state without
                // waiting for the next tick.
                retry.setOnClickListener(v -> {
                    draft.retry();
                    refresh();
                });
            }
        };
        // The position indexes the filtered list the adapter holds, not ForumDraft.drafts.
        adapter.setOnRecyclerViewItemClickListener((view, position) ->
                UploadFileDetailActivity.naveToActivity(this, adapter.getData().get(position)));
        list.setAdapter(adapter);
        // Any tabIndex other than 2, including a missing one, opens tab 1.
        showTab(getIntent().getIntExtra("tabIndex", 1) == 2 ? 2 : 1);
    }

    private void showTab(int index) {
        tab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(i + 1 == index ? Color.parseColor("#FF5A5A") : Color.parseColor("#333333"));
        }
        refresh();
    }

    private void refresh() {
        List<ForumDraft> shown = new ArrayList<>();
        for (ForumDraft draft : ForumDraft.drafts) {
            // Keeps a draft when "is published" matches "is on tab 2": state 3 shows only on tab
            // 2, and all other states only on tab 1.
            if ((draft.getTaskState() == 3) == (tab == 2)) {
                shown.add(draft);
            }
        }
        // A new list is built on each pass, so the adapter is never handed ForumDraft.drafts
        // itself.
        adapter.setNewData(shown);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the one-second loop with an immediate refresh. The removal in onPause keeps only
        // one loop running.
        handler.post(refreshTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop so no refresh runs while the page is paused.
        handler.removeCallbacks(refreshTask);
    }
}
