/*
 * On confirm, if the host's todaySelected flag is set, stores today's day of the month under the
 * logged-in account id in the ANNOUNCEMENT_NOTICE preferences. The announcement screen then closes
 * whether or not anything was stored.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.Calendar;

public final class AnnouncementConfirmClick implements View.OnClickListener {

    public final AnnouncementActivity host;

    public AnnouncementConfirmClick(AnnouncementActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Only the day of the month is written, so on the 15th the value 15 is stored. The month
        // is computed for the log lines only.
        Calendar rightNow = Calendar.getInstance();
        int date = rightNow.get(Calendar.DATE);
        int month = rightNow.get(Calendar.MONDAY) + 1;
        LeLanLog.d("data= " + date + "month=" + month);
        if (host.todaySelected) {
            LeLanLog.d("data= " + date + "month=" + month);
            SharedPreferences data = host.activity.getSharedPreferences("ANNOUNCEMENT_NOTICE", 0);
            SharedPreferences.Editor edit = data.edit();
            edit.putInt(LeLanSDK.getInstance().getLoginData().getData().getAccount_id(), date);
            // commit writes synchronously, so the value is persisted before finish() runs.
            edit.commit();
        }
        host.finish();
    }
}
