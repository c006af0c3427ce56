/*
 * Toggles the "not today" choice on the announcement screen. It flips the host's todaySelected
 * flag and swaps the checkbox image between the select_in and select_def drawables.
 * AnnouncementConfirmClick reads the same flag on confirm.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.utils.ResourceUtil;

public final class AnnouncementCheckClick implements View.OnClickListener {

    public final AnnouncementActivity host;

    public AnnouncementCheckClick(AnnouncementActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (host.todaySelected) {
            host.todaySelected = false;
            host.todayNoticeImage.setImageResource(ResourceUtil.getDrawableId(host.activity, "select_def"));
        } else {
            host.todaySelected = true;
            host.todayNoticeImage.setImageResource(ResourceUtil.getDrawableId(host.activity, "select_in"));
        }
    }
}
