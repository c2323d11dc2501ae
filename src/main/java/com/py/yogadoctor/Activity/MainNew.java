/*
 * Hosts the app's main screen: a toolbar, a banner ad shown only when a network is connected, a
 * HomeFragment placed in the frame container, and a navigation drawer. The drawer's items open the
 * recent list, the text screens in About, a share chooser or the store page. A boolean under key
 * "f" in the preferences file "f" makes the drawer open by itself at launch until the user first
 * closes it or picks an item, since both of those paths write false. The ad view's lifecycle
 * follows the activity's pause, resume and destroy callbacks.
 */
package com.py.yogadoctor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.py.yogadoctor.R;
import com.py.yogadoctor.blur.BitmapBlur;
import com.py.yogadoctor.home.HomeFragment;

import java.util.Locale;

public class MainNew extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private AdView adView;

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when it
     * is not connected. It is called once in onCreate, so the ad's visibility is not updated if
     * connectivity changes later.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawinglayout);
        Toolbar mToolbar = findViewById(R.id.toolbar_da);
        drawerLayout = findViewById(R.id.drawer_layout);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        adView = findViewById(R.id.adView);

        if (isOnline()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        // The ad is loaded even when its view has been set to GONE.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0E106B0E0B1B657B48D11906273D1983").build();
        adView.loadAd(adRequest);

        // Every onCreate, recreation included, commits a fresh HomeFragment in place of whatever
        // the container held.
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Closing the drawer by any means marks it as seen, so later launches leave it
                // closed.
                SharedPreferences sharedPref = getSharedPreferences("f", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("f", false);
                editor.commit();
            }
        };

        drawerLayout.setDrawerListener(mDrawerToggle);
        // syncState makes the toolbar's drawer indicator match the drawer's current open state.
        mDrawerToggle.syncState();
        SharedPreferences sharedPref = getSharedPreferences("f", Context.MODE_PRIVATE);
        // The default of true means a fresh install, or one with cleared data, opens the drawer on
        // first launch.
        boolean open = sharedPref.getBoolean("f", true);
        if (open) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
        NavigationView nvDrawer = findViewById(R.id.drawer_list);
        String lang = Locale.getDefault().getLanguage();
        // For Portuguese and Russian locales the recent-items entry is hidden from the drawer
        // menu.
        if (lang.equals("pt") || lang.equals("ru")) {
            if (nvDrawer != null) {
                nvDrawer.getMenu().findItem(R.id.nav_recent).setVisible(false);
            }
        }
        assert nvDrawer != null;
        nvDrawer.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Flips the tapped item's checked state, so tapping an already checked item
                // unchecks it.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }

                // Picking an item closes the drawer and records the same seen flag that
                // onDrawerClosed writes.
                drawerLayout.closeDrawers();
                SharedPreferences sharedPref = getSharedPreferences("f", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("f", false);
                editor.commit();

                // Each handled case returns true so the item counts as selected. nav_home and
                // nav_ins break out of the switch and reach the final return true.
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        break;

                    case R.id.nav_recent:
                        Intent intent = new Intent(getApplicationContext(), Recent.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return true;

                    // Subject, body and chooser title default to English and are replaced by the
                    // Portuguese or Russian strings according to the default locale. The text ends
                    // with this app's store link, built from the package name. Any exception is
                    // printed, and the item is still reported as handled.
                    case R.id.nav_share:
                        try {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String subject = "Yoga Doctor";
                            String body = "Get easy tips to cure diseases with Yoga Doctor";
                            String chooser = "Complete action using...";
                            if (Locale.getDefault().getLanguage().equals("pt")) {
                                subject = "Ioga Médico";
                                body = "Obter dicas fáceis de curar doenças com Doctor Yoga";
                                chooser = "Completo a ação usando...";
                            } else {
                                if (Locale.getDefault().getLanguage().equals("ru")) {
                                    subject = "Йога Доктор";
                                    body = "Получить простых советов для лечения болезней с Йога Доктор";
                                    chooser = "Завершить действие с помощью...";
                                }
                            }
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            String shareBody = "\n " + body +
                                    " \n\n";
                            sharingIntent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    shareBody
                                            + "https://play.google.com/store/apps/details?id="
                                            + getPackageName()
                                            + "\n\n");
                            startActivity(Intent.createChooser(sharingIntent, chooser));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return true;

                    case R.id.nav_ins:
                        intent = new Intent(getApplicationContext(), About.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                        break;

                    case R.id.nav_about:
                        intent = new Intent(getApplicationContext(), About.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("About", "A");

                        startActivity(intent);
                        return true;

                    case R.id.nav_disclaimer:
                        intent = new Intent(getApplicationContext(), About.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Disclaimer", "A");
                        startActivity(intent);
                        return true;

                    case R.id.nav_rate:
                        // Tries the market: scheme first. If no installed app handles it,
                        // startActivity throws ActivityNotFoundException and the same page is
                        // opened as a web URL instead.
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        return true;

                    // Menu ids not handled above show a short toast.
                    default:
                        Toast.makeText(MainNew.this, "Oops!!", Toast.LENGTH_SHORT).show();
                        return true;
                }

                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy, paused before super.onPause and resumed
        // after super.onResume, so it only runs while the activity is in the foreground.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Resets the static BitmapBlur.isScaled flag, which Recent.onDestroy also resets.
        BitmapBlur.isScaled = false;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
