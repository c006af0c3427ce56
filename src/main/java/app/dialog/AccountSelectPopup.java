/*
 * Shows the saved accounts as a focusable dropdown whose rows come from an inline adapter over the
 * caller's own list. Each row shows the account's name and a type icon that ShowUtils picks from
 * user_type. Row taps go straight to the caller's item listener on the ListView. The adapter reads
 * the same list object the caller passed, so whatever the remove listener changes in that list
 * shows after notifyDataSetChanged.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.listener.RemoveUserinfoListner;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ShowUtils;

import java.util.List;

/**
 * Dropdown of the saved accounts under the account field of the login screen. A tap on a row goes
 * to the item listener; the delete icon of a row hands the position and the list to the remove
 * listener, which removes and saves, and the popup closes. A null list shows no rows.
 */
public final class AccountSelectPopup<T extends SelectPhone> extends PopupWindow {
    public final List<T> accounts;
    public final BaseAdapter adapter;

    public AccountSelectPopup(final Activity activity, final List<T> accounts,
                              AdapterView.OnItemClickListener itemClickListener, final RemoveUserinfoListner removeListener) {
        // The content view is inflated inside the super call because the superclass constructor
        // has to run before anything else. The final true makes the window focusable, so it takes
        // touches and key presses away from the screen behind it.
        super(LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "account_popupwindow_list"), null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.accounts = accounts;
        this.adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list reports zero rows, so the ListView never calls getItem or getView
                // with it.
                return accounts == null ? 0 : accounts.size();
            }

            @Override
            public Object getItem(int position) {
                return accounts.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row index doubles as the id, so ids shift when a row above is removed.
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(final int position, View view, ViewGroup parent) {
                // Recycled rows are reused as they are. The name, the icon and the delete handler
                // are all set again below, so nothing from the row's earlier account stays.
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "account_list_item"), parent, false);
                }
                SelectPhone account = accounts.get(position);
                ((TextView) view.findViewById(ResourceUtil.getId(activity, "login_account_ed"))).setText(account.getName());
                ((ImageView) view.findViewById(ResourceUtil.getId(activity, "account_image")))
                        .setImageResource(ShowUtils.getInstance().showImgId(activity, account.getUser_type()));
                view.findViewById(ResourceUtil.getId(activity, "delete_account_image")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The double cast turns List<T> into the List<SelectPhone> that the
                        // listener's signature wants, which is why the unchecked warning is
                        // suppressed. The position is the one this row was bound with.
                        removeListener.removeuserinfosuccess(position, (List<SelectPhone>) (List<?>) accounts);
                        // The rows are refreshed from the list the listener may have changed
                        // before the popup closes.
                        notifyDataSetChanged();
                        dismiss();
                    }
                });
                return view;
            }
        };
        ListView listView = getContentView().findViewById(ResourceUtil.getId(activity, "listView"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Together with the focusable window, this lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);
    }
}
