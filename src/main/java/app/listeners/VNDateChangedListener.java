/*
 * Handles date picker changes for the real-name screen by writing the chosen date into an edit
 * field and closing the activity's date popup. The remembered year and month are kept in
 * one-element arrays passed in by the caller, so they persist across callbacks and are shared with
 * the code that created them.
 */
package app.listeners;

import android.widget.DatePicker;
import android.widget.EditText;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

public final class VNDateChangedListener implements DatePicker.OnDateChangedListener {

	private final EditText dateField;
	private final VNRealNameActivity realNameActivity;
	private final int[] lastYear;
	private final int[] lastMonth;

	public VNDateChangedListener(EditText dateField, VNRealNameActivity realNameActivity, int[] lastYear, int[] lastMonth) {
		this.realNameActivity = realNameActivity;
		this.lastYear = lastYear;
		this.lastMonth = lastMonth;
		this.dateField = dateField;
	}

	@Override
	public final void onDateChanged(DatePicker view, int year_t, int monthOfYear_t, int dayOfMonth_t) {
		// DatePicker months start at 0, so 1 is added. For example, 2001, 4 and 12 become
		// "2001-5-12", with no zero padding.
		String date = year_t + "-" + (monthOfYear_t + 1) + "-" + dayOfMonth_t;
		LeLanLog.d("xxxxxxxxxxxx year:" + year_t + "month:" + monthOfYear_t + "day:" + dayOfMonth_t);
		// A year change alone only updates the remembered year; any other change picks the date
		if (year_t == this.lastYear[0] || monthOfYear_t != this.lastMonth[0]) {
			// idDateValid becomes true only for years after 1957.
			this.realNameActivity.idDateValid = year_t > 1957;
			this.dateField.setText(date);
			this.realNameActivity.idDatePopup.dismiss();
		} else {
			// For example, with 2000 and month 4 remembered, scrolling to 2001 while keeping month
			// 4 lands here. It stores 2001 and keeps the popup open.
			this.lastYear[0] = year_t;
		}
		// The month is recorded on every call, so the next callback compares against the latest
		// month.
		this.lastMonth[0] = monthOfYear_t;
	}
}
