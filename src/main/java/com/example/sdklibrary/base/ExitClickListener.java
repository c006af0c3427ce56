/*
 * Click listener that ends the whole process with exit status 0 when the view is clicked.
 */
package com.example.sdklibrary.base;

import android.view.View;

public final class ExitClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {
        System.exit(0);
    }
}
