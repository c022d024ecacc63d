/*
 * Robolectric tests for SystemPostActivity, opened with a thread id through LoginSupport, whose
 * server state (forum routes, users, follows, call log) the tests both seed and inspect. setUp
 * creates the users bob and alice, forum 7, and one thread by bob with 12 replies. Each test opens
 * the screen and waits until forumId2 is set, taken as the sign that the thread has loaded. It
 * then drives the bottom bar, the share panel, the reply box or the page's JavaScript bridges.
 * Finally it checks the rendered HTML, the bar's texts, toasts, started intents and the stored
 * likes, collects, replies and call counts. Every wait polls with a timeout because the requests
 * finish asynchronously.
 */
package cn.telvozo.quadalio.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.dialog.LoadingDialog;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ForumRoutes;
import testsupport.LoginSupport;
import testsupport.Screens;

/** The thread screen, opened as the app opens it (an intent with the thread id), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SystemPostActivityTest {

    /**
     * Holds the server state and the opened screens; tearDown finishes it, and one test replaces
     * it midway.
     */
    private LoginSupport support;
    private ForumRoutes forum;
    private JSONObject bob;
    private JSONObject alice;
    private JSONObject thread;

    @Before
    public void setUp() throws Exception {
        support = new LoginSupport();
        forum = support.server.area(ForumRoutes.class);
        bob = support.user("bob", "pw", null);
        alice = support.user("alice", "pw", null);
        // The two trailing arguments decide the anonymous rule: with 1, 1 the reply box offers the
        // anonymous switch, and one test adds forum 7 again with 0, 0 to hide it.
        forum.addForum(7, "闲聊", 1, 1);
        thread = forum.addThread(7, bob, "第一帖", "大家好");
        // Twelve replies at ten a page make two pages. Shown newest first, page 1 holds replies 12
        // down to 3 and page 2 holds replies 2 and 1, which is what the paging tests assert.
        for (int i = 1; i <= 12; i++) {
            forum.addReply(thread, bob, "回复" + i);
        }
    }

    @After
    public void tearDown() {
        support.finish();
    }

    private SystemPostActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemPostActivity.class)
                .putExtra("tid", thread.getString("tid"));
        SystemPostActivity screen = support.open(intent);
        // The tests treat a nonzero forumId2 as the sign that the thread's content has arrived, so
        // every test starts from a loaded page.
        Screens.waitFor(() -> screen.forumId2 != 0, 10000);
        return screen;
    }

    private static String text(SystemPostActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String html(SystemPostActivity screen) {
        WebView view = SystemPostActivity.getWebview(screen).getWebView();
        // The screen renders through loadDataWithBaseURL, so the last such call holds the whole
        // page HTML that the assertions search.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    private int calls(String path) {
        return support.calls(path);
    }

    @Test
    public void aThreadOpensWithItsPageAndBottomBar() throws Exception {
        SystemPostActivity screen = open();
        String page = html(screen);
        // Newest replies first, as the screen's order field (0) asks.
        assertTrue(page.contains("<h1>第一帖</h1>") && page.contains("大家好") && page.contains("回复3<"));
        // Reply 12 appearing before reply 3 shows newest-first order; the absence of reply 2 shows
        // that the first page stops after ten replies.
        assertTrue(page.indexOf("回复12<") < page.indexOf("回复3<") && !page.contains("回复2<"));
        assertEquals("1/2", text(screen, R.id.tv_page));
        assertEquals("12", text(screen, R.id.tv_reply_num));
        // With no likes the count view is hidden rather than showing 0.
        assertEquals(View.GONE, screen.findViewById(R.id.post_zan_num).getVisibility());
        assertEquals("说点什么吧...", text(screen, R.id.tv_say_post));
        // The view is reported in a call of its own, after the page.
        Screens.waitFor(() -> thread.getIntValue("views") == 1, 5000);
    }

    @Test
    public void thePagePickerLoadsTheChosenPage() throws Exception {
        SystemPostActivity screen = open();
        LoginSupport.tap(screen.findViewById(R.id.tv_page));
        LoadingDialog picker = (LoadingDialog) ShadowDialog.getLatestDialog();
        ListView pages = picker.findViewById(R.id.lv_pages);
        // Two pages give two entries, and position 1 is page 2.
        assertEquals(2, pages.getCount());
        shadowOf(pages).performItemClick(1);
        Screens.waitFor(() -> "2/2".equals(text(screen, R.id.tv_page)), 10000);
        // The request made for the chosen page carries page=2.
        assertEquals("2", support.lastCall("forum/thread-content").params.get("page"));
        // The trailing < keeps reply 1 from matching inside replies 10 to 12; page 2 holds only
        // replies 1 and 2, so reply 3 is gone.
        assertTrue(html(screen).contains("回复1<") && !html(screen).contains("回复3<"));
    }

    @Test
    public void aSignedInReaderLikesAndTakesTheLikeBack() throws Exception {
        support.signIn(alice);
        SystemPostActivity screen = open();
        LoginSupport.tap(screen.findViewById(R.id.rl_forum_detail_like));
        Screens.waitFor(() -> "1".equals(text(screen, R.id.post_zan_num)), 10000);
        assertTrue(forum.likes(thread.getIntValue("tid")).contains(alice.getInteger("user_id")));
        LoginSupport.tap(screen.findViewById(R.id.rl_forum_detail_like));
        Screens.waitFor(() -> screen.findViewById(R.id.post_zan_num).getVisibility() == View.GONE, 10000);
        assertTrue(forum.likes(thread.getIntValue("tid")).isEmpty());
        // The page's own like button goes the same way.
        ((cn.telvozo.quadalio.js.WapAppInterface) bridge(screen, "QFNewPost")).likeThread("onLike");
        Screens.waitFor(() -> "1".equals(text(screen, R.id.post_zan_num)), 10000);
        assertTrue(forum.likes(thread.getIntValue("tid")).contains(alice.getInteger("user_id")));
        assertTrue(shadowOf(SystemPostActivity.getWebview(screen).getWebView()).getLastEvaluatedJavascript().startsWith("onLike("));
    }

    @Test
    public void aLikeCountsOnPastTenThousandAndBack() throws Exception {
        support.signIn(alice);
        // The test relies on this set being the one the server reads, so adding the 9,999 ids
        // 700001 to 709999 gives the thread 9,999 likes before the screen opens.
        java.util.Set<Integer> likes = forum.likes(thread.getIntValue("tid"));
        for (int reader = 700001; reader <= 709999; reader++) {
            likes.add(reader);
        }
        SystemPostActivity screen = open();
        assertEquals("9999", text(screen, R.id.post_zan_num));
        LoginSupport.tap(screen.findViewById(R.id.rl_forum_detail_like));
        // Alice's like makes 10,000, which shows as 1.0w; taking it back returns the count to
        // 9999, so the format switches exactly at ten thousand.
        Screens.waitFor(() -> "1.0w".equals(text(screen, R.id.post_zan_num)), 10000);
        LoginSupport.tap(screen.findViewById(R.id.rl_forum_detail_like));
        Screens.waitFor(() -> "9999".equals(text(screen, R.id.post_zan_num)), 10000);
        assertFalse(likes.contains(alice.getInteger("user_id")));
    }

    @Test
    public void theSharePanelsOrderSwitchPutsTheOldestRepliesFirst() throws Exception {
        // A new thread gets 23 replies by alice; the thread itself is floor 1, so reply n sits on
        // floor n+1 and reply 23 shows as floor 24.
        thread = forum.addThread(7, bob, "楼层", "按顺序");
        for (int i = 1; i <= 23; i++) {
            forum.addReply(thread, alice, "第" + i + "条评论");
        }
        SystemPostActivity screen = open();
        // In the default order reply 23 comes before reply 14, the tenth and last one on the first
        // page.
        assertTrue(html(screen).indexOf("第23条评论") < html(screen).indexOf("第14条评论"));
        assertTrue(html(screen).contains("24楼</span> <b>alice</b>: 第23条评论<"));
        LoginSupport.tap(screen.findViewById(R.id.icon_share));
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The order item lies past the panel's right edge.
        ((androidx.recyclerview.widget.RecyclerView) panel.findViewById(R.id.forum_recyclerView)).scrollBy(5000, 0);
        tapItem(panel, "正序查看");
        Screens.waitFor(() -> html(screen).contains("第1条评论<"), 10000);
        String page = html(screen);
        // Oldest first, page 1 holds replies 1 to 10, and reply 11 has moved to page 2.
        assertTrue(page.indexOf("第1条评论<") < page.indexOf("第10条评论<") && !page.contains("第11条评论"));
    }

    @Test
    public void aMissingThreadShowsTheFailureAndLikingAsksForASignIn() throws Exception {
        // Removing the thread makes its request fail with 404; the stored copy is kept so it can
        // be put back before the retry.
        JSONObject stored = forum.threads.remove(thread.getIntValue("tid"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemPostActivity.class)
                .putExtra("tid", thread.getString("tid"));
        SystemPostActivity screen = support.open(intent);
        Screens.waitFor(() -> Screens.withText(screen.getWindow().getDecorView(), "加载失败（404），点击重试") != null, 10000);
        // Once the thread is there, a retry loads it.
        forum.threads.put(stored.getIntValue("tid"), stored);
        LoginSupport.tap(Screens.withText(screen.getWindow().getDecorView(), "重新加载"));
        Screens.waitFor(() -> screen.forumId2 != 0, 10000);
        assertEquals("1/2", text(screen, R.id.tv_page));
        // Alice was never signed in in this test, so the like opens the login screen and stores
        // nothing.
        LoginSupport.tap(screen.findViewById(R.id.rl_forum_detail_like));
        assertEquals("cn.telvozo.quadalio.activity.LoginActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forum.likes(thread.getIntValue("tid")).isEmpty());
    }

    @Test
    public void aSignedInReaderCollectsAndUncollects() throws Exception {
        support.signIn(alice);
        SystemPostActivity screen = open();
        LoginSupport.tap(screen.findViewById(R.id.rl_collect));
        Screens.waitFor(() -> forum.collects(thread.getIntValue("tid")).contains(alice.getInteger("user_id")), 10000);
        // The test waits for this state before the second tap, so that tap acts on a collected
        // thread and uncollects it.
        Screens.waitFor(() -> screen.collectState == 1, 10000);
        LoginSupport.tap(screen.findViewById(R.id.rl_collect));
        Screens.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(forum.collects(thread.getIntValue("tid")).isEmpty());
    }

    private Object bridge(SystemPostActivity screen, String name) {
        return shadowOf(SystemPostActivity.getWebview(screen).getWebView()).getJavascriptInterface(name);
    }

    /** A tap on the share panel's item that shows the text. */
    private static void tapItem(View root, String text) {
        // The tap goes to the text view's parent, the item itself, rather than to the text.
        LoginSupport.tap((View) Screens.withText(root, text).getParent());
    }

    private static android.app.Dialog replyBox(SystemPostActivity screen) {
        // The box is a DialogFragment shown through the fragment manager, so its dialog exists
        // only after that transaction has run; the wait covers this.
        Screens.waitFor(() -> screen.jsReplyView != null && screen.jsReplyView.getDialog() != null
                && screen.jsReplyView.getDialog().isShowing(), 10000);
        return screen.jsReplyView.getDialog();
    }

    @Test
    public void aReplyFromTheBarIsPostedAndCounted() throws Exception {
        support.signIn(alice);
        SystemPostActivity screen = open();
        LoginSupport.tap(screen.findViewById(R.id.ll_say_post));
        android.app.Dialog box = replyBox(screen);
        assertEquals("回复 楼主(bob)", ((TextView) box.findViewById(R.id.tv_js_reply_title)).getText().toString());
        android.widget.CheckBox anonymous = box.findViewById(R.id.cb_js_reply_anonymous);
        // The switch is visible because setUp added forum 7 with 1, 1.
        assertEquals(View.VISIBLE, anonymous.getVisibility());
        anonymous.setChecked(true);
        ((TextView) box.findViewById(R.id.et_js_reply_content)).setText("顶一下\n好帖");
        LoginSupport.tap(box.findViewById(R.id.tv_js_reply_send));
        // The count goes from 12 to 13 once the server has taken the reply.
        Screens.waitFor(() -> "13".equals(text(screen, R.id.tv_reply_num)), 10000);
        // Index 12 is the thirteenth reply, the one just sent.
        JSONObject reply = thread.getJSONArray("replies").getJSONObject(12);
        assertEquals("顶一下\n好帖", reply.getString("content"));
        assertEquals(1, reply.getIntValue("is_anonymous"));
        assertEquals(alice.getInteger("user_id"), reply.getInteger("user_id"));
        String shown = shadowOf(SystemPostActivity.getWebview(screen).getWebView()).getLastEvaluatedJavascript();
        // The new reply reaches the page through a client_comment_user call, with the newline
        // escaped inside a single-quoted JavaScript string.
        assertTrue(shown, shown.startsWith("javascript:client_comment_user(") && shown.contains("\"alice\",'顶一下\\n好帖',"));
    }

    @Test
    public void replyingNeedsASignInAndFollowsTheForumsAnonymousRule() throws Exception {
        // Not signed in: the bar leads to the login screen.
        SystemPostActivity screen = open();
        LoginSupport.tap(screen.findViewById(R.id.ll_say_post));
        assertEquals("cn.telvozo.quadalio.activity.LoginActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A forum closed to anonymous replies shows no anonymous switch, and its replies carry the name.
        forum.addForum(7, "闲聊", 0, 0);
        support.signIn(alice);
        SystemPostActivity signedIn = open();
        ((cn.telvozo.quadalio.js.WapAppInterface) bridge(signedIn, "QFNewPost")).replyFloor("5000", bob.getString("user_id"), "bob", "楼主");
        android.app.Dialog box = replyBox(signedIn);
        assertEquals("回复bob(楼主)", ((TextView) box.findViewById(R.id.tv_js_reply_title)).getText().toString());
        assertEquals(View.GONE, box.findViewById(R.id.cb_js_reply_anonymous).getVisibility());
        LoginSupport.tap(box.findViewById(R.id.tv_js_reply_send));
        // Empty content is refused with a toast and the box stays open, so the second tap below
        // can still send.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((TextView) box.findViewById(R.id.et_js_reply_content)).setText("同意");
        LoginSupport.tap(box.findViewById(R.id.tv_js_reply_send));
        Screens.waitFor(() -> "13".equals(text(signedIn, R.id.tv_reply_num)), 10000);
        JSONObject reply = thread.getJSONArray("replies").getJSONObject(12);
        // With the switch hidden, nothing marks the reply as anonymous.
        assertEquals(0, reply.getIntValue("is_anonymous"));
        assertEquals(5000, reply.getIntValue("target_id"));
    }

    @Test
    public void theShareDialogOffersTheThreadsOptions() throws Exception {
        // Nine more replies make 21, which at ten a page is three pages, hence 1/3.
        for (int i = 1; i <= 9; i++) {
            forum.addReply(thread, alice, "路过" + i);
        }
        SystemPostActivity screen = open();
        assertEquals("1/3", text(screen, R.id.tv_page));
        LoginSupport.tap(screen.findViewById(R.id.icon_share));
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof app.dialog.ShareDialog && share.isShowing());
        View root = share.getWindow().getDecorView();
        // Only the author's replies.
        tapItem(root, "只看楼主");
        // Only bob's 12 replies remain, which makes two pages.
        Screens.waitFor(() -> "1/2".equals(text(screen, R.id.tv_page)), 10000);
        // Jump to a page: out of range is refused, page 2 loads.
        LoginSupport.tap(screen.findViewById(R.id.icon_share));
        tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跳页");
        cn.telvozo.quadalio.wedgit.dialog.CommentDialog jump = screen.dialog;
        assertTrue(jump.isShowing());
        // Page 3 no longer exists once the list has two pages, so the input is refused and
        // currentPage stays 1.
        jump.getInputView().setText("3");
        LoginSupport.tap(jump.getConfirmView());
        assertEquals("请输入正确的页数", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.currentPage);
        // The poster: its page comes from the thread's poster address.
        LoginSupport.tap(screen.findViewById(R.id.icon_share));
        tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "生成海报");
        // Runs the pending fragment transaction so the poster fragment is in the manager when it
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof cn.telvozo.quadalio.wedgit.postview.NewSharePosterView));
    }

    @Test
    public void theAuthorIsFollowedFromThePage() throws Exception {
        support.signIn(alice);
        SystemPostActivity screen = open();
        ((cn.telvozo.quadalio.js.WapAppInterface) bridge(screen, "QFNewPost")).followAuthor(0, "onFollow");
        Screens.waitFor(() -> "关注用户成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(support.server.state.follows.get(alice.getInteger("user_id")).contains(bob.getInteger("user_id")));
        assertEquals("onFollow(1);", shadowOf(SystemPostActivity.getWebview(screen).getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void linksInThePageGoWhereTheirSchemeSays() throws Exception {
        SystemPostActivity screen = open();
        WebView view = SystemPostActivity.getWebview(screen).getWebView();
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // Both calls return true, so the page's own WebView does not navigate: the tel scheme
        // starts a dial intent, and a web address opens SystemWebviewActivity with the address as
        // its url extra.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.org/a"));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity", web.getComponent().getClassName());
        assertEquals("https://example.org/a", web.getStringExtra("url"));
    }

    @Test
    public void thePageChangesPageAndRefreshesThroughTheBridge() throws Exception {
        SystemPostActivity screen = open();
        // The page finishing: the bridge scripts go in and the share button is enabled.
        WebView view = SystemPostActivity.getWebview(screen).getWebView();
        // Called by hand to play the page finishing; fetched turns true afterwards.
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        assertTrue(screen.fetched);
        ((cn.telvozo.quadalio.js.WapAppInterface) bridge(screen, "QFNewPost")).changePage(2);
        Screens.waitFor(() -> "2/2".equals(text(screen, R.id.tv_page)), 10000);
        // The page's share text replaces the thread's title in what is shared.
        ((cn.telvozo.quadalio.js.WebAppInterface) bridge(screen, "QFH5")).setShareInfo(
                "{\"title\":\"来看看\",\"url\":\"https://example.org/t\",\"description\":\"好帖\"}", "onShared");
        // getDisplayName now returns the page's share title instead of the thread's subject.
        Screens.waitFor(() -> "来看看".equals(screen.getDisplayName()), 10000);
        int loads = calls("forum/thread-content");
        ((cn.telvozo.quadalio.js.WebAppInterface) bridge(screen, "QFH5")).refresh();
        // refresh() makes exactly one more thread-content request, and the screen goes back to
        // page 1 of 2.
        Screens.waitFor(() -> calls("forum/thread-content") == loads + 1, 10000);
        Screens.waitFor(() -> "1/2".equals(text(screen, R.id.tv_page)), 10000);

        // A reward asked by the page moves its own screen to the reward section, not another open thread's.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(5));
        SystemPostActivity other = open();
        WebView otherView = SystemPostActivity.getWebview(other).getWebView();
        ((cn.telvozo.quadalio.js.WapAppInterface) bridge(screen, "QFNewPost")).reward();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The asking screen loads the client_reward_jump script and the other one does not.
        assertEquals("javascript:client_reward_jump()", shadowOf(view).getLastLoadedUrl());
        assertFalse("javascript:client_reward_jump()".equals(shadowOf(otherView).getLastLoadedUrl()));
    }

    @Test
    public void leavingSavesTheReadingPlaceAndALinkOpenedScreenGoesHome() throws Exception {
        SystemPostActivity screen = open();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        support.finish();
        // The reading place for this thread was stored on leaving and is still there after
        // support.finish().
        assertTrue(viewstate.ForumViewStateHelper.query(thread.getIntValue("tid")) != null);
        // The new LoginSupport starts empty, so the thread is put back into its forum routes.
        support = new LoginSupport();
        forum = support.server.area(ForumRoutes.class);
        forum.threads.put(thread.getIntValue("tid"), thread);
        // Opened from a link as the only screen: back goes to the main tabs.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("quadalio://thread?tid=" + thread.getString("tid")));
        link.setClass(RuntimeEnvironment.getApplication(), SystemPostActivity.class);
        SystemPostActivity linked = support.open(link);
        Screens.waitFor(() -> linked.forumId2 != 0, 10000);
        // The screen opened from the link is the only one, so back starts MainTabActivity.
        linked.onBackPressed();
        assertEquals("cn.telvozo.quadalio.MainTabActivity", shadowOf(linked).getNextStartedActivity().getComponent().getClassName());
        // A link without a thread id opens an empty screen and asks the server nothing.
        int loads = calls("forum/thread-content");
        Intent empty = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("quadalio://thread"));
        empty.setClass(RuntimeEnvironment.getApplication(), SystemPostActivity.class);
        SystemPostActivity none = support.open(empty);
        // With no tid in the link, postId is empty and the thread-content count is unchanged.
        assertEquals("", none.postId);
        assertEquals(loads, calls("forum/thread-content"));
    }

    @Test
    public void theScreensSmallRules() throws Exception {
        SystemPostActivity screen = open();
        // 12345 divided by 10000 gives 1.2w, 9999 stays as it is, and a count already written in w
        // form passes through unchanged.
        assertEquals("1.2w", screen.formatCount("12345"));
        assertEquals("9999", screen.formatCount("9999"));
        assertEquals("1.2w", screen.formatCount("1.2w"));
        assertEquals("楼主(bob)", screen.getFloorLabel());
        assertEquals("第一帖", screen.getDisplayName());
        // extractHost returns the host of an address it can parse and an empty string for text
        // that is not an address.
        assertEquals("example.org", screen.extractHost("https://example.org/a?b=1"));
        assertEquals("", screen.extractHost("not a url"));
        // computeTotalPages returns at least 1, even for 0 replies, and rounds up by tens: 25
        // gives 3, and 30 gives exactly 3.
        assertEquals(1, screen.computeTotalPages(0));
        assertEquals(3, screen.computeTotalPages(25));
        assertEquals(3, screen.computeTotalPages(30));
        // updatePageText takes the total first and the current page second, which shows as 2/5.
        screen.updatePageText(5, 2);
        assertEquals("2/5", text(screen, R.id.tv_page));
        // The first call passes; an immediate second call counts as a fast double click.
        assertFalse(screen.isFastDoubleClick());
        assertTrue(screen.isFastDoubleClick());
        // Two taps on the toolbar within 200 ms bring the page back to the top.
        WebView view = SystemPostActivity.getWebview(screen).getWebView();
        view.scrollTo(0, 500);
        screen.findViewById(R.id.tool_bar).performClick();
        screen.findViewById(R.id.tool_bar).performClick();
        // The two quick clicks on the toolbar scroll the WebView from 500 back to 0.
        assertEquals(0, view.getScrollY());
    }
}
