/*
 * Keeps the shared preferences, resources and application context in static fields set in
 * onCreate, so they stay null until the application is created. The highest level reached is
 * stored under a single preferences key.
 */
package com.seltaNor.torresdehanoi;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class TorresdeHanoiApplication extends Application {
	public static SharedPreferences prefs;
    private static Context ctx;
    public static Resources res;
	
	@Override
	public void onCreate() {
		super.onCreate();
		prefs=getSharedPreferences(
                "com.seltaNor.torresdehanoi_preferences"
                , Context.MODE_PRIVATE);
        res=getResources();
        ctx = getApplicationContext();
	}
    public static Context getContext() {
        return ctx;
    }
    public static int getNivelAlcanzado(){
        // Returns 3 when nothing has been saved yet.
        return prefs.getInt("nivelalcanzado", 3);
    }
    public static void setNivelAlcanzado(int val){
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("nivelalcanzado",val);
        // commit() writes synchronously and returns whether the write succeeded.
        prefsEditor.commit();
    }
}
