/*
 * Click listener for LeLanSDK's network error dialog that retries network setup on click.
 */
package com.example.sdklibrary.base;

import android.view.View;

public final class NetworkClickListener implements android.view.View.OnClickListener {
    public final LeLanSDK.NetworkErrorDialog parent;

    public NetworkClickListener(LeLanSDK.NetworkErrorDialog networkErrorDialog) {
        parent = networkErrorDialog;
    }

    @Override
    public final void onClick(View v) {
        // Reaches the enclosing LeLanSDK through the dialog's outer field and calls initnetwork
        // with true.
        parent.outer.initnetwork(true);
    }
}
