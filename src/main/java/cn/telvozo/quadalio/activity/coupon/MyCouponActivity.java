/*
 * Shows the user's coupons one status tab at a time, fetching pages of ten from CouponService into
 * either the usable-coupons adapter or a history adapter. init wires the views and the tab strip;
 * showStatus then resets to page 1, colours the tabs, swaps the adapter and calls load. load's
 * callback replaces or appends rows and advances page, and each adapter's footer calls load again
 * for the next page. status and page are shared by every callback, so a reply for a tab the user
 * has already left is dropped. In the usable tab, manage mode lets coupons be ticked, and delete
 * sends their ids to the server.
 */
package cn.telvozo.quadalio.activity.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.apiservice.CouponService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.CouponBean;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.fragment.adapter.CouponHistoryAdapter;
import cn.telvozo.quadalio.fragment.adapter.CouponListAdapter;
import kotlin.Unit;
import retrofit2.Call;

/**
 * The user's coupons (link <app_name_pinyin>://mycoupon), by tab: usable ones, which are used,
 * claimed or managed (ticked and deleted), then the used, expired and deleted ones. Ten a page from
 * the server; the list's footer loads the next.
 */
public class MyCouponActivity extends BaseActivity {

    /** The tabs' statuses, in their order. */
    private static final int[] STATUSES = {1, 2, 4, 3};
    /**
     * Status of the tab on screen; load sends it and every reply compares against it.
     */
    private int status;
    /**
     * Next page to request, starting at 1; each successful reply adds one.
     */
    private int page;
    private RecyclerView list;
    private CouponListAdapter usable;
    /**
     * Rebuilt on every switch to a non-usable tab, so it is null until the first such switch;
     * setFooter and load touch it only when status is not 1.
     */
    private CouponHistoryAdapter history;
    private TextView manageView;
    private TextView deleteView;
    private ViewGroup tabs;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_coupon);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_my_coupon), getString(R.string.coupon_title));
        list = findViewById(R.id.rv_my_coupon);
        list.setLayoutManager(new LinearLayoutManager(this));
        manageView = findViewById(R.id.tv_coupon_manage);
        deleteView = findViewById(R.id.tv_coupon_delete);
        // The first callback gets the number of ticked coupons and relabels the delete button; the
        // second is the footer asking for the next page.
        usable = new CouponListAdapter(this, checked -> {
            deleteView.setText(getString(R.string.coupon_delete, checked));
            return Unit.INSTANCE;
        }, () -> {
            load();
            return Unit.INSTANCE;
        });
        manageView.setOnClickListener(v -> {
            // Toggling manage mode also refreshes the delete label with the current ticked count
            // and shows that button only while editing.
            usable.setEditMode(!usable.getEditMode());
            manageView.setText(usable.getEditMode() ? R.string.coupon_manage_done : R.string.coupon_manage);
            deleteView.setText(getString(R.string.coupon_delete, usable.getCheckedCoupons().size()));
            deleteView.setVisibility(usable.getEditMode() ? View.VISIBLE : View.GONE);
        });
        deleteView.setOnClickListener(v -> delete());
        tabs = findViewById(R.id.ll_coupon_tabs);
        // Tab views are matched to STATUSES by child index, so the layout's children must keep
        // that order: the third child opens status 4 and the fourth status 3.
        for (int i = 0; i < STATUSES.length; i++) {
            final int tab = STATUSES[i];
            tabs.getChildAt(i).setOnClickListener(v -> showStatus(tab));
        }
        // The screen opens on the usable tab.
        showStatus(1);
    }

    /**
     * Resets paging and colours the chosen tab red and the rest dark grey. The usable adapter is
     * reused across switches, while a fresh history adapter is built for every other tab, so
     * history rows start empty each time.
     */
    private void showStatus(int tab) {
        status = tab;
        page = 1;
        for (int i = 0; i < STATUSES.length; i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(STATUSES[i] == tab ? Color.parseColor("#FF5A5A") : Color.parseColor("#333333"));
        }
        // Manage mode applies only to usable coupons.
        manageView.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        if (tab == 1) {
            list.setAdapter(usable);
        } else {
            history = new CouponHistoryAdapter(this, tab, () -> {
                load();
                return Unit.INSTANCE;
            });
            list.setAdapter(history);
        }
        load();
    }

    /**
     * Routes a footer state to whichever adapter the current tab shows; both adapters take
     * CouponHistoryAdapter's footer constants.
     */
    private void setFooter(int state) {
        if (status == 1) {
            usable.setFooterState(state);
        } else {
            history.setFooterState(state);
        }
    }

    private void load() {
        // Captures the tab this request is for; if the user switches tab before the reply arrives,
        // status differs and the reply is ignored.
        final int asked = status;
        setFooter(CouponHistoryAdapter.FOOTER_LOADING);
        ApiClient.getInstance().create(CouponService.class).getCouponList(status, page).enqueue(new ApiCallback<BaseEntity<List<CouponBean>>>() {
            @Override
            public void onSuc(BaseEntity<List<CouponBean>> body) {
                if (asked != status) {
                    return;
                }
                List<CouponBean> coupons = new ArrayList<>(body.getData());
                // Page 1 replaces the rows, later pages append to them.
                if (page == 1 && status == 1) {
                    usable.setData(coupons);
                } else if (page == 1) {
                    history.setData(coupons);
                } else if (status == 1) {
                    usable.addData(coupons);
                } else {
                    history.addData(coupons);
                }
                page++;
                // A short page means the end. For example, 7 coupons on page 2 set NOMORE, while
                // exactly 10 leave LOADMORE so the footer can ask for page 3, which may come back
                // empty and then show NOMORE.
                setFooter(coupons.size() < 10 ? CouponHistoryAdapter.FOOTER_NOMORE : CouponHistoryAdapter.FOOTER_LOADMORE);
            }

            @Override
            public void onOtherRet(BaseEntity<List<CouponBean>> body, int ret) {
                // Server error codes and network failures both show the error footer, and only for
                // the tab still on screen.
                if (asked == status) {
                    setFooter(CouponHistoryAdapter.FOOTER_ERROR);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<CouponBean>>> call, Throwable t, int httpCode) {
                if (asked == status) {
                    setFooter(CouponHistoryAdapter.FOOTER_ERROR);
                }
            }
        });
    }

    /** The ticked coupons are deleted on the server, then leave the list. */
    private void delete() {
        // With nothing ticked, no request is sent.
        if (usable.getCheckedCoupons().isEmpty()) {
            return;
        }
        ApiClient.getInstance().create(CouponService.class).deleteCoupons(usable.getCheckedIds()).enqueue(new ApiCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> body) {
                // Once the server accepts, the ticks are cleared and the button count is reset to
                // 0.
                usable.clearChecked();
                deleteView.setText(getString(R.string.coupon_delete, 0));
            }

            @Override
            public void onOtherRet(BaseEntity<Void> body, int ret) {
                // A rejected delete shows the server's message and leaves the ticks as they were.
                Toast.makeText(mContext, body.getText(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
