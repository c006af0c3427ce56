/*
 * Copies the device code currently shown in the screen's text view to the clipboard when clicked,
 * through the screen's static copyToClipboard helper.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;

public final class DeviceCodeSubmitClick implements View.OnClickListener {
    public final ActivityShowDeviceCode deviceCodeActivity;

    public DeviceCodeSubmitClick(ActivityShowDeviceCode code) {
        this.deviceCodeActivity = code;
    }

    @Override
    public final void onClick(View view) {
        ActivityShowDeviceCode.copyToClipboard(deviceCodeActivity, deviceCodeActivity.deviceCodeText.getText().toString());
    }
}
