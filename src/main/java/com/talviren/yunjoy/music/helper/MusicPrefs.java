/*
 * Wraps two preference stores. The typed put and get methods use a private named file, opened once
 * through the singleton. getPreferenceOrDefault and putPreference use the default shared
 * preferences of whatever context is passed in. Each put opens an editor and calls commit, which
 * writes synchronously, so the value is on disk when the call returns. MusicEntry objects
 * round-trip as Gson JSON strings. The getters supply fixed defaults: -1 for int and long, false
 * for boolean, null for getString, and PlayMode.CYCLE's value for getStringOrDefault.
 */
package com.talviren.yunjoy.music.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.actions.ibluz.manager.MusicEntry;
import com.talviren.yunjoy.music.PlayMode;
import com.google.gson.Gson;

import java.util.Map;

public class MusicPrefs {
    
    /**
     * Bound to the named private file; every typed put and getter below reads or writes here.
     */
    private SharedPreferences prefs;
    /**
     * Set just before the constructor runs, because the constructor reads it. It holds the
     * application context, not the caller's.
     */
    private static Context appContext;
    private Gson gson = new Gson();
    
    private static MusicPrefs instance = null;
    
    private MusicPrefs() {
        prefs = appContext.getSharedPreferences("com.talviren.yunjoy.SHARED_PREFERENCE_MUSIC",
                Context.MODE_PRIVATE);
    }
    
    /**
     * The application context of the first call builds prefs; later calls keep using that same
     * file and hold no reference to their context.
     */
    public static MusicPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalMusicManager.class) {
                appContext = context.getApplicationContext();
                instance = new MusicPrefs();
            }
        }
        return instance;
    }
    
    /**
     * Reads the whole default store with getAll and looks up name, so a stored value of any type
     * comes back boxed. A missing key gives defaultValue, and any exception gives the Integer 0
     * instead of defaultValue.
     */
    public Object getPreferenceOrDefault(Context context, String name, Object defaultValue) {
        Object value;
        try {
            Map<String, ?> preferences = PreferenceManager.getDefaultSharedPreferences(context).getAll();
            value = preferences.get(name);
            if (value == null) {
                value = defaultValue;
            }
        } catch (Exception e) {
            Log.w(getClass().getCanonicalName(), "null exception!");
            value = 0;
        }
        return value;
    }
    
    public void remove(String key) {
        Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
    
    public void putFloat(String key, float value) {
        Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Serialises the entry to JSON and stores it as a plain string, which getObject parses back.
     */
    public void putObject(String key, MusicEntry entry) {
        String strObj = gson.toJson(entry);
        putString(key, strObj);
    }
    
    public void putString(String key, String value) {
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    public void putBoolean(String key, boolean value) {
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public float getFloat(String key, float defVal) {
        return prefs.getFloat(key, defVal);
    }

    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }
    
    /**
     * Only Boolean, Integer and String values are written. Any other type, including null, is
     * logged, and commit then runs with nothing changed.
     */
    public void putPreference(Context context, String name, Object value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (int) (Integer) value);
        } else if (value instanceof String) {
            editor.putString(name, (String) value);
        } else {
            Log.e(getClass().getCanonicalName(), "Unexpected type:" + name + "=" + value);
        }
        editor.commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, -1);
    }
    
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false); 
    }
    
    public String getStringOrDefault(String key) {
        return prefs.getString(key, PlayMode.CYCLE.getValue());
    }
    
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * An absent key yields the empty string, and Gson's fromJson returns null for empty input, so
     * missing entries come back as null rather than throwing.
     */
    public Object getObject(String key) {
        String strObject = prefs.getString(key, "");
        return gson.fromJson(strObject, MusicEntry.class);
    }

    
}
