/*
 * Checks the main screen's drawer, ad banner and drawer menu actions under Robolectric. start()
 * builds a fresh MainNew, and choose() picks a drawer item through the NavigationView menu. The
 * intent is then read from the activity shadow and is null when nothing started. The boolean "f"
 * in preferences "f" tracks whether the drawer still opens by itself.
 */
package com.py.yogadoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.py.yogadoctor.Activity.About;
import com.py.yogadoctor.Activity.MainNew;
import com.py.yogadoctor.Activity.Recent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainNewTest {

    private static MainNew start() {
        return Robolectric.buildActivity(MainNew.class).setup().get();
    }

    private static DrawerLayout drawer(MainNew main) {
        return main.findViewById(R.id.drawer_layout);
    }

    private static Intent choose(MainNew main, int item) {
        ((NavigationView) main.findViewById(R.id.drawer_list)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void titledWithTheAppNameAndTheDrawerOpensByItselfUntilClosedOnce() {
        MainNew first = start();
        assertEquals(first.getString(R.string.app_name), first.getSupportActionBar().getTitle());
        // A first start opens the drawer. Closing it once, without animation, stores false, so the
        // next start stays closed.
        assertTrue(drawer(first).isDrawerOpen(GravityCompat.START));
        drawer(first).closeDrawer(GravityCompat.START, false);
        assertFalse(first.getSharedPreferences("f", 0).getBoolean("f", true));
        assertFalse(drawer(start()).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void adBannerShowsOnlyWhenOnline() {
        // Robolectric reports a connected network by default, so the banner shows. With no active
        // network info, the next start hides it.
        assertEquals(View.VISIBLE, start().findViewById(R.id.adView).getVisibility());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void drawerOpensRecentAndTheThreeTextScreens() {
        MainNew main = start();
        assertEquals(Recent.class.getName(), choose(main, R.id.nav_recent).getComponent().getClassName());
        assertFalse(main.getSharedPreferences("f", 0).getBoolean("f", true));

        // The three arrays run in step: item i opens About with title i and the text of string i.
        // Instructions uses R.string.ins, while About uses R.string.instructions.
        int[] items = {R.id.nav_ins, R.id.nav_about, R.id.nav_disclaimer};
        String[] titles = {"Instructions", "About", "Disclaimer"};
        int[] texts = {R.string.ins, R.string.instructions, R.string.disclaimer_text};
        for (int i = 0; i < items.length; i++) {
            Intent intent = choose(main, items[i]);
            About about = Robolectric.buildActivity(About.class, intent).setup().get();
            assertEquals(titles[i], about.getSupportActionBar().getTitle());
            assertEquals(main.getString(texts[i]), ((TextView) about.findViewById(R.id.aboutins)).getText().toString());
            shadowOf(about).clickMenuItem(android.R.id.home);
            assertTrue(about.isFinishing());
        }
    }

    /**
     * Shared by the locale tests. The share item must open a chooser with the given title that
     * wraps a text intent holding the given phrase and the store link. Recent is visible only when
     * the title is the English one.
     */
    private static void assertShare(String chooser, String body) {
        MainNew main = start();
        Intent intent = choose(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        assertEquals(chooser, intent.getStringExtra(Intent.EXTRA_TITLE));
        String text = ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(body) && text.contains("details?id=com.py.yogadoctor"));
        NavigationView nav = main.findViewById(R.id.drawer_list);
        assertEquals(chooser.startsWith("Complete"), nav.getMenu().findItem(R.id.nav_recent).isVisible());
    }

    @Test
    public void shareOffersTheStoreLink() {
        assertShare("Complete action using...", "Get easy tips");
    }

    @Test
    @Config(qualifiers = "pt")
    public void portugueseSharesInPortugueseAndHidesRecent() {
        assertShare("Completo a ação usando...", "Obter dicas");
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianSharesInRussianAndHidesRecent() {
        assertShare("Завершить действие с помощью...", "Получить простых советов");
    }

    @Test
    public void rateOpensTheMarketPageOrElseTheWebPage() {
        assertEquals(Uri.parse("market://details?id=com.py.yogadoctor"), choose(start(), R.id.nav_rate).getData());

        // With checkActivities on, Robolectric throws for an intent no activity resolves, so the
        // market link fails. The web link then starts, because a fake browser is registered for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.py.yogadoctor"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), choose(start(), R.id.nav_rate).getData());
    }

    @Test
    public void homeOnlyClosesTheDrawerAndAnUnknownItemSaysOops() {
        MainNew main = start();
        assertNull(choose(main, R.id.nav_home));
        // The drawer slides on each frame's computeScroll, which Robolectric's frames do not call.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer(main).computeScroll();
        }
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));

        ((NavigationView) main.findViewById(R.id.drawer_list)).getMenu().add(0, 42, 0, "Unknown");
        assertNull(choose(main, 42));
        assertEquals("Oops!!", ShadowToast.getTextOfLatestToast());
    }
}
