package com.pandawa.kalkulator.nutrisi.hidroponik;

import android.app.Application;
import android.content.Context;

import app.syvabex.db.FormulaDatabase;

/**
 * The application: gives the rest of the app its context and the version it runs as.
 */
public class App extends Application {

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so getInstance returns null until the application is created.
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * The application table's app_token; 8 is the free version.
     */
    public int getVersion() {
        // Read from the database on each call, so a changed token takes effect at once.
        return FormulaDatabase.getInstance().getAppToken();
    }
}
