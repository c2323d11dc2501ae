/*
 * Checks that the splash screen starts MainNew and finishes, and only after its AsyncTask work has
 * run.
 */
package com.py.yogadoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.py.yogadoctor.Activity.MainNew;
import com.py.yogadoctor.Activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensMainScreenAndFinishes() {
        // A paused executor holds AsyncTask work, so nothing has started right after setup. runAll
        // then runs that work, and idling the main looper delivers what it posts.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainNew.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself once MainNew is started.
        assertTrue(splash.isFinishing());
    }
}
