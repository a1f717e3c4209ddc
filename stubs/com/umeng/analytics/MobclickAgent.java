// Stand-in for the Umeng analytics SDK (not the real SDK). Page resume/pause are recorded with
// android.util.Log (tag "MobclickAgent"). Online parameters come from a local store instead of
// Umeng's server: updateOnlineConfig reads the JSON object file named by the system property
// "umeng.online.config" (unset or missing file: no parameters), caches its entries as strings in
// the SharedPreferences "umeng_online_config" (replacing the previous ones) and hands the object to
// the registered UmengOnlineConfigureListener on the main thread.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final String CONFIG_PROPERTY = "umeng.online.config";
    private static final String PREFS_NAME = "umeng_online_config";

    private static UmengOnlineConfigureListener onlineConfigureListener;

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
        onlineConfigureListener = listener;
    }

    public static void updateOnlineConfig(Context context) {
        final JSONObject data = readLocalConfig();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            editor.putString(key, data.optString(key));
        }
        editor.commit();
        Log.i(TAG, "updateOnlineConfig " + data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengOnlineConfigureListener listener = onlineConfigureListener;
                if (listener != null) {
                    listener.onDataReceived(data);
                }
            }
        });
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    private static JSONObject readLocalConfig() {
        String path = System.getProperty(CONFIG_PROPERTY);
        if (path == null || path.length() == 0 || !new File(path).isFile()) {
            return new JSONObject();
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), "UTF-8"));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read online config " + path, e);
            return new JSONObject();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
