/*
 * Starts the local AppServer, seeds it with a user, a forum thread and a pai post, launches
 * StartActivity from the package's launcher intent, and prints the visible texts of each screen to
 * standard output. If a dialog is showing after start, it is printed and its agree button is
 * clicked. Then the next started activity is opened, and printing waits until its channel list has
 * items. The method contains no assertions.
 */
package cn.telvozo.quadalio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.activity.StartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.alibaba.fastjson.JSONObject;
import server.AppServer;
import server.FeedRoutes;
import server.ForumRoutes;
import testsupport.Screens;

/**
 * The start: runs the server stand-in on 127.0.0.1, creates the app under Robolectric from its
 * launcher intent and prints what the screen shows; on a first run that is the privacy dialog, and
 * after agreeing, the main screen's tabs and what its first tab (the home channel) shows. Run it
 * with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        // A small site to show on the home channel: a user's thread and pai post.
        JSONObject user = server.state.addUser("小林");
        server.area(ForumRoutes.class).addThread(1, user, "欢迎来到社区", "在这里认识新朋友");
        server.area(FeedRoutes.class).addPai(user, "今天的晚霞");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume before its views are
        // printed.
        Activity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        print("StartActivity", start.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog is handled, so a run without one goes straight to the next screen.
        if (dialog != null && dialog.isShowing()) {
            View root = dialog.getWindow().getDecorView();
            print("dialog", root);
            System.out.println("-- tap 同意并继续");
            Screens.withText(root, "同意并继续").performClick();
        }
        // Waits up to 15 seconds for the start screen to launch another activity, then opens it.
        Activity next = Screens.open(Screens.nextStarted(start, 15000));
        RecyclerView channel = next.findViewById(R.id.rv_channel);
        // Printing waits until the channel list has items, so the output includes what the seeded
        // server returned.
        Screens.waitFor(() -> channel.getAdapter().getItemCount() > 0, 15000);
        print(next.getClass().getSimpleName() + ": tabs", next.findViewById(R.id.bottomTabLayout));
        print("首页", next.findViewById(R.id.fl_maintab));
        server.stop();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        // Prints each text found under root on its own indented line, under the title's heading.
        for (String text : Screens.texts(root)) {
            System.out.println("  " + text);
        }
    }
}
