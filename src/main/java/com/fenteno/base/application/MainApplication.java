package com.fenteno.base.application;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that have no context of their own.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate runs, so getAppString called before that throws NullPointerException.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getGlobalContext() {
        return context;
    }

    public static String getAppString(int resId, Object... args) {
        return context.getString(resId, args);
    }
}
