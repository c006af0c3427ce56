/*
 * Lists the login options on the account-switching screen as a RecyclerView. The constructor
 * builds an ordered list of LoginTypeBean entries. Four entries are always present. Twitter and
 * Line are added when the SDK init info lists their codes. Each bound row gets a
 * LoginTypeClickListener holding this adapter and the row position. That listener reads loginTypes
 * and clickListener from here to decide which login flow to start. So setOnClickListener must be
 * called before a row is tapped.
 */
package com.example.sdklibrary.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginTypeBean;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

import java.util.ArrayList;

public class LoginTypeAdapter extends RecyclerView.Adapter {
    /**
     * Has no methods. LoginTypeClickListener casts whatever is stored here to
     * SwitchAccountItemListener, so callers must pass that type.
     */
    public interface LoginTypeListener {

    }

    /**
     * Looks up the icon, label and clickable container by resource name, using the SDK's context
     * rather than the view's.
     */
    public static final class LoginTypeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final RelativeLayout container;

        public LoginTypeViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "icon_show"));
            this.title = view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "tv_show"));
            this.container = view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "rl_login"));
        }
    }

    /**
     * Raw list of LoginTypeBean. Each entry holds a localized label, an icon, a button background
     * and the type key that LoginTypeClickListener switches on.
     */
    public final ArrayList loginTypes;
    public LoginTypeAdapter.LoginTypeListener clickListener;

    public LoginTypeAdapter(SwitchAccountNewActivity activity) {
        loginTypes = new ArrayList();
        loginTypes.clear();
        loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(activity, "syhw_sy_login"), ResourceUtil.getDrawableId(activity, "sy_login_icon"), ResourceUtil.getDrawableId(activity, "sylogin_button_style"), "sylogin"));
        loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(activity, "syhw_facebook_login"), ResourceUtil.getDrawableId(activity, "facebook_icon"), ResourceUtil.getDrawableId(activity, "purple_button_style"), "facebook"));
        loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(activity, "syhw_google_login"), ResourceUtil.getDrawableId(activity, "google_icon"), ResourceUtil.getDrawableId(activity, "red_button_style"), "google"));
        loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(activity, "syhw_visitor_login"), ResourceUtil.getDrawableId(activity, "visitor_icon"), ResourceUtil.getDrawableId(activity, "visitor_login_button_style"), "visitor"));
        // Codes "8" and "9" each add one extra entry per occurrence, after the four fixed ones.
        // With ["8","9"] the list holds six entries: Twitter fifth, Line sixth. A repeated code
        // adds a duplicate row. A null or empty list leaves only the four defaults.
        ArrayList<String> loginTypeList = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanShowLoginType();
        if (loginTypeList != null && loginTypeList.size() > 0) {
            for (int i = 0; i < loginTypeList.size(); i++) {
                if ("8".equals(loginTypeList.get(i))) {
                    loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(activity, "syhw_twitter_login"), ResourceUtil.getDrawableId(activity, "twitter_icon"), ResourceUtil.getDrawableId(activity, "wathet_button_style"), "twitter"));
                }
                if ("9".equals(loginTypeList.get(i))) {
                    loginTypes.add(new LoginTypeBean(LanguageUtils.lanuage(activity, "syhw_line_login"), ResourceUtil.getDrawableId(activity, "line_icon"), ResourceUtil.getDrawableId(activity, "line_login_button_style"), "line"));
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return loginTypes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoginTypeViewHolder viewHolder = (LoginTypeViewHolder) holder;
        try {
            //customized Typeface here.
            Typeface gotham = Typeface.createFromAsset(LeLanSDK.getInstance().getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            viewHolder.title.setTypeface(gotham);
        } catch (Exception e) {
            //This will catch problems with loading a font.
        }
        // The list is indexed by position, so the order built in the constructor is the on-screen
        // order.
        viewHolder.icon.setImageResource(((LoginTypeBean) loginTypes.get(position)).getLoginTypeIconRes());
        viewHolder.title.setText(((LoginTypeBean) loginTypes.get(position)).getLoginTypeName());
        viewHolder.container.setBackgroundResource(((LoginTypeBean) loginTypes.get(position)).getLoginTypeDrawableRes());
        // The listener captures the position at bind time. If the list changes, notify the adapter
        // so rows are re-bound with current positions.
        viewHolder.container.setOnClickListener(new LoginTypeClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The choice depends on the total count, not on the row, so every row uses the same
        // layout. The alternate layout applies only when Twitter or Line entries pushed the list
        // past the four defaults.
        if (loginTypes != null && loginTypes.size() > 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(LeLanSDK.getInstance().getContext(), "login_layout_other_item"), parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(LeLanSDK.getInstance().getContext(), "login_layout_item"), parent, false);
        }
        return new LoginTypeViewHolder(view);
    }

    public void setOnClickListener(LoginTypeListener itemListener) {
        this.clickListener = itemListener;
    }


}
