/*
 * Subclasses supply the abstract hooks. onCreate runs the licence check, and subclasses call
 * initializeLayout themselves after super.onCreate to set content and title.
 */
package com.mivorio.dev660614.app689287;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: checks the licence when created, and lets subclasses give their
 * layout, title and class names.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getClassNames();

    protected abstract String getActivityTitle();

    protected abstract boolean hasLicense();

    protected abstract boolean isAdSupported();

    protected abstract void setMainLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unlicensed screen closes before it is shown.
        if (!hasLicense()) {
            // finish only schedules closing: onCreate returns normally, and a subclass's own
            // onCreate body still runs afterwards.
            finish();
        }
    }

    /**
     * The layout is set before the title, and both come from the subclass hooks.
     */
    protected void initializeLayout() {
        setMainLayout();
        setTitle(getActivityTitle());
    }

    /**
     * Dashboard entries are relative to the package, like getClassNames.
     */
    public String[] getDashboardActivityNames() {
        return getClassNames();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ActivityHelper gets the first chance at the item; the platform handling runs only when
        // it returns false.
        return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
