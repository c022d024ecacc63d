/*
 * Builds a post's share poster on a minimal app page, waits for its three styled pages, and saves
 * the shown one through the share row. `setUp` starts the local `AppServer` and sets the app's
 * folders, since saving writes under `AppConstants.chatTempDir`. The test then counts the files
 * written there.
 */
package cn.telvozo.quadalio.wedgit.postview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.pai.newpai.PaiNewDetailEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import app.config.AppConstants;
import server.AppServer;
import testsupport.Screens;

/** The share poster of a post: three styles of the post with a QR code of its link, saved to the album. */
@RunWith(RobolectricTestRunner.class)
public class NewSharePosterViewTest {
    private AppServer server;

    /** A page of the app that shows the poster. */
    public static class PostPage extends BaseActivity {
        @Override
        public void setAppTheme() {
            setTheme(R.style.AppScreenTheme);
        }

        @Override
        public void init(Bundle savedInstanceState) {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // The folder the test reads at the end, `chatTempDir`, is set here.
        AppConstants.initPaths(); // the app's folders, made once the user agreed to the privacy policy
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePosterShowsThePostInThreeStylesAndSavesTheShownOne() {
        PostPage page = Robolectric.setupActivity(PostPage.class);
        PaiNewDetailEntity post = new PaiNewDetailEntity();
        PaiNewDetailEntity.AuthorEntity author = new PaiNewDetailEntity.AuthorEntity();
        author.setUsername("alice");
        post.setAuthor(author);
        post.setContent("今天跑了十公里");
        ShareEntity link = new ShareEntity("8", "跑步", "http://127.0.0.1/pai/8", "", "", 1, 0, "http://127.0.0.1/pai/8");

        NewSharePosterView poster = new NewSharePosterView();
        poster.setupPaiPages(post, link, false);
        poster.showPoster(page);
        // Advances the main looper's clock by 500 ms so posted and delayed work for showing the
        // poster runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.waitFor(() -> poster.binding.posterContainer.getVisibility() == View.VISIBLE, 10000);
        // Three page views, one per poster style; the second is checked for the app-name title and
        // the author's name.
        assertEquals(3, poster.pageAdapter.pageViews.size());
        View second = poster.pageAdapter.pageViews.get(1);
        assertEquals("来自" + page.getString(R.string.app_name) + "APP", ((TextView) second.findViewById(R.id.tv_top_title)).getText().toString());
        assertTrue(Screens.texts(second).contains("alice"));

        androidx.recyclerview.widget.RecyclerView share = poster.binding.rvShare;
        share.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        // Measuring and laying out the share list by hand creates its cells as child views, so one
        // can be found by its text.
        share.layout(0, 0, 4000, share.getMeasuredHeight());
        ((View) Screens.withText(share, "保存图片").getParent()).performClick();
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Exactly one file means the save wrote a single poster into the `poster` folder.
        File[] saved = new File(AppConstants.chatTempDir, "poster").listFiles();
        assertEquals(1, saved.length);
    }
}
