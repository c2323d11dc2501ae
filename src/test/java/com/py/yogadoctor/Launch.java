/*
 * Runs as a plain Java program or as a JUnit test that boots the app as the launcher would. It
 * then prints the main screen's title, its tab titles and the first list rows. main hands the
 * class to JUnitCore, prints each failure trace and exits with 0 on success or 1 otherwise.
 */
package com.py.yogadoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app on its host as Android would: the manifest's launcher activity under Robolectric,
 * then prints what the main screen shows. Run it with: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest through the package manager and is loaded
        // by class name, hence the unchecked cast.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // AsyncTask work is held in a paused executor, so anything the splash starts waits until
        // runAll. Idling the looper then delivers what that work posts.
        PausedExecutorService splashTime = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(splashTime);
        Activity splash = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        splashTime.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric only records a started activity, so the next screen is built here by its
        // class name.
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppCompatActivity main = Robolectric.buildActivity(
                (Class<AppCompatActivity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        ViewPager pager = main.findViewById(R.id.pager);
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.append(i == 0 ? " " : " | ").append(pager.getAdapter().getPageTitle(i));
        }
        System.out.println(tabs);
        ListView list = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.listView_parent);
        System.out.println(pager.getAdapter().getPageTitle(pager.getCurrentItem()) + " tab, first rows:");
        // Rows are built straight from the adapter, which assumes the first tab holds at least
        // eight.
        for (int i = 0; i < 8; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textListitem);
            System.out.println("  " + row.getText());
        }
    }
}
