// Stand-in for the Facebook SDK's CallbackManagerImpl: one callback per request code (login, share).
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    public enum RequestCodeOffset {
        Login(0),
        Share(1);

        /** The SDK's default request code offset. */
        private static final int DEFAULT_OFFSET = 0xface;
        private final int offset;

        RequestCodeOffset(int offset) {
            this.offset = offset;
        }

        /**
         * Uses the default offset only; the Facebook SDK adds the offset configured through
         * FacebookSdk instead.
         */
        public int toRequestCode() {
            return DEFAULT_OFFSET + offset;
        }
    }
}
