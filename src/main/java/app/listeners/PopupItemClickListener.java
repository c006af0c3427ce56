/*
 * Fills the gender text on the real-name screen from the item picked in a ListPopupWindow, then
 * closes that popup.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;

import java.util.ArrayList;
import java.util.List;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final VNRealNameActivity activity;
    /**
     * Must hold Strings in the same order the popup's adapter shows, because the clicked position
     * is used as an index into it.
     */
    public final List items;
    public final ListPopupWindow popupWindow;

    public PopupItemClickListener(VNRealNameActivity activity, ArrayList list, ListPopupWindow popupWindow) {
        this.activity = activity;
        this.items = list;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Example: picking position 1 of a list holding a male and a female option writes the
        // second item; a non-String item would fail this cast.
        this.activity.genderText.setText((String) this.items.get(position));
        this.popupWindow.dismiss();
    }
}
