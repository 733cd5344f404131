/*
 * Base for dashboard screens. On create it either hides the action bar's up arrow or records this
 * class's position in the dashboard name list, then loads an ad when the subclass asks for one and
 * always notifies AdHelper. It adds a share action to the options menu and routes other selections
 * to ActivityHelper before the default handling.
 */
package com.mivorio.dev660614.app689287;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {

    protected abstract boolean shouldShowAds();

    protected abstract boolean shouldHideHomeUp();
    /**
     * Position of this class in getDashboardActivityNames(). It stays -1 when home-up is hidden,
     * when no entry matches, or before onCreate.
     */
    int dashboardIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(shouldHideHomeUp()) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) ab.setDisplayHomeAsUpEnabled(false);
        } else if(dashboardIndex == -1){
            String[] dashboardActivities = getDashboardActivityNames();
            String className = getClass().getName();
            // Entries are names relative to the application package: with package a.b, the entry X
            // matches class a.b.X.
            String baseName = getPackageName()+".";
            dashboardIndex = -1;
            for(int index = 0, endIndex = dashboardActivities.length; index < endIndex; index++) {
                if(className.equals(baseName + dashboardActivities[index])) {
                    dashboardIndex = index;
                    break;
                }
            }
        }
        if (shouldShowAds()) {
            // Relies on the layout set by the subclass containing contentAdLayout.
            LinearLayout llLayout = findViewById(R.id.contentAdLayout);
            AdHelper.loadAd(this, llLayout);
        }
        AdHelper.onDashboardCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the inflated menu and is always shown as an action
        // button.
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.share:
                startActivity(ShareIntents.createShareIntent(this));
                return true;
            default:
                // Returns false only when neither ActivityHelper nor the default handling consumes
                // the item.
                if(!ActivityHelper.handleMenuItem(this, item)) {
                    if(!super.onOptionsItemSelected(item)) {
                        return false;
                    }
                }
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the drawables held by imageView, if one was set, so they can be released along
        // with the activity.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    private ImageView imageView;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
