/*
 * Shows a quick-login screen for accounts already saved on the device. The first stored account
 * fills a header with its display name, a type icon and a relative "last login" text, and
 * AccountListAdapter binds saved accounts into rows that the user can pick or delete. Clicks on
 * the header area, the login button and the other-login text go to listener objects that receive
 * this activity, and its public fields let code outside the class reach its views and state. Login
 * results arrive in loginListener. An expired-token code triggers a refresh whose listener starts
 * login again with the new token and the same loginListener, so both paths end in one handler.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ShowUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.VerifyCodeUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.listeners.AccountPopupToggleListener;
import app.listeners.SwitchAccountLoginListener;
import app.listeners.SwitchToAccountLoginListener;

import app.sdk.async.LeLanTasks;
import app.sdk.async.RefreshTokenCallback;
import app.sdk.async.RefreshTokenTask;

import com.example.sdklibrary.utils.screenadapt.AutoSizeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchAccountActivity extends BaseActivity {

    /**
     * Alias for this, used where the activity is needed as a Context or for preferences and
     * toasts.
     */
    public final SwitchAccountActivity self = this;
    public ImageView showListIcon; //显示账号列表
    public RelativeLayout accountLayout; //第一个账号布局
    public ListView accountListView;
    public TextView firstAccountNameText;
    public TextView lastLoginTimeText;
    public Button loginButton;
    public TextView otherLoginText;
    /**
     * Starts null and is not created in this class. A row click dismisses it and resets it to
     * null, but deleting the last account only dismisses it.
     */
    public PopupWindow accountPopupWindow = null;
    /**
     * Not filled by onCreate; the list read there is a local variable of the same name.
     */
    public  List<SelectPhone> selectPhones = new ArrayList<>();
    public AccountListAdapter accountAdapter;
    public ImageView emailIcon;
    /**
     * Sent as the token of the refresh request when login answers with code 1003; nothing in this
     * class assigns it.
     */
    public String userToken;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the shared VerifyCodeUtils instance after the default
        // handling.
        VerifyCodeUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife BindingAccountActivity onCreate");

        LayoutInflater inflater = (LayoutInflater) self.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The layout and the view ids below are looked up by name at runtime through ResourceUtil,
        // not through generated R constants.
        int idActivity = ResourceUtil.getLayoutId(self,"activity_switch_account");
        View myVew = inflater.inflate(idActivity, null);

        if (Build.VERSION.SDK_INT!= 26){ //API 26 不设置方向

            // 1001 requests portrait and 1002 landscape; any other value leaves the orientation as
            // declared for the activity.
            if (LeLanConfig.screen_orientation == 1001) {
                Log.e("SwitchAccountActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (LeLanConfig.screen_orientation == 1002) {
                Log.e("SwitchAccountActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }


        setContentView(myVew);
        //当前账号名
        firstAccountNameText = findViewById(ResourceUtil.getId(self,"login_account_one"));
        //上次登陆时间
        lastLoginTimeText = findViewById(ResourceUtil.getId(self,"last_login_times"));
        //显示账号列表的按钮
        showListIcon = findViewById(ResourceUtil.getId(self,"show_lists"));
        loginButton = findViewById(ResourceUtil.getId(self,"login"));
        otherLoginText = findViewById(ResourceUtil.getId(self,"other_login"));
        accountLayout = findViewById(ResourceUtil.getId(self,"rl_account"));
        emailIcon = findViewById(ResourceUtil.getId(self,"email_icon_image"));
        ImageView logoIamge = findViewById(ResourceUtil.getId(self,"login_account_imagelogo"));

        // When no saved account comes back, the header keeps whatever the layout shows and only
        // the click listeners are set up.
        final SelectPhone oneSelectPhone = UserUtils.getInstance().getFirstUser(SwitchAccountActivity.this);
        if (oneSelectPhone != null) {
            firstAccountNameText.setText(oneSelectPhone.getShow_name());
            emailIcon.setImageResource(ShowUtils.getInstance().showImgId(SwitchAccountActivity.this,oneSelectPhone.getUser_type()));
            // Converts wall-clock milliseconds to whole minutes since the epoch, and the stored
            // last_login_time is subtracted in the same unit. For example, now 28,000,000 and
            // stored 27,999,910 passes 90 elapsed minutes to formatLastLoginTime.
            long currentTimeMillis = System.currentTimeMillis() / 1000 / 60;
            lastLoginTimeText.setText(getString(ResourceUtil.getStringId(self,"last_login")) + formatLastLoginTime( currentTimeMillis - oneSelectPhone.getLast_login_time()));

            // This local list is only logged here; it does not reach the field or the adapter.
            List<SelectPhone> selectPhones = UserUtils.getInstance().getSelectPhoneList(SwitchAccountActivity.this);
            for (int i = 0; i < selectPhones.size(); i++) {
                LeLanLog.d("xxxxxxxxxxxx selectPhones" +selectPhones.get(i).toString());

            }

        }
        // Each listener gets this activity as its only constructor argument.
        accountLayout.setOnClickListener(new AccountPopupToggleListener(this));

        loginButton.setOnClickListener(new SwitchAccountLoginListener(this));
        otherLoginText.setOnClickListener(new SwitchToAccountLoginListener(this));



    }

    @Override
    public void onResume() {
        super.onResume();



    }

    /**
     * Buckets elapsed minutes into a localized suffix, using integer division so values are
     * truncated: 90 gives 1 plus hours_ago, and 3000 gives 2 plus days_ago (3000/1440). Months are
     * 30-day blocks (43200 = 30 × 1440) and years are 12 such blocks (518400), so 576000 minutes
     * gives 1 year. Negative input, from a stored time ahead of the clock, falls into just_now.
     */
    public final String formatLastLoginTime(long minutes) {
        Log.d("SwitchAccountActivity", "getLastLoginTimeHint:" + minutes);
        String lastLoginTimeHint;
        if (minutes < 5) {
            lastLoginTimeHint = getString(ResourceUtil.getStringId(self, "just_now"));

        } else if (minutes < 60) {
            // Dividing by 1 leaves the minute count unchanged, so 42 gives "42" followed by
            // minis_ago.
            lastLoginTimeHint = minutes / 1 + getString(ResourceUtil.getStringId(self, "minis_ago"));

        } else if (minutes < 1440) {
            lastLoginTimeHint = minutes / 60 + getString(ResourceUtil.getStringId(self, "hours_ago"));

        } else if (minutes < 43200) {
            lastLoginTimeHint = minutes / 1440 + getString(ResourceUtil.getStringId(self, "days_ago"));

        } else if (minutes < 518400) {
            lastLoginTimeHint = minutes / 43200 + getString(ResourceUtil.getStringId(self, "months_ago"));

        } else {
            lastLoginTimeHint = minutes / 518400 + getString(ResourceUtil.getStringId(self, "years_ago"));

        }
        return lastLoginTimeHint;
    }

    /**
     * Binds a list of saved accounts into rows showing name, type icon and last-login text, with
     * handlers for choosing or deleting an account. Deletions remove entries from the very list
     * passed in, so the caller's list shrinks too.
     */
    public final class AccountListAdapter extends BaseAdapter{
        public final Context context;
        public final List<SelectPhone> accounts;
        public final LayoutInflater inflater;

        private final SwitchAccountActivity getActivity(){
            return SwitchAccountActivity.this;
        }

        /**
         * Takes a raw List; its elements are read as SelectPhone when rows are bound and clicked.
         */
        public AccountListAdapter(SwitchAccountActivity context,List accounts){
            this.context = context;
            this.accounts = accounts;
            this.inflater = LayoutInflater.from(this.context);

        }

        public int getCount(){
            return this.accounts.size();
        }

        public Object getItem(int index){
            return null;
        }
        public long getItemId(int index){
            return index;
        }
        /**
         * A single holder field is shared by the whole adapter. Each getView call overwrites it
         * with the holder of the row being bound, so afterwards it points at the last bound row,
         * not necessarily the clicked one.
         */
        public AccountViewHolder viewHolder = null;
        public View getView(final int position,View view, ViewGroup viewGroup){
            // Applies the screen-adaptation design size on every bind, not only when a row is
            // inflated: 480 when orientation is 1002 (landscape), 845 otherwise.
            if (LeLanConfig.screen_orientation == 1002) {
                //横屏
                AutoSizeAdapter.applyDesign(SwitchAccountActivity.this.getResources(), 480, false);

            } else {
                //竖屏
                AutoSizeAdapter.applyDesign(SwitchAccountActivity.this.getResources(), 845, false);

            }
            // A new row is inflated and its child views are looked up once, then cached as the
            // view's tag. Recycled rows read the holder back instead of searching again.
            if(view == null){
                view = this.inflater.inflate(ResourceUtil.getLayoutId(SwitchAccountActivity.this,"account_list_item"),null);
                viewHolder = new AccountViewHolder();
                viewHolder.accountNameText = view.findViewById(ResourceUtil.getId(SwitchAccountActivity.this,"login_account_ed"));
                viewHolder.accountImage = view.findViewById(ResourceUtil.getId(SwitchAccountActivity.this,"account_image"));
                viewHolder.lastLoginText =  view.findViewById(ResourceUtil.getId(SwitchAccountActivity.this,"last_login_times"));
                viewHolder.deleteImage = view.findViewById(ResourceUtil.getId(SwitchAccountActivity.this,"delete_account_image"));
                viewHolder.containerLayout = view.findViewById(ResourceUtil.getId(SwitchAccountActivity.this,"layout_container"));

                view.setTag(viewHolder);

            }else{
                LeLanLog.d("LLLLL = 执行到这里");
                viewHolder = (AccountViewHolder)view.getTag();
            }
            viewHolder.accountNameText.setText(accounts.get(position).getShow_name());

            // Uses the same epoch-minute arithmetic as onCreate, computed separately for each row
            // at bind time.
            long currentTimeMillis = System.currentTimeMillis() / 1000 / 60;
            viewHolder.lastLoginText.setText(getString(ResourceUtil.getStringId(context,"last_login"))+formatLastLoginTime(currentTimeMillis-accounts.get(position).getLast_login_time()));
            LeLanLog.d("LLLLLL = "+ accounts.get(position).getUser_type());
            viewHolder.accountImage.setImageResource(ShowUtils.getInstance().showImgId(SwitchAccountActivity.this,accounts.get(position).getUser_type()));//设置图片
           //设置删除
            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    Log.d("SwitchAccountActivity", "listItemView.imgClose.setOnClick");
                    // The delete listener is rebuilt on every bind and captures this row's
                    // position. Both stores are cleared before the entry leaves the list, because
                    // both calls read accounts.get(position).
                    UserUtils.getInstance().removeLocalUser(accounts.get(position));
                    UserUtils.getInstance().removeAppUser(getActivity(),accounts.get(position));//清除本地登录的
                    accounts.remove(position);
                    // With no account left, the popup closes and AccountLogin replaces this
                    // activity. The cast of context to Activity holds because the constructor only
                    // accepts a SwitchAccountActivity.
                    if (accounts.size()==0) {
                        Log.d("SwitchAccountActivity", "listItemView.imgClose.setOnClick mData.size() == 0");

                            accountPopupWindow.dismiss();
                        StartActivityUtil.activityJumpAndFinish((Activity) context, AccountLogin.class);


                    }else {
                        // Otherwise the header is reset to whichever account is now at index 0.
                        // For example, deleting the entry at index 0 promotes the old index 1 into
                        // the header.
                        Log.d("SwitchAccountActivity", "listItemView.imgClose.setOnClick mData.size() > 0");
                        LeLanLog.d("XCDropDownListAdapter listItemView.imgClose click " + accounts.get(0).getShow_name());
                        if(viewHolder  != null){
                            Log.d("SwitchAccountActivity", "listItemView.imgClose.setOnClick listItemView != null");
                            //刷新上次登录显示
                            getActivity().firstAccountNameText.setText(accounts.get(0).getShow_name());
                            emailIcon.setImageResource(ShowUtils.getInstance().showImgId(getActivity(),accounts.get(0).getUser_type()));
                            lastLoginTimeText.setText(getActivity().getString(ResourceUtil.getStringId(context,"last_login"))+formatLastLoginTime(System.currentTimeMillis() / 1000 / 60-accounts.get(0).getLast_login_time()));


                        }
                    }
                    // Rebinding all rows also rebuilds their listeners, so positions captured
                    // afterwards match the shortened list. Without it, a remaining row could
                    // remove the wrong entry or index past the end.
                    accountAdapter.notifyDataSetChanged();//更新适配器


                }
            });

            //设置列表的点击事件
            viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  // Selecting a row only changes what the header shows; nothing is reordered or
                  // stored here.
                  LeLanLog.d("listItemView.layout.setOnClickListener 点击item 并且赋值 oneAccount "+accounts.get(position).getName());

              //刷新界面显示
              getActivity().firstAccountNameText.setText(accounts.get(position).getShow_name());
              emailIcon.setImageResource(ShowUtils.getInstance().showImgId(getActivity(),accounts.get(position).getUser_type()));
              lastLoginTimeText.setText(getActivity().getString(ResourceUtil.getStringId(context,"last_login"))+formatLastLoginTime(System.currentTimeMillis()/1000/60-accounts.get(position).getLast_login_time()));
              // Both dismisses and drops the popup, so any later user of the field finds null.
              accountPopupWindow.dismiss();
              accountPopupWindow = null;

              }

          });

            return view;
        }

    }

    public static final class AccountViewHolder{
        public TextView accountNameText;
        public TextView lastLoginText;
        public ImageView deleteImage;
        public ImageView accountImage;
        public LinearLayout containerLayout;
    }



    /**
     * Receives the token-refresh result: code 0 wraps the new token in a params map and starts
     * login mode 3 with loginListener, and any other code shows the server message.
     */
    public final RefreshTokenListener refreshTokenListener=new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String message=refreshToken.getMessage();

            // On success the retry lands back in loginListener, the same handler that asked for
            // the refresh.
            if (code == 0) {
                String newToken = refreshToken.getData().getToken();
                HashMap<String, String> mParams=new HashMap<String, String>();
                mParams.put("token",newToken);

                LeLanTasks.startLogin(3, SwitchAccountActivity.this,loginListener,mParams);

            }else {
                ToastUtil.showInfo(SwitchAccountActivity.this,message);
            }

        }

        @Override
        public void getnewtokenerror() {

        }
    };

    /**
     * Routes a login response by its code: 0 completes login, 1003 refreshes the token, 1006
     * returns to the full login screen, and anything else shows the message.
     */
    public final Loginlistener loginListener=new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            // Re-enabled before the code is checked, so every response code leaves the button
            // usable.
            loginButton.setClickable(true);//设置button 可以点击
            int code=loginData.getCode();
            String message=loginData.getMessage();

            LeLanLog.d( "AccountLogin onLoginSuccess code="+code+" msg="+message);
            final LoginData.DataBean dataBean=loginData.getData();
            if(code == 0) {
                String token= dataBean.getToken();

                LeLanLog.e("登录获取到的email"+dataBean.getEmail());

                //最后设置用户信息到全局变量里面去
                if(TextUtils.isEmpty(LeLanConfig.login_token)){
                    //不做处理
                }else {
                    // A non-empty token from an earlier login marks this result as an account
                    // switch in the data passed to the callback.
                    loginData.getData().setIs_switch_login(true);//设置是切换账号登录的
                }
                // Must come after the check above, which tests the previous token before it is
                // replaced.
                LeLanConfig.login_token = token;
                // 回调
                GeneralUtils.sendMessageToCallback(4, loginData);
                //存储自动
                SharedPreferencesUtils.setParam(self, "flag", true);

                //公告
                if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){

                    // The announcement opens only when the init info says "display" and
                    // isNoticeDay agrees. This activity finishes in either case.
                    if(SharedPreferencesUtils.isNoticeDay(SwitchAccountActivity.this)){

                        Intent intent = new Intent(SwitchAccountActivity.this, AnnouncementActivity.class);

                        startActivity(intent);
                    }
                }
                SwitchAccountActivity.this.finish();


            }else if(code == 1003){
                // Code 1003: the refresh runs as a background task with userToken, and its result
                // is delivered to refreshTokenListener.
                HashMap<String, String> mParams = new HashMap<String, String>();
                mParams.put("token", userToken);

                LeLanAsyncTask.newBuilder().setDoInBackground(new RefreshTokenTask(mParams))
                        .setPostExecute(new RefreshTokenCallback(refreshTokenListener)).start(new Void[0]);
                LeLanLog.d( "AccountAuto code="+code+"token过期");
            }
            else if (code == 1006) {
                // Code 1006 shows the message, then opens AccountLogin with the switchAccount
                // extra set to true and closes this screen.
                ToastUtil.showInfo(SwitchAccountActivity.this, message);
                Intent intent=new Intent(SwitchAccountActivity.this, AccountLogin.class);
                intent.putExtra("switchAccount", true);
                startActivity(intent);
                finish();

            }
            else{
                // Unlisted codes only show the server message and keep this screen open.
                ToastUtil.showInfo(self,message);

            }
        }

        @Override
        public void onLonginFailed(String message) {
            // An empty message is replaced with the localized text under the key
            // syhw_request_net_error.
            if(message.equals("")){
                ToastUtil.showInfo(self, LanguageUtils.lanuage(self,"syhw_request_net_error"));
            }else{
                ToastUtil.showInfo(self, message);

            }

        }
    };
}
