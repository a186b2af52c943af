/*
 * Swaps screens in mainFrame from the navigation drawer, and also opens a privacy dialog, a share
 * chooser or the store listing. Screens report themselves through setSelectedFragment, and
 * onBackPressed uses that field to choose between leaving and going back to the main screen.
 * Permissions are requested on every creation, including recreation.
 */
package com.lanrevan.gpstracker.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.lanrevan.gpstracker.IBackHandlerInterface;
import com.lanrevan.gpstracker.R;
import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.common.Utils;
import com.lanrevan.gpstracker.fragments.HelpFragment;
import com.lanrevan.gpstracker.fragments.LoginFragment;
import com.lanrevan.gpstracker.fragments.PreferencesFragment;
import com.lanrevan.gpstracker.fragments.ThemesFragment;

/**
 * Hosts the screens in mainFrame under a toolbar and a navigation drawer. The saved theme is
 * applied before the layout is inflated, and the main screen (LoginFragment) is shown first.
 */
public class MainActivity extends AppCompatActivity implements IBackHandlerInterface,
        NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    /**
     * This stays null until a screen calls setSelectedFragment. Null is not a LoginFragment, so
     * back then goes to the main screen instead of leaving.
     */
    private Fragment selectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before any view is inflated so that the toolbar and drawer take its
        // colours. On the first run initializeDefaults also stores the default values.
        setTheme(Utils.getTheme(Utils.initializeDefaults(this).getTheme()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is shown in frame_title_label, not by the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // This makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        TextView versionLabel = navigationView.getHeaderView(0).findViewById(R.id.application_version);
        versionLabel.setText("Version: " + Utils.getAppVersion(this));

        // On recreation the fragment manager restores the screen that was shown, so a new
        // LoginFragment would replace it.
        if (savedInstanceState == null) {
            showFragment(new LoginFragment());
        }

        // LoginFragment's onResume starts taking fixes only once every one of these permissions is
        // granted.
        ActivityCompat.requestPermissions(this, Constants.PERMISSIONS, Constants.REQUEST_PERMISSIONS);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_main_menu) {
            showFragment(new LoginFragment());
        } else if (id == R.id.nav_themes) {
            showFragment(new ThemesFragment());
        } else if (id == R.id.nav_preferences) {
            showFragment(new PreferencesFragment());
        } else if (id == R.id.nav_help) {
            showFragment(new HelpFragment());
        } else if (id == R.id.nav_privacy_policy) {
            showPrivacyPolicy();
        } else if (id == R.id.nav_share_app) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.shareSubText);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Constants.shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_app)));
        } else if (id == R.id.nav_rate_us) {
            // With package p, the store app gets a market URI for details?id=p; the web fallback
            // uses the apps/details?id=p path.
            openStore("details?id=" + getPackageName(), "apps/details?id=" + getPackageName());
        } else if (id == R.id.nav_more_user_apps) {
            openStore("search?q=pub:Lanrevan", "search?q=pub:Lanrevan");
        }
        // Every item, including an unknown id, closes the drawer and returns true so that it shows
        // as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The market: URI opens the store app; when no activity handles it, the same listing opens as
     * a web page instead.
     */
    private void openStore(String marketPath, String webPath) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/" + webPath)));
        }
    }

    private void showPrivacyPolicy() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacy_policy);
        // The close button is the layout's own way out; as a plain Dialog it can also be cancelled
        // by back or by touching outside.
        dialog.findViewById(R.id.close_button).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void showFragment(Fragment fragment) {
        // No transaction is added to the back stack, so back never pops screens itself;
        // onBackPressed routes non-main screens to LoginFragment instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
    }

    /**
     * Back closes the drawer first. A screen's own back callback comes next; any other screen but
     * the main one goes back to the main screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getOnBackPressedDispatcher().hasEnabledCallbacks()
                || selectedFragment instanceof LoginFragment) {
            super.onBackPressed();
        } else {
            showFragment(new LoginFragment());
        }
    }

    @Override
    public void setSelectedFragment(Fragment fragment) {
        this.selectedFragment = fragment;
    }
}
