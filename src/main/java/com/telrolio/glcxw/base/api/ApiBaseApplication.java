/*
 * Keeps the application context in a static field, set when the application is created, for code
 * that has no Context of its own.
 */
package com.telrolio.glcxw.base.api;

import android.app.Application;
import android.content.Context;

public class ApiBaseApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
