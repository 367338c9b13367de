/*
 * Application subclass with static helpers for screen tracking and for the autoLogin preference;
 * MainActivity uses trackScreen in onCreate and reads the preference in onStart.
 */
package hu.galrovan.bastardsolitaire;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.a_2;

public class App extends Application {

  
    /**
     * Requires the activity's Application to be this App, or the cast throws ClassCastException.
     * The calls run in order: a(true), then the screen name, then a freshly built d().a() result.
     */
    public static void trackScreen(Activity activity, String screen) {
        com.google.android.gms.analytics.f t = ((App) activity.getApplication()).getTracker();
        t.a(true);
        t.a(screen);
        t.a(new com.google.android.gms.analytics.d().a());
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        // apply writes to disk in the background, but later reads through SharedPreferences
        // already see the new value.
        edit.putBoolean("autoLogin", autoLogin).apply();        
    }

    public static boolean isAutoLogin(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key counts as true, so on a fresh install onStart calls apiClient.b(); only
        // setAutoLogin(false), done at sign-out, turns this off.
        if (prefs.contains("autoLogin")) {
            return prefs.getBoolean("autoLogin", false);
        }
        return true;
    }
    
    
    /**
     * Synchronized on this App; on each call it asks a_2.a(this) for the tracker that belongs to
     * the fixed id string.
     */
    synchronized com.google.android.gms.analytics.f getTracker() {
        a_2 analytics = a_2.a(this);
        return analytics.a("UA-00000000-0");
    }

    
    
    @Override
    public void onCreate() {
        super.onCreate();
      
    }

    
}
