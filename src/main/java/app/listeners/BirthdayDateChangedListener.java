/*
 * Reacts to each change in the birthday picker. It writes the date as year-month-day text, stores
 * on the activity whether that date makes the user at least 18 today, and closes the date popup
 * unless only the year moved. lastYear and lastMonth carry the previous selection between
 * callbacks.
 */
package app.listeners;

import android.widget.DatePicker;
import android.widget.EditText;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.Calendar;

// 生日选择变化：更新日期文本并判断是否满18岁
public  final class BirthdayDateChangedListener implements DatePicker.OnDateChangedListener {
    public final VNRealNameActivity activity;
    public final EditText dateText;
    /**
     * One-element arrays that the creator also holds. Index 0 is the last seen year or zero-based
     * month, and both are updated in place.
     */
    public final int[] lastYear;
    public final int[] lastMonth;

    public BirthdayDateChangedListener(EditText dateText, VNRealNameActivity activity, int[] lastYear, int[] lastMonth) {
        this.activity = activity;
        this.dateText = dateText;
        this.lastYear = lastYear;
        this.lastMonth = lastMonth;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based and nothing is zero-padded, so 2000, 0, 5 becomes "2000-1-5".
        String selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

        // 获取日期选择器选择的日期和当前日期
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(Calendar.YEAR, year);
        selectedCalendar.set(Calendar.MONTH, monthOfYear);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        LeLanLog.d("monthOfYear: " + monthOfYear);
        Calendar currentCalendar = Calendar.getInstance();
        // 计算年龄
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int selectedYear = selectedCalendar.get(Calendar.YEAR);
        int selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        int selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        // Age is the difference in years, reduced by one if this year's birthday is still ahead.
        // Example: born 2000-06-10 and today 2018-06-09 gives 18 - 1 = 17, so isAdult becomes
        // false.
        int age = currentYear - selectedYear;
        if (selectedMonth > currentMonth || selectedMonth == currentMonth && selectedDay > currentDay) {
            age--;
        }
        // 判断年龄是否满18岁

        activity.isAdult = age >= 18;

        dateText.setText(selectedDate);
        // lastYear is written only on this branch, so after a dismiss it keeps its older value.
        if (year != lastYear[0] && monthOfYear == lastMonth[0]) {

            // Only the year has changed, remember it and keep the popup open
            lastYear[0] = year;
        } else {
            // Otherwise close the popup
            activity.datePopup.dismiss();
        }
        // The month is recorded on every call, so the next callback compares against this one.
        lastMonth[0] = monthOfYear;
    }
}
