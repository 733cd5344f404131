/*
 * Tests the options menu and the start-up of dashboard screens under Robolectric. A nested
 * Dashboard subclass reads three static fields, and the dashboard helper sets those fields before
 * it builds each screen. Menu tests click items through the activity shadow, then check the
 * chooser intent that was started and the about dialog. The creation test reads the ad counters
 * first and asserts only on how much they change. Because the settings are static, each build must
 * be preceded by a reset through the helper, or it sees the values of the previous test.
 */
package com.mivorio.dev660614.app689287;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** A dashboard screen as the app's caller writes one. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Passed to InterstitialGate.isLicensed by hasLicense; the stub accepts only "none", so
         * any other value is expected to leave the built screen finishing.
         */
        static String licenceKey = "none";
        static boolean showAds;
        static boolean hideHomeUp;

        /**
         * Order matters: a class's position here is the activity index the tests expect, 0 for the
         * gallery and 1 for this dashboard.
         */
        @Override public String[] getClassNames() { return new String[] { "Gallery109948", "MenuTest$Dashboard" }; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        @Override protected boolean hasLicense() { return new InterstitialGate().isLicensed(this, licenceKey); }
        @Override protected boolean isAdSupported() { return showAds; }
        @Override protected void setMainLayout() { setContentView(R.layout.photo_index_main); }
        @Override protected boolean shouldShowAds() { return showAds; }

        @Override
        protected boolean shouldHideHomeUp() {
            // Turns the up arrow on before answering, so the creation test can show that it ends
            // up cleared only when this returns true, rather than merely never being set.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            return hideHomeUp;
        }
    }

    /**
     * The fields are written before the build because the activity reads them during setup();
     * resetting the key keeps a key left by another test from failing the licence check.
     */
    private static Dashboard dashboard(boolean showAds, boolean hideHomeUp) {
        Dashboard.licenceKey = "none";
        Dashboard.showAds = showAds;
        Dashboard.hideHomeUp = hideHomeUp;
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    private static void assertAboutShown() {
        // Runs whatever the click queued on the main looper before the latest dialog is read; the
        // about message is expected to be the version string 1.0.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("1.0", ((android.widget.TextView) about.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void galleryMenuItemsGoThroughActivityHelper() throws Exception {
        Gallery109948 gallery = (Gallery109948) AppStartTest.launch();
        assertEquals(0, ActivityHelper.findActivityIndex(gallery));
        // The gallery does not handle share (false), but handles about and home, and only home
        // finishes it.
        assertFalse(shadowOf(gallery).clickMenuItem(R.id.share));
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.about));
        assertAboutShown();
        assertFalse(gallery.isFinishing());
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void dashboardMenuSharesTheApp() {
        Dashboard dashboard = dashboard(false, false);
        // A MenuBuilder is filled directly so the order and flags of the items can be inspected:
        // about first, then share as an always-shown action with an icon.
        MenuBuilder menu = new MenuBuilder(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        assertEquals(R.id.about, menu.getItem(0).getItemId());
        MenuItemImpl share = (MenuItemImpl) menu.getItem(1);
        assertEquals(R.id.share, share.getItemId());
        assertTrue(share.requiresActionButton());
        assertNotNull(share.getIcon());

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the plain-text send intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Mivorio Wallpapers") && text.endsWith("id=com.mivorio.dev660614.app689287"));

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
        assertAboutShown();
    }

    @Test
    public void dashboardCreationFollowsItsSettings() {
        // The counters are static and may already hold counts from earlier builds, so only their
        // differences are asserted.
        int created = AdHelper.dashboardsCreated;
        int ads = AdHelper.adsRequested;
        Dashboard plain = dashboard(false, false);
        assertEquals(1, plain.dashboardIndex);
        assertTrue((plain.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // With showAds false no ad is requested; the second build with showAds true adds exactly
        // one request, and both builds count as created dashboards.
        assertEquals(ads, AdHelper.adsRequested);

        Dashboard hidden = dashboard(true, true);
        // With hideHomeUp true the screen reports index -1, both in its field and from
        // ActivityHelper.
        assertEquals(-1, hidden.dashboardIndex);
        assertEquals(0, hidden.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(ads + 1, AdHelper.adsRequested);
        assertEquals(created + 2, AdHelper.dashboardsCreated);
        assertEquals(-1, ActivityHelper.findActivityIndex(hidden));
    }

    @Test
    public void onlyTheAppsOwnKeyPassesTheLicenceCheck() {
        assertFalse(dashboard(false, false).isFinishing());
        Dashboard.licenceKey = "key";
        // The key is changed only after the first build, which passed with "none", so this second
        // build is the one expected to finish.
        assertTrue(Robolectric.buildActivity(Dashboard.class).create().get().isFinishing());
    }
}
