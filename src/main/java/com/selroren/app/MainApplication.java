/*
 * Sets up process-wide state at start: the static context, a first-run default for "showHelp", and
 * the AppComponent that screens fetch through getComponent.
 */
package com.selroren.app;

import android.app.Application;
import android.content.Context;

import com.selroren.di.AppComponent;
import com.selroren.di.AppComponentImpl;
import com.selroren.di.AppModule;
import com.selroren.network.NetworkModule;

/**
 * Holds the application context and the one app-wide component.
 */
public class MainApplication extends Application {

    public static Context context;

    private static AppComponent component;

    @Override
    public void onCreate() {
        // Set before super.onCreate so that code reading MainApplication.context, such as
        // AppModule.providePreferences, already finds it.
        context = this;
        super.onCreate();
        Preferences preferences = new Preferences(this);
        // Only written when absent, so a false stored later survives restarts.
        if (!preferences.containsKey("showHelp")) {
            preferences.setBoolPreferences("showHelp", true);
        }
        component = new AppComponentImpl(new AppModule(), new NetworkModule());
    }

    public static AppComponent getComponent() {
        return component;
    }
}
