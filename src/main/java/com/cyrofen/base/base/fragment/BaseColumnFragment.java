/*
 * Reads its placement from the arguments in onCreate, then runs the column through hooks. initData
 * calls init and draws the top bar, and onLazyLoad calls loadData until onLoadFinished sets
 * isDataLoaded. Tab reselect, reload and the retry button all end in refreshPage. onColumnReset
 * and the retry clear isDataLoaded, so the next onLazyLoad loads again.
 */
package com.cyrofen.base.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.entity.channel.ChannelAuthEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.skinlibrary.bean.config.FloatEntrance;
import com.cyrofen.skinlibrary.bean.config.Module;

/**
 * A fragment that fills a home tab, a column or a channel. Its arguments say where it sits:
 * "tab_id", "channel_id", "is_in_channel", "isColumn", "title" and the channel's lock
 * "channel_auth". The column's data from the server is kept by setColumnData.
 */
public abstract class BaseColumnFragment extends BaseScrollFragment {

    public int tabId;
    public int channelId;
    public boolean isInChannel;
    public boolean isColumn;
    public String columnTitle = "";
    public ChannelAuthEntity channelAuthEntity;
    public FloatEntrance floatEntrance;
    public ModuleDataEntity.DataEntity columnData;
    public boolean showBackUtil;
    public boolean isDataLoaded;
    /** The column's share link, title and kind, as its data gave them. */
    public String shareUrl = "";
    public String shareTitle = "";
    public Integer shareModel;
    private Module module;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default: ids 0, flags false, title empty and
        // channelAuthEntity null.
        Bundle args = getArguments();
        if (args != null) {
            tabId = args.getInt("tab_id", 0);
            channelId = args.getInt("channel_id", 0);
            isInChannel = args.getBoolean("is_in_channel", false);
            isColumn = args.getBoolean("isColumn", false);
            // getString returns the default when the key maps to null as well, so columnTitle
            // stays non-null here.
            columnTitle = args.getString("title", "");
            // Null when the key is missing; any other Serializable stored under this key fails the
            // cast with ClassCastException.
            channelAuthEntity = (ChannelAuthEntity) args.getSerializable("channel_auth");
        }
    }

    @Override
    public int getLayoutId() {
        // A subclass overrides one of the two; if it overrides neither, the layout id is 0.
        return getLayoutResId();
    }

    /**
     * The layout, for columns that name it this way rather than by getLayoutId.
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Sets the column up (init), then shows its top bar for the skin module it was given (or its
     * default bar).
     */
    @Override
    public void initData() {
        init();
        // module is whatever setModule stored. It is null if setModule has not been called yet,
        // and then the default bar is drawn.
        initTabBar(module);
    }

    /**
     * Sets up the views once the layout is in place.
     */
    public void init() {
    }

    /**
     * Loads the column's content.
     */
    public void loadData() {
    }

    /**
     * The column became visible for the first time: its content loads now.
     */
    public void onLazyLoad() {
        // Until onLoadFinished runs, every onLazyLoad calls loadData again.
        if (!isDataLoaded) {
            loadData();
        }
    }

    /**
     * Its tab was tapped again while showing.
     */
    public void onTabReselected() {
        smoothScrollToTopAndRefresh();
    }

    /**
     * Both scroll variants only refresh unless a subclass overrides them.
     */
    public void smoothScrollToTopAndRefresh() {
        refreshPage();
    }

    public void scrollToTopAndRefresh() {
        refreshPage();
    }

    public void refreshPage() {
    }

    /**
     * Loading a column again is refreshing it (its views are set up once, by init).
     */
    @Override
    public void reload() {
        refreshPage();
    }

    /**
     * The column's settings were reset (e.g. a new skin): it starts again.
     */
    public void onColumnReset() {
        // Only the flag is cleared; the next onLazyLoad then loads the content again.
        isDataLoaded = false;
    }

    /**
     * The view that scrolls the column's content.
     */
    public abstract View getScrollableView();

    public int getContentHeight() {
        View view = getView();
        // Zero when there is no view or it has not been measured yet.
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    public FloatEntrance getColumnFloatEntrance() {
        return getFloatEntrance();
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public String getColumnShareUrl() {
        return "";
    }

    /**
     * Shows the column's top bar for the skin module (null: the column's own default bar).
     */
    public void initTabBar(Module module) {
    }

    /**
     * The skin module of the column's top bar; shown now if the views are there, else once they
     * are.
     */
    public void setModule(Module module) {
        this.module = module;
        // Before onCreateView there is no view, so the module is kept and initData draws it.
        // Either way the bar is drawn at least once the views exist.
        if (getView() != null) {
            initTabBar(module);
        }
    }

    public void setColumnData(ModuleDataEntity.DataEntity data) {
        this.columnData = data;
    }

    /**
     * A load of the column's content ended (with data or not).
     */
    public void onLoadFinished() {
        isDataLoaded = true;
    }

    /**
     * The column's data could not be loaded: shows the failure with a retry.
     */
    public void showLoadFailed() {
        // With no loading view there is nothing to show the failure in, so the call does nothing.
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.showFailed(9999);
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag before refreshing, so a later onLazyLoad can load again if the
                // refresh does not finish.
                isDataLoaded = false;
                refreshPage();
            }
        });
    }
}
