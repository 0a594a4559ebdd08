/*
 * Keeps an application Context and a debug flag that other classes read, for example DebugLog.
 * getAppContext returns the Context stored by init. If none was stored, it finds one once by
 * reflection on the framework's ActivityThread and caches it in the static field.
 */
package app.support;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Get context only, not care Activity or service.
 */

public class AppGlobals {

    public static Context appContext;
    public boolean debug = false;
    public static AppGlobals instance;

    /**
     * The unlocked check lets later calls skip the lock once a Context is cached. The check is
     * repeated under the class lock so that only one lookup runs at a time.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }

        synchronized (AppGlobals.class) {
            if (AppGlobals.appContext == null) {
                appContext = AppGlobals.findApplicationContext();
            }
        }

        return appContext;
    }

    public static Context findApplicationContext() {
        Context context = null;

        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentApplication");

            // currentApplication is static, so invoke is given a null receiver. Any of the caught
            // reflection failures leaves context null, and getAppContext then returns null.
            context = (Context) method.invoke(null);
        } catch (ClassNotFoundException
                | SecurityException
                | IllegalArgumentException
                | NoSuchMethodException
                | InvocationTargetException
                | IllegalAccessException e) {
            e.printStackTrace();
        }

        return context;
    }

    public static AppGlobals getInstance() {
        if (instance == null) {
            instance = new AppGlobals();
        }
        return instance;
    }

    /**
     * Takes the same class lock as getAppContext, so storing a Context does not interleave with
     * the lazy lookup.
     */
    public void init(Context context, boolean debug) {
        synchronized (AppGlobals.class) {
            AppGlobals.appContext = context;
            this.setDebug(debug);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
