/*
 * Application class that enables MultiDex, creates an Otto event bus and publishes its resources
 * and context through static getters for code without a Context.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.content.res.Resources;

public class MivorioApplication extends AirBopApplication {

    private static Context appContext;
    private static Resources appResources;

    private com.squareup.otto.Bus eventBus;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.eventBus = new com.squareup.otto.Bus();
        // These statics stay null until onCreate runs, so the static getters return null before
        // then.
        appResources = getResources();
        appContext = getApplicationContext();
        // Touch the singleton holders so they are created together with the application
        ServiceHolder serviceHolder = ServiceHolder.Holder.INSTANCE;
        AdHelper.init();
        SettingsHolder settingsHolder = SettingsHolder.Holder.INSTANCE;
    }

    public static Resources getAppResources() {
        return appResources;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
