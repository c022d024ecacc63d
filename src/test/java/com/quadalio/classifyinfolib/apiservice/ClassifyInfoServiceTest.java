/*
 * Calls the classified-info service through ApiClient against a local AppServer seeded in setUp.
 * Each reply is a BaseEntity whose data is read out. The seed has two categories and twelve
 * entries, and every count, order and page below follows from it.
 */
package com.quadalio.classifyinfolib.apiservice;

import static org.junit.Assert.assertEquals;

import app.network.ApiClient;
import com.cyrofen.base.entity.BaseEntity;
import entity.ClassifyChannelEntity;
import entity.ClassifyHomeEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import server.FeedRoutes;

/** Classified info (分类信息): the home, its list pages and a category's channel, from the server. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyInfoServiceTest {

    private AppServer server;
    private ClassifyInfoService service;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        FeedRoutes feed = server.area(FeedRoutes.class);
        feed.addCategory(1, "二手");
        feed.addCategory(2, "招聘");
        for (int i = 1; i <= 12; i++) {
            // Even entries go to category 2 and odd ones to category 1, six each. Entries 1 to 3
            // get 0 as the last argument and the rest get 1, which is what the open-only query
            // filters on.
            feed.addInfo(i % 2 == 0 ? 2 : 1, "信息" + i, i <= 3 ? 0 : 1);
        }
        service = ApiClient.getInstance().create(ClassifyInfoService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> titles(ClassifyHomeEntity page) {
        List<String> titles = new ArrayList<>();
        for (ClassifyHomeEntity.InfoEntity info : page.getList()) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    @Test
    public void theHomeItsPagesAndAChannelLoad() throws Exception {
        ClassifyHomeEntity home = service.getClassifyHome().execute().body().getData();
        assertEquals(2, home.getCategory().size());
        // The first page holds 10 of the 12 entries, newest first, so entry 12 leads.
        assertEquals(10, home.getList().size());
        assertEquals("信息12", home.getList().get(0).getTitle());

        ClassifyHomeEntity second = service.getClassifyHomeList(10, 2).execute().body().getData();
        // The second page is left with the two oldest entries, in descending order.
        assertEquals(Arrays.asList("信息2", "信息1"), titles(second));
        // Continuing after entry 6, open entries only.
        ClassifyHomeEntity open = service.getClassifyHomeList(6, 10, 1, 1).execute().body().getData();
        // Below entry 6 only 5 and 4 are open, because 3, 2 and 1 were seeded with 0.
        assertEquals(Arrays.asList("信息5", "信息4"), titles(open));

        ClassifyChannelEntity jobs = service.getClassifyChannel(2).execute().body().getData();
        assertEquals("招聘", jobs.getCategory().getName());
        // Category 2 holds the six even entries.
        assertEquals(6, jobs.getList().size());
        BaseEntity<ClassifyChannelEntity> missing = service.getClassifyChannel(9).execute().body();
        // An unknown category still gives a body, with ret 1 and an error text instead of data.
        assertEquals(1, missing.getRet());
        assertEquals("分类不存在", missing.getText());
    }
}
