package sdk.utils.wd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPreferenceManager {

    private static SharedPreferenceManager sharedPreferenceManager;

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;
    private final Gson mGson = new Gson();

    private SharedPreferenceManager(Context appContext) {
        mContext = appContext;
        mSharedPreferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Creates singleton of this class instance for the context's application
     *
     * @param context from context
     */
    public static synchronized SharedPreferenceManager getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sharedPreferenceManager == null || sharedPreferenceManager.mContext != appContext) {
            sharedPreferenceManager = new SharedPreferenceManager(appContext);
        }
        return sharedPreferenceManager;
    }

    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public void saveString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Store an object as JSON
     *
     * @param key    preference key
     * @param object object to store
     */
    public void putObject(String key, Object object) {
        mSharedPreferences.edit().putString(key, mGson.toJson(object)).apply();
    }

    /**
     * Read an object stored with putObject
     *
     * @param key   preference key
     * @param clazz type of the stored object
     * @return the object, null when nothing is stored under the key
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = mSharedPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return mGson.fromJson(json, clazz);
    }

    public boolean exists(String key) {
        return mSharedPreferences.contains(key);
    }

    public void clearDataWithKey(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }
}
