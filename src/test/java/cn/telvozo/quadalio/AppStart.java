package cn.telvozo.quadalio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import cn.telvozo.quadalio.activity.StartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import testsupport.Screens;

/**
 * The start: runs the server stand-in on 127.0.0.1, creates the app under Robolectric from its
 * launcher intent and prints what the screen shows; on a first run that is the privacy dialog, and
 * after agreeing, the main tabs. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        print("StartActivity", start.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View root = dialog.getWindow().getDecorView();
            print("dialog", root);
            System.out.println("-- tap 同意并继续");
            Screens.withText(root, "同意并继续").performClick();
        }
        Activity next = Screens.open(Screens.nextStarted(start, 15000));
        print(next.getClass().getSimpleName(), next.getWindow().getDecorView());
        server.stop();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        for (String text : Screens.texts(root)) {
            System.out.println("  " + text);
        }
    }
}
