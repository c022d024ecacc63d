/*
 * Exercises RefreshWrapper inside a real SmartRefreshLayout, advancing the main looper by hand
 * through Robolectric shadows. Header and Footer are thin subclasses that give a wrapper the
 * RefreshHeader or RefreshFooter role, and a wrapper may hold either a plain view or another
 * wrapper. The tests check three things: a refresh runs through a wrapped plain view,
 * setNoMoreData reaches only an inner footer, and a component wrapped in the other role hears only
 * states of its own role. ScrollChecker is checked for its default answer and for a delegate that
 * overrides it.
 */
package app.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh glue in the real SmartRefreshLayout: a plain view as its header, the listener, the footer's no-more-data. */
@RunWith(RobolectricTestRunner.class)
public class RefreshWrapperTest {

    /**
     * Adds no behaviour; implementing RefreshHeader is what lets the layout take the wrapper as
     * its header.
     */
    static class Header extends RefreshWrapper implements RefreshHeader {
        Header(View view) {
            super(view);
        }
    }

    static class Footer extends RefreshWrapper implements RefreshFooter {
        /**
         * Records the last value passed in, so the test can see whether an outer wrapper forwarded
         * the call.
         */
        boolean noMoreData;

        Footer(View view) {
            super(view);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            return true;
        }
    }

    @Test
    public void aPlainViewPulledAsTheHeaderRefreshesThePage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(screen);
        TextView pull = new TextView(screen);
        pull.setText("下拉刷新");
        layout.setRefreshHeader(new Header(pull));
        layout.setRefreshContent(new TextView(screen));
        screen.setContentView(layout);
        List<String> heard = new ArrayList<>();
        layout.setOnMultiListener(new EmptyRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                heard.add("refresh");
                // Finishing with a delay of 0 lets the layout return to None within the two
                // seconds of looper time run below.
                refreshLayout.finishRefresh(0);
            }
        });
        // Runs the main-looper work queued while the layout was set up, before autoRefresh is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.autoRefresh());
        // autoRefresh proceeds through main-looper tasks, so two simulated seconds are run to let
        // the listener fire and the refresh finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(java.util.Collections.singletonList("refresh"), heard);
        assertEquals(RefreshState.None, layout.getState());
        // An identity check: the header view the layout exposes is the very TextView that was
        // wrapped.
        assertTrue(layout.getRefreshHeader().getView() == pull);
    }

    @Test
    public void noMoreDataReachesAWrappedFooterOnly() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Footer inner = new Footer(new TextView(screen));
        // The outer wrapper passes setNoMoreData on to the inner Footer and returns the Footer's
        // true.
        assertTrue(new RefreshWrapper(inner) {
        }.setNoMoreData(true));
        assertTrue(inner.noMoreData);
        // A wrapped header, or a plain view, has nothing to tell.
        assertFalse(new RefreshWrapper(new Header(new TextView(screen))) {
        }.setNoMoreData(true));
        // A Header around a plain view has no footer to pass the call to, so it returns false.
        assertFalse(new Header(new TextView(screen)).setNoMoreData(true));

        // With no delegate, the checker allows a refresh on a plain TextView; once a delegate is
        // set, its answer is returned instead.
        ScrollChecker checker = new ScrollChecker();
        assertTrue(checker.canRefresh(new TextView(screen)));
        checker.delegate = new ScrollChecker() {
            @Override
            public boolean canRefresh(View content) {
                return false;
            }
        };
        assertFalse(checker.canRefresh(new TextView(screen)));
    }

    @Test
    public void aWrappedComponentOfTheOtherRoleHearsTheStatesOfItsOwnRole() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(screen);
        List<RefreshState> footerHeard = new ArrayList<>();
        List<RefreshState> headerHeard = new ArrayList<>();
        // The inner Footer sits in the header slot; every state it records must be a footer state,
        // and it must include Loading.
        layout.setRefreshHeader(new Header(new Footer(new TextView(screen)) {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                footerHeard.add(newState);
            }
        }));
        // The mirror case: an inner Header in the footer slot must record Refreshing and no footer
        // state.
        layout.setRefreshFooter(new Footer(new Header(new TextView(screen)) {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                headerHeard.add(newState);
            }
        }));
        layout.setRefreshContent(new TextView(screen));
        screen.setContentView(layout);
        // Both listeners finish at once, so each cycle completes within the two seconds of looper
        // time that follow it.
        layout.setOnRefreshListener(refreshLayout -> refreshLayout.finishRefresh(0));
        layout.setOnLoadMoreListener(refreshLayout -> refreshLayout.finishLoadMore(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(layout.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // isHeader and isFooter are flags on RefreshState; the list is printed as the message if
        // the check fails.
        assertTrue(footerHeard.toString(), footerHeard.contains(RefreshState.Loading) && footerHeard.stream().noneMatch(state -> state.isHeader));
        assertTrue(headerHeard.toString(), headerHeard.contains(RefreshState.Refreshing) && headerHeard.stream().noneMatch(state -> state.isFooter));
    }
}
