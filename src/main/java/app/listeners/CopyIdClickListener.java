/*
 * Copies the personal page's accountId to the system clipboard as plain text labelled "ID 已复制",
 * and shows the localized copy_success toast.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.example.sdklibrary.ui.activity.PersonalActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

// 复制ID点击
public  final class CopyIdClickListener implements View.OnClickListener {
    public final PersonalActivity activity;
    public CopyIdClickListener(PersonalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The toast is shown before the clipboard call and does not depend on it. The string id is
        // looked up by name through ResourceUtil, using activity.activity.
        ToastUtil.showInfo(activity, activity.getString(ResourceUtil.getStringId(activity.activity, "copy_success")));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("ID 已复制", activity.accountId));
    }
}
