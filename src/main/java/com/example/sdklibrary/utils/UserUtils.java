/*
 * Keeps two copies of a list of saved accounts, one under the "selectphone" key through
 * SharedPreferencesUtils (the list shown to the user) and one in a file on external storage read
 * and written with readbysd and storetosd, plus a list of pay records under "pay_data". The
 * readers turn a null or failed load into an empty list, so callers can call size() and add()
 * without a null check. Both account update methods cap a list to its first 8 entries with
 * limitSize before storing. Most save methods drop any entry with the same account id or order id
 * and insert the new one at index 0, so the newest item leads its list. keepLoginData folds a
 * third file, olduser.data, into the external copy and then reconciles the two account copies.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供对各种账号、用户数据的存取管理功能
 */

public class UserUtils {
    /**
     * Private, so instances come only from getInstance.
     */
    private UserUtils() {

    }

    /**
     * Lazily created shared instance. The class holds no other fields, so every method works only
     * on the stored lists.
     */
    private static UserUtils userUtils;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test, inside the synchronized block, stops two threads that both saw null from each
     * building an instance.
     */
    public static UserUtils getInstance() {
        if (userUtils == null) {
            synchronized (UserUtils.class) {
                if (userUtils == null) {
                    userUtils = new UserUtils();
                }
            }
        }
        return userUtils;
    }


    /**
     * @param selectPhones list
     * @return limited-size list
     */
    private List<SelectPhone> limitSize(List<SelectPhone> selectPhones) {
        // Returns the given list unchanged when it has fewer than 8 entries, otherwise a new list
        // of its first 8. For example, 10 entries keep indexes 0 to 7. A null list or any
        // exception yields a new empty list, so callers get a non-null result.
        try {
            if (selectPhones == null) {
                selectPhones = new ArrayList<>();
                return selectPhones;
            }

            // A list of exactly 8 still takes the copy path and comes back as a new list holding
            // the same 8 items.
            if (selectPhones.size() < 8) {
                return selectPhones;
            }
            ArrayList<SelectPhone> current = new ArrayList<>();
            for (int i = 0; i < selectPhones.size(); i++) {
                if (i < 8) {
                    current.add(selectPhones.get(i));
                }
            }
            selectPhones = current;
            return selectPhones;
        } catch (Exception e) {
            selectPhones = new ArrayList<>();
            return selectPhones;
        }
    }


    /**
     * 前端展示缓存 + 本地缓存
     *
     * @param activity
     * @return
     */
    public List<SelectPhone> allSelectPhones(Activity activity) {
        // Puts the display list first and the external-storage list after it without removing
        // duplicates. An account stored in both therefore appears twice, and a search from the
        // front meets the display copy first. Any exception gives an empty list.
        try {
            List<SelectPhone> localAccountInfoCache = getLocalAccountInfoCache();
            List<SelectPhone> appAccountInfoCache = getAppAccountInfoCache(activity);
            // Inserting at index size() appends, so this behaves like a plain addAll of the
            // external entries onto the display list.
            appAccountInfoCache.addAll(appAccountInfoCache.size(), localAccountInfoCache);
            return appAccountInfoCache;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /**
     * 获取前端展示缓存用户列表
     *
     * @param activity
     * @return list
     */
    public List<SelectPhone> getAppAccountInfoCache(Context activity) {
        // A null result from the "selectphone" key becomes an empty ArrayList, which callers such
        // as saveLoginData can add to directly.
        try {
            List<SelectPhone> selectPhones = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
            if (selectPhones == null) {
                selectPhones = new ArrayList<>();
            }
            return selectPhones;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /**
     * 获得展示列表中的第一个用户;
     *
     * @param activity activity
     * @return s
     */
    public SelectPhone getFirstUser(Activity activity) {
        // Index 0 holds the most recently saved account, because the save methods insert at the
        // front. Returns null when the display list is empty or reading fails.
        try {
            List<SelectPhone> selectPhones = getSelectPhoneList(activity);
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            if (selectPhones.size() > 0) {
                return selectPhones.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 获取支付流水存储列表
     *
     * @param activity activity
     * @return list
     */
    public List<LeLanPayParams> getLeLanPayParamsCache(Context activity) {
        try {
            // Same pattern as the account readers: null from the "pay_data" key or an exception
            // gives an empty mutable list.
            List<LeLanPayParams> payData = SharedPreferencesUtils.getPayBean(activity, "pay_data");
            if (payData == null) {
                payData = new ArrayList<>();
            }
            return payData;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /**
     * 数据修复方案之：sd卡中仍保留的本地缓存用户列表
     *
     * @return list
     */
    public List<SelectPhone> getLocalAccountInfoCache() {
        // Read-only. The result is an empty list when the file is absent, when readbysd returns
        // null, or when anything throws, for example when external storage is unavailable.
        try {
            List<SelectPhone> selectPhones = new ArrayList<>();
            // Same path that updateLocalAccountInfoCache writes to, so the two must change
            // together.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/dacb.nip");
            if (file.exists()) {
                selectPhones = SharedPreferencesUtils.readbysd(file);
            }
            if (selectPhones == null) {
                selectPhones = new ArrayList<>();
            }
            return selectPhones;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /**
     * 获取前端展示的用户列表
     *
     * @param activity activity
     * @return list
     */
    public List<SelectPhone> getSelectPhoneList(Activity activity) {
        // Delegates to getAppAccountInfoCache only, so every lookup built on this method ignores
        // the external-storage copy.
        try {
            List<SelectPhone> list = getAppAccountInfoCache(activity);
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /**
     * 找出某个用户的登录信息;
     *
     * @param activity  activity
     * @param accountId 用户id
     * @return SelectPhone
     */
    public SelectPhone getThisUser(Activity activity, String accountId) {
        // Searches the merged list from allSelectPhones, so it can find an account that exists
        // only in the external file. When an account is in both lists, the display entry wins. An
        // entry with a null account id throws, and the catch turns the whole search into null.
        try {
            List<SelectPhone> selectPhones = allSelectPhones(activity);
            for (int i = 0; i < selectPhones.size(); i++) {
                SelectPhone selectPhone = selectPhones.get(i);
                if (selectPhone.getAccount_id().equals(accountId)) {
                    return selectPhone;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 根据用户所登录的accountID找出该账号信息
     *
     * @param activity
     * @param accountId
     * @return
     */
    public SelectPhone getUserDataByAccountId(Activity activity, String accountId) {
        // Calls equals on the argument rather than the stored value, so entries with a null
        // account id are skipped without error. A null accountId throws and is caught, giving
        // null. The log lines run for each entry examined before a match.
        try {
            List<SelectPhone> selectPhones = getSelectPhoneList(activity);
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            for (int i = 0; i < selectPhones.size(); i++) {
                LeLanLog.d("AAAAAAAAAAAAAAAAA  selectPhones.get(i)  " + selectPhones.get(i).toString());
                LeLanLog.d("AAAAAAAAAAAAAAAAA  accountId  " + accountId);
                LeLanLog.d("AAAAAAAAAAAAAAAAA  selectPhones.get(i).getName()  " + selectPhones.get(i).getName());
                if (accountId.equals(selectPhones.get(i).getAccount_id())) {
                    return selectPhones.get(i);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 根据用户录入的邮箱找出该账号信息
     *
     * @param activity
     * @param email
     * @return
     */
    public SelectPhone getUserDataByEmail(Activity activity, String email) {
        // Same scan as the account-id lookup, comparing the argument with each entry's email on
        // the display list only.
        try {
            List<SelectPhone> selectPhones = getSelectPhoneList(activity);
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            for (int i = 0; i < selectPhones.size(); i++) {
                LeLanLog.d("AAAAAAAAAAAAAAAAA  selectPhones.get(i)  " + selectPhones.get(i).toString());
                LeLanLog.d("AAAAAAAAAAAAAAAAA  email  " + email);
                LeLanLog.d("AAAAAAAAAAAAAAAAA  selectPhones.get(i).getName()  " + selectPhones.get(i).getEmail());
                if (email.equals(selectPhones.get(i).getEmail())) {
                    return selectPhones.get(i);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 根据用户录入的showname找出该账号信息
     *
     * @param activity
     * @param showName
     * @return
     */
    public SelectPhone getUserDataByShowName(Activity activity, String showName) {
        // Same scan again, keyed on show name; a null showName argument makes the result null
        // through the catch.
        try {
            List<SelectPhone> selectPhones = getSelectPhoneList(activity);
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            for (int i = 0; i < selectPhones.size(); i++) {
                LeLanLog.d("AAAAAAAAAAAAAAAAA  selectPhones.get(i)  " + selectPhones.get(i).toString());
                LeLanLog.d("AAAAAAAAAAAAAAAAA  showName  " + showName);
                LeLanLog.d("AAAAAAAAAAAAAAAAA  selectPhones.get(i).getShowName()  " + selectPhones.get(i).getShow_name());
                if (showName.equals(selectPhones.get(i).getShow_name())) {
                    return selectPhones.get(i);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 找出该用户的密码;
     *
     * @param activity  activity
     * @param accountId 用户id
     * @return string
     */
    public String getUserPassword(Activity activity, String accountId) {
        // Has no try/catch, so an entry with a null account id makes this throw to the caller.
        // Returns an empty string rather than null when no display entry matches.
        List<SelectPhone> selectPhones = getSelectPhoneList(activity);
        for (int i = 0; i < selectPhones.size(); i++) {
            SelectPhone selectPhone = selectPhones.get(i);
            if (selectPhone.getAccount_id().equals(accountId)) {
                return selectPhone.getPassword();
            }
        }
        return "";
    }


    /**
     * Runs in two phases, swallowing every exception. First it appends to the external list the
     * olduser.data entries whose account id is not already there, and writes that list back. Then
     * it re-reads both copies and makes each hold the union, with display entries first, each
     * capped at 8.
     */
    public void keepLoginData(Context activity) {
        try {
            List<SelectPhone> localAccountInfoCache = new ArrayList<>();

            // olduser.data is only read here and rewritten if present; this method never creates
            // it.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/olduser.data");
            if (file.exists()) {
                localAccountInfoCache = SharedPreferencesUtils.readbysd(file);
            }

            if (localAccountInfoCache == null) {
                localAccountInfoCache = new ArrayList<>();
            } else {
                // Copies the loaded entries into a new list and stores that copy back to
                // olduser.data, so the file keeps the same entries in the same order.
                if (localAccountInfoCache.size() > 0) {
                    List<SelectPhone> selectPhonesTemp = new ArrayList<>();

                    for (int i = 0; i < localAccountInfoCache.size(); i++) {
                        selectPhonesTemp.add(localAccountInfoCache.get(i));
                    }

                    File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/olduser.data");
                    if (file1.exists()) {
                        SharedPreferencesUtils.storetosd(file1, selectPhonesTemp);
                    }

                    localAccountInfoCache = selectPhonesTemp;
                }
            }

            // Despite the variable name, this is the external-storage list read from the same file
            // as getLocalAccountInfoCache.
            List<SelectPhone> appAccountInfoCache = getLocalAccountInfoCache();


            if (localAccountInfoCache.size() > 0) {
                if (appAccountInfoCache.size() > 0) {
                    // s starts as every olduser.data entry, and any entry whose id matches an
                    // external entry is removed. For example, old [A,B] and external [B,C] give
                    // s=[A], and the result is [B,C,A].
                    List<SelectPhone> s = new ArrayList<>();
                    s.addAll(localAccountInfoCache);

                    for (int i = 0; i < localAccountInfoCache.size(); i++) {
                        for (int j = 0; j < appAccountInfoCache.size(); j++) {
                            if (localAccountInfoCache.get(i).getAccount_id().equals(appAccountInfoCache.get(j).getAccount_id())) {
                                s.remove(localAccountInfoCache.get(i));
                            }
                        }
                    }
                    appAccountInfoCache.addAll(s);
                } else {
                    appAccountInfoCache.addAll(localAccountInfoCache);
                }
            }

            // Written through limitSize, so a merge that grows past 8 keeps only the first 8,
            // which are the existing external entries first.
            updateLocalAccountInfoCache(appAccountInfoCache);

            //再次将所有数据存入对应的的各个地方;
            List<SelectPhone> appAccountInfoCache0 = getAppAccountInfoCache(activity);
            List<SelectPhone> localAccountInfoCache1 = getLocalAccountInfoCache();

            // Three cases: if only the external copy has entries, it fills the display copy; if
            // only the display copy has entries, it fills the external copy; if both have entries,
            // they are merged. When both are empty, nothing is written.
            if (appAccountInfoCache0.size() == 0) {
                if (localAccountInfoCache1.size() > 0) {
                    updateAppAccountInfoCache(activity, localAccountInfoCache1);
                }
            } else {
                if (localAccountInfoCache1.size() == 0) {
                    updateLocalAccountInfoCache(appAccountInfoCache0);
                } else {
                    // Collects the external entries whose account id also appears in the display
                    // list, and removeAll then drops them. For example, display [X,Y] and external
                    // [Y',Z] leave external [Z], and [X,Y,Z] is written to both places.
                    List<SelectPhone> s = new ArrayList<>();
                    for (int i = 0; i < appAccountInfoCache0.size(); i++) {
                        for (int j = 0; j < localAccountInfoCache1.size(); j++) {
                            if (appAccountInfoCache0.get(i).getAccount_id().equals(localAccountInfoCache1.get(j).getAccount_id())) {
                                s.add(localAccountInfoCache1.get(j));
                            }
                        }
                    }
                    localAccountInfoCache1.removeAll(s);

                    appAccountInfoCache0.addAll(localAccountInfoCache1);
                    updateLocalAccountInfoCache(appAccountInfoCache0);
                    updateAppAccountInfoCache(activity, appAccountInfoCache0);
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * 删除已展示账号
     *
     * @param activity
     * @param selectPhone
     */
    public void removeAppUser(Activity activity, SelectPhone selectPhone) {
        // Removes the first display entry with the same account id, then writes the list back even
        // when nothing matched, which also applies the 8-entry cap.
        try {
            List<SelectPhone> selectPhones = getAppAccountInfoCache(activity);
            if (selectPhones != null) {
                if (selectPhones.size() > 0) {
                    for (int i = 0; i < selectPhones.size(); i++) {
                        if (selectPhones.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                            // The break stops the scan right after removal; continuing the index
                            // loop would skip the entry that shifts into this slot.
                            selectPhones.remove(selectPhones.get(i));
                            break;
                        }
                    }
                }
            }
            //更新账号列表缓存
            updateAppAccountInfoCache(activity, selectPhones);
        } catch (Exception e) {
        }
    }


    /**
     * 删除本地账号列表中的该账号信息;
     *
     * @param selectPhone selectPhone
     */
    public void removeLocalUser(SelectPhone selectPhone) {
        // Removes the account from the external list first and then from olduser.data, each time
        // dropping only the first entry with a matching id.
        try {
            List<SelectPhone> selectPhones = getLocalAccountInfoCache();
            if (selectPhones.size() > 0) {
                for (int i = 0; i < selectPhones.size(); i++) {
                    if (selectPhones.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                        selectPhones.remove(selectPhones.get(i));
                        break;
                    }
                }
                // The external file is rewritten only when its list had entries to begin with.
                updateLocalAccountInfoCache(selectPhones);
            }

            List<SelectPhone> selectPhones0 = new ArrayList<>();
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/olduser.data");
            if (file.exists()) {
                selectPhones0 = SharedPreferencesUtils.readbysd(file);
            }

            // Returns early, leaving olduser.data alone, when the file is absent (empty list),
            // when readbysd gives null, or when the file holds no entries.
            if (selectPhones0 != null) {
                if (selectPhones0.size() > 0) {
                    for (int i = 0; i < selectPhones0.size(); i++) {
                        if (selectPhones0.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                            selectPhones0.remove(selectPhones0.get(i));
                            break;
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }

            // Rewrites olduser.data only if it already exists, so removal never creates it.
            if (file.exists()) {
                SharedPreferencesUtils.storetosd(file, selectPhones0);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 根据订单号删除对应的支付信息
     *
     * @param context
     * @param orderID
     */
    public void removePayParamsByOrderId(Context context, String orderID) {
        try {
            // Uses the stored list directly. A null result throws inside the loop, which is caught
            // and logged, and nothing is written back.
            List<LeLanPayParams> payBean = SharedPreferencesUtils.getPayBean(context, "pay_data");
            for (int i = 0; i < payBean.size(); i++) {
                LeLanPayParams leLanPayParams = payBean.get(i);
                // Calls equals on the argument, so stored records with a null order id are passed
                // over. Only the first matching record is removed.
                if (orderID.equals(leLanPayParams.getOrderID())) {
                    payBean.remove(leLanPayParams);
                    break;
                }
            }
            updatePayDataCache(context, payBean);
        } catch (Exception e) {
            LeLanLog.d("removePayParamsByOrderId Excption = " + e.toString());
        }
    }


    /**
     * 登陆信息更新
     *
     * @param context   context
     * @param loginData loginData
     */
    public void saveLoginData(Context context, LoginData.DataBean loginData) {
        // Builds a display entry from the login response with no password set. user_type is the
        // login type converted to text by string concatenation. A null loginData does nothing.
        if (loginData != null) {
            try {
                SelectPhone selectPhone = new SelectPhone();
                selectPhone.setName(loginData.getName());
                selectPhone.setAccount_id(loginData.getAccount_id());
                selectPhone.setShow_name(loginData.getShowName());
                selectPhone.setUser_type("" + loginData.getShowLoginType());
                selectPhone.setToken(loginData.getToken());
                // When the display list is empty the new entry is simply added. Otherwise any
                // entry with the same account id is removed and the new entry goes to index 0.
                List<SelectPhone> selectPhones = getAppAccountInfoCache(context);
                if (selectPhones == null || selectPhones.size() <= 0) {
                    selectPhones.add(selectPhone);
                } else {
                    for (int i = 0; i < selectPhones.size(); i++) {
                        if (selectPhones.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                            selectPhones.remove(selectPhones.get(i));
                            break;
                        }
                    }

                    selectPhones.add(0, selectPhone);
                }

                updateAppAccountInfoCache(context, selectPhones);

                // The external list gets the same replace-and-move-to-front update, independently
                // of the display list; the display copy is already written if this part throws.
                List<SelectPhone> selectPhonesCache = getLocalAccountInfoCache();
                if (selectPhonesCache.size() <= 0) {
                    selectPhonesCache.add(selectPhone);
                } else {
                    for (int i = 0; i < selectPhonesCache.size(); i++) {
                        if (selectPhonesCache.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                            selectPhonesCache.remove(selectPhonesCache.get(i));
                            break;
                        }
                    }

                    selectPhonesCache.add(0, selectPhone);
                }
                updateLocalAccountInfoCache(selectPhonesCache);
            } catch (Exception e) {
            }
        }
    }


    /**
     * 登陆信息更新
     *
     * @param context
     * @param selectPhone
     */
    public void saveLoginData(Context context, SelectPhone selectPhone) {
        // Updates only the display list, unlike the LoginData overload, which also writes the
        // external copy. The entry passed in is stored as given, password included if it is set.
        try {
            List<SelectPhone> selectPhones = getAppAccountInfoCache(context);
            // 将账号从新插入到前端展示列表中；
            for (int i = 0; i < selectPhones.size(); i++) {
                if (selectPhones.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                    selectPhones.remove(selectPhones.get(i));
                    break;
                }
            }
            selectPhones.add(0, selectPhone);
            updateAppAccountInfoCache(context, selectPhones);
        } catch (Exception e) {
            LeLanLog.e("LoginSuccess saveLoginData Exception = " + e.toString());
        }
    }


    /**
     * Replaces a record with the same order id and puts the new one first. Pay lists have no size
     * cap, so they grow with each distinct order id.
     */
    public void savePayData(Context context, LeLanPayParams leLanPayParams) {
        try {
            List<LeLanPayParams> payData = getLeLanPayParamsCache(context);

            for (int i = 0; i < payData.size(); i++) {
                if (payData.get(i).getOrderID().equals(leLanPayParams.getOrderID())) {
                    payData.remove(payData.get(i));
                    break;
                }
            }
            payData.add(0, leLanPayParams);
            updatePayDataCache(context, payData);
        } catch (Exception e) {
            LeLanLog.e("LoginSuccess savePayData Exception = " + e.toString());
        }
    }


    /**
     * Caps the list at 8 through limitSize and skips writing when context is null. Exceptions are
     * logged, not rethrown.
     */
    public void updateAppAccountInfoCache(Context context, List<SelectPhone> selectPhones) {
        try {
            selectPhones = limitSize(selectPhones);
            if (context != null && selectPhones != null) {
                SharedPreferencesUtils.putSelectBean(context, selectPhones, "selectphone");
            }
        } catch (Exception e) {
            LeLanLog.e("saveLoginData updateAppAccountInfoCache Exception = " + e.toString());
        }
    }


    /**
     * Creates the external file when it is missing. If creation fails, the exists check below
     * skips the write rather than letting storetosd run on a missing file.
     */
    public void updateLocalAccountInfoCache(List<SelectPhone> selectPhones) {
        try {
            selectPhones = limitSize(selectPhones);

            if (selectPhones == null) {
                return;
            }
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/dacb.nip");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (file.exists()) {
                SharedPreferencesUtils.storetosd(file, selectPhones);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes only when both arguments are non-null. Unlike the account lists, the pay list is
     * stored without a size limit.
     */
    public void updatePayDataCache(Context context, List<LeLanPayParams> payParams) {
        if (context != null && payParams != null) {
            try {
                SharedPreferencesUtils.putPayParams(context, payParams, "pay_data");
            } catch (Exception e) {
                LeLanLog.e("savePayData updatePayDataCache Exception = " + e.toString());
            }
        }
    }


    /**
     * 已登陆用户修改用户名；
     *
     * @param activity activity
     * @param token    token
     * @param name     name
     */
    public void updateUserName(Activity activity, String token, String name) {
        // Renames every display entry holding this token, not just the first. It writes with
        // putSelectBean directly, so there is no 8-entry cap, no update to the external copy, and
        // no catch: an entry with a null token throws to the caller.
        List<SelectPhone> selectPhones = getSelectPhoneList(activity);
        for (int i = 0; i < selectPhones.size(); i++) {
            SelectPhone selectPhone = selectPhones.get(i);
            if (selectPhone.getToken().equals(token)) {
                selectPhone.setName(name);
            }
        }
        SharedPreferencesUtils.putSelectBean(activity, selectPhones, "selectphone");
    }


    /**
     * 修改密码时调取此方法修改用户数据；
     *
     * @param activity    activity
     * @param name        name
     * @param newpassword newpassword
     */
    public void updateUserPassword(Activity activity, String name, String newpassword) {
        // Matches on name rather than account id, so every display entry with that name gets the
        // new password. Like updateUserName, it writes only the display copy, without the cap or a
        // catch.
        List<SelectPhone> selectPhones = getSelectPhoneList(activity);
        for (int i = 0; i < selectPhones.size(); i++) {
            SelectPhone selectPhone = selectPhones.get(i);
            if (name.equals(selectPhone.getName())) {
                selectPhone.setPassword(newpassword);
            }
        }
        SharedPreferencesUtils.putSelectBean(activity, selectPhones, "selectphone");
    }


    /**
     * 将展示缓存和本地缓存中的旧 token 替换为新 token
     */
    public void updateUserToken(Activity activity, String oldToken, String newToken) {
        // Replaces the token in every matching entry of both copies, display first. An entry with
        // a null token throws and the error is swallowed. If that happens in the second loop, the
        // display copy is already saved while the external copy keeps the old token.
        try {
            List<SelectPhone> selectPhonesUI = getAppAccountInfoCache(activity);
            for (int i = 0; i < selectPhonesUI.size(); i++) {
                if (selectPhonesUI.get(i).getToken().equals(oldToken)) {
                    selectPhonesUI.get(i).setToken(newToken);
                }
            }
            updateAppAccountInfoCache(activity, selectPhonesUI);

            List<SelectPhone> selectPhonesLocal = getLocalAccountInfoCache();
            for (int i = 0; i < selectPhonesLocal.size(); i++) {
                if (selectPhonesLocal.get(i).getToken().equals(oldToken)) {
                    selectPhonesLocal.get(i).setToken(newToken);
                }
            }
            updateLocalAccountInfoCache(selectPhonesLocal);

        } catch (Exception e) {

        }
    }

}
