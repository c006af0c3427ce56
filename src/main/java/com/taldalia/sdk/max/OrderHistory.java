/*
 * Keeps pending rewarded-ad orders in the SharedPreferences file adPublisher, one entry per
 * transaction id, each value a JSON string of the order fields. setOrder and getOrder write and
 * read single values and pick the typed accessor from the runtime class of the value given;
 * removeOrder deletes one key. checkOrders resends every stored order through
 * RequestUtils.callback and removes an order once its listener reports success.
 */
package com.taldalia.sdk.max;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.Map;

import org.json.JSONObject;

public class OrderHistory {
    private static final String TAG = "OrderHistory";
    private static final String FILE_NAME = "adPublisher";

    /**
     * Each order is sent asynchronously, so this returns before any reply; a value that isn't a
     * JSON string throws and stops the loop, and the later orders go unsent until the next call.
     */
    public static void checkOrders(final Context context) {
        try {
            TaldaLiaLog.d("OrderHistory" + "checkOrders");
            SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,0);
            Map<String, ?> sps = sharedPreferences.getAll();
            for (Map.Entry<String, ?> sp : sps.entrySet()) {
                String key = sp.getKey();
                String value = (String) sp.getValue();
                // Missing fields become empty strings through optString rather than failing.
                final JSONObject jsonObject = new JSONObject(value);
                String uid = jsonObject.optString("uid");
                // The key itself is the transaction id that is sent to the server and later
                // removed.
                String transId = key;
                String cpAdvId = jsonObject.optString("cpAdvId");
                String cpAdvName = jsonObject.optString("cpAdvId");
                String cpAdPrimeRit = jsonObject.optString("cpAdPrimeRit");
                String cpAdPrimelnfo = jsonObject.optString("cpAdPrimelnfo");
                String extra = jsonObject.optString("extra");
                RequestUtils.callback(uid, transId, cpAdvId, cpAdvName, cpAdPrimeRit, cpAdPrimelnfo, extra, new ResultListener() {
                    @Override
                    public void onFailResult(int code, String msg) {
                        TaldaLiaLog.d("OrderHistory" + "onFailResult");
                    }

                    @Override
                    public void onSuccessResult(int code, String msg) {
                        // RequestUtils.callback also removes the order itself on a code 0 reply,
                        // so the key may already be gone here; removing an absent key changes
                        // nothing.
                        removeOrder(TaldaLiaSDK.getInstance().getContext(), key,null);
                        TaldaLiaLog.d("OrderHistory" + "onSuccessResult");

                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static java.lang.Object getOrder(final android.content.Context context, final java.lang.String k, final java.lang.Object dv) {
        // A null default is treated as a String, so a missing key yields null. Example: dv 0 boxes
        // to Integer and reads through getInt(k, 0); types other than the five listed return null.
        String simpleName = dv != null?dv.getClass().getSimpleName():"String";
        android.content.SharedPreferences settings  = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE );
        if("String".equals(simpleName)) {
            return settings.getString(k, (String) dv);
        } else if("Integer".equals(simpleName) || "int".equals(simpleName)) {
            return settings.getInt(k, (Integer) dv);
        } else if("Boolean".equals(simpleName) || "boolean".equals(simpleName)) {
            return settings.getBoolean(k, (Boolean) dv);
        } else if("Float".equals(simpleName) || "float".equals(simpleName)) {
            return settings.getFloat(k, (Float) dv);
        } else if("Long".equals(simpleName) || "long".equals(simpleName)) {
            return settings.getLong(k, (Long) dv);
        }

        return null;
    }

    /**
     * The removal is written asynchronously with apply, unlike setOrder, which writes
     * synchronously with commit.
     */
    public static void removeOrder(final android.content.Context context, final java.lang.String k, final java.lang.Object dv) {
        TaldaLiaLog.d(TAG + "removeOrder transId:" + k);
        android.content.SharedPreferences settings  = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE );
        android.content.SharedPreferences.Editor editor=settings.edit();
        editor.remove(k);
        editor.apply();
    }

    public static void setOrder(final android.content.Context context, final java.lang.String k, final java.lang.Object dv) {
        // Example: dv 5L has the simple name Long and is stored with putLong; a null dv goes
        // through putString, and a null value there removes the key.
        String simpleName = dv != null?dv.getClass().getSimpleName():"String";
        android.content.SharedPreferences settings  = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE );
        android.content.SharedPreferences.Editor editor=settings.edit();
        if("String".equals(simpleName)) {
            editor.putString(k, (String) dv);
        } else if("Integer".equals(simpleName) || "int".equals(simpleName)) {
            editor.putInt(k, (Integer) dv);
        } else if("Boolean".equals(simpleName) || "boolean".equals(simpleName)) {
            editor.putBoolean(k, (Boolean) dv);
        } else if("Float".equals(simpleName) || "float".equals(simpleName)) {
            editor.putFloat(k, (Float) dv);
        } else if("Long".equals(simpleName) || "long".equals(simpleName)) {
            editor.putLong(k, (Long) dv);
        }
        // commit blocks until the write is done, so a caller can read the order back at once; an
        // unmatched type still commits an empty edit.
        editor.commit();
    }
}
