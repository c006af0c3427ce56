/*
 * Wraps an Intent and an optional options Bundle so a start-for-result request can travel inside a
 * Parcel and later be launched from a framework Fragment. writeToParcel writes the intent then the
 * bundle, and the private Parcel constructor reads them back in that same order; the two must stay
 * matched.
 */
package com.taldalia.sdk.extension.plugin.activityresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("deprecation")
public class Request implements Parcelable {
    private final Intent intent;
    private Bundle bundle;

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel p) {
            return new Request(p);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    public Request(Intent intent, Bundle bundle) {
        this.intent = intent;
        this.bundle = bundle;
    }

    private Request(Parcel p) {
        this(
                (Intent) p.readParcelable(Intent.class.getClassLoader()),
                (Bundle) p.readParcelable(Bundle.class.getClassLoader())
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeParcelable(bundle, flags);
    }

    /**
     * Launches with the caller's request code, forwarding the bundle as the start options; the
     * bundle may be null.
     */
    public void execute(Fragment fragment, int requestCode) throws Exception {
        fragment.startActivityForResult(intent, requestCode, bundle);
    }

    public Intent getIntent() {
        return intent;
    }
}
