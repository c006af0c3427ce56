/*
 * Keeps per-role online time for a date as a JSON list of RoleTimeParams stored in shared
 * preferences under role_time_cache. Every read parses the whole stored string through
 * getRoleTimeList, and every write method edits that list and serialises all of it back, replacing
 * the stored value. modifyRoleTimeCache adds session durations within one date and restarts the
 * count on a new date. modifyOtherDate moves a role's entry to a new date and keeps its total.
 * getRoleDurationTime reads the total back for one role and date.
 */
package com.taldalia.ad.utils;

import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.ad.SYAction;
import com.taldalia.ad.bean.RoleTimeParams;

import java.util.ArrayList;
import java.util.List;

public class RoleTimeCache {
    private static final String TAG = "SYAction-RoleTimeCache";
    private static volatile RoleTimeCache roleTimeCache;

    private RoleTimeCache() {
    }

    public static RoleTimeCache getInstance() {
        if (roleTimeCache == null) {
            synchronized (RoleTimeCache.class) {
                roleTimeCache = new RoleTimeCache();
            }
        }
        return roleTimeCache;
    }

    /**
     * 获取角色当日在线时长
     *
     * @param context
     * @param currDate
     * @param roleId
     * @return
     */
    public int getRoleDurationTime(Context context, String roleId, String currDate) {

        // roleId and currDate must be non-null whenever the list is non-empty, because both are
        // dereferenced in the loop. A later match overwrites an earlier one, so with duplicate
        // entries the last one decides. A match stored under another date gives 0, and so does no
        // match at all.
        List<RoleTimeParams> roleList = getRoleTimeList(context);
        showLog("getRoleDurationTime roleList.size()=" + roleList.size());
        int durationTime = 0;
        for (int i = 0; i < roleList.size(); i++) {
            showLog("getRoleDurationTime roleId.equals(roleList.get(i).getRoleId())=" + roleId.equals(roleList.get(i).getRoleId()));
            showLog("getRoleDurationTime currDate.equals(roleList.get(i).getDate())=" + currDate.equals(roleList.get(i).getDate()));
            showLog("getRoleDurationTime roleList.get(i).getRoleId():" + roleList.get(i).getRoleId());
            showLog("getRoleDurationTime roleList.get(i).getDate():" + roleList.get(i).getRoleId());
            if (roleId.equals(roleList.get(i).getRoleId())) {
                durationTime = currDate.equals(roleList.get(i).getDate()) ? roleList.get(i).getDurationTime() : 0;
            }
        }
        return durationTime;
    }

    /**
     * 查询是否已缓存roleTimeParam
     *
     * @param context
     * @return
     */
    public List<RoleTimeParams> getRoleTimeList(Context context) {
        String cache = (String) SharedPreferencesUtils.getParam(context, "role_time_cache", "");
        SYAction.showTips("getRoleTimeList 缓存中的角色数据：" + cache);

        Gson gson = new Gson();
        // The TypeToken subclass carries the generic List type so Gson builds RoleTimeParams
        // elements. With nothing stored, the empty default string parses to null, and an empty new
        // list is returned instead.
        List<RoleTimeParams> roleTimeParams = gson.fromJson(cache, new TypeToken<List<RoleTimeParams>>() {
        }.getType());
        if (roleTimeParams == null || roleTimeParams.size() < 0) {
            LeLanLog.d(TAG + "角色时间缓存列表数据为空");
        }
        return roleTimeParams == null ? new ArrayList<RoleTimeParams>() : roleTimeParams;

    }

    /**
     * @param context
     * @param weChat
     */
    public void insertRoleTimeCache(Context context, final RoleTimeParams weChat) {
        List<RoleTimeParams> roleTimeList = getRoleTimeList(context);
        // The entry is appended without checking for an existing one for the same role, so
        // repeated inserts leave duplicates.
        roleTimeList.add(weChat);
        String json = new Gson().toJson(roleTimeList);
        SharedPreferencesUtils.setParam(context, "role_time_cache", json);
    }


    /**
     * 更改其他日期下的缓存，新日期下无缓存，则创建新缓存，旧日期下有缓存，则更改为当前时间
     *
     * @param context
     * @param currentDate
     * @param roleId
     */
    public void modifyOtherDate(Context context, String roleId, String currentDate) {
        // A matching role entry is moved to currentDate and keeps its duration. When no entry
        // matches, a new entry starts at a duration of 5.
        List<RoleTimeParams> roleTimeList = getRoleTimeList(context);
        RoleTimeParams roleTimeParams = new RoleTimeParams();
        if (roleTimeList.size() > 0) {
            for (int i = 0; i < roleTimeList.size(); i++) {
                // A matching entry's duration is copied into the new object and the old entry is
                // removed. The copy is appended below, so the updated entry moves to the end of
                // the list.
                if (roleId.equals(roleTimeList.get(i).getRoleId())) {
                    roleTimeParams.setRoleId(roleTimeList.get(i).getRoleId());
                    roleTimeParams.setDate(currentDate);
                    roleTimeParams.setDurationTime(roleTimeList.get(i).getDurationTime());
                    roleTimeList.remove(i);
                }
            }
        }
        // A roleId that is still null means no stored entry matched.
        if (roleTimeParams.getRoleId() == null) {   //当前未有在线时长记录
            roleTimeParams.setRoleId(roleId);
            roleTimeParams.setDate(currentDate);
            roleTimeParams.setDurationTime(5);
        }
        roleTimeList.add(roleTimeParams);

        Gson gson = new Gson();
        String cache = gson.toJson(roleTimeList);

        SYAction.showTips("modifyOtherDate 写入完成 写入结果为：" + cache);
        SharedPreferencesUtils.setParam(context, "role_time_cache", cache);
    }

    /**
     * 修改对应角色缓存数据
     *
     * @param context
     * @param roleId          角色id
     * @param currentDate     当前时间
     * @param duration        当次在线时长
     */
    public void modifyRoleTimeCache(Context context, String roleId, String currentDate, int duration) {
        SYAction.showTips("modifyRoleTimeCache 正在写入缓存...");

        List<RoleTimeParams> roleTimeList = getRoleTimeList(context);
        RoleTimeParams roleTimeParams = new RoleTimeParams();
        if (roleTimeList.size() > 0) {
            boolean zhixing = false;
            for (int i = 0; i < roleTimeList.size(); i++) {
                showLog("getRoleDurationTime roleId.equals(roleList.get(i).getRoleId())=" + roleId.equals(roleTimeList.get(i).getRoleId()));
                showLog("getRoleDurationTime currDate.equals(roleList.get(i).getDate())=" + currentDate.equals(roleTimeList.get(i).getDate()));
                showLog("getRoleDurationTime roleList.get(i).getRoleId():" + roleTimeList.get(i).getRoleId());
                showLog("getRoleDurationTime roleList.get(i).getDate():" + roleTimeList.get(i).getRoleId());
                // Example: with r1 stored on date D at 30, a call for r1, D, 10 stores 40, while a
                // call for r1 on a later date stores only 10 under that date.
                if (roleId.equals(roleTimeList.get(i).getRoleId())) {
                    zhixing = true;  //执行了条件
                    if (!currentDate.equals(roleTimeList.get(i).getDate())) {  //跨天
                        roleTimeParams.setDurationTime(duration);
                        SYAction.showTips("modifyRoleTimeCache 缓存中...日期为跨天");
                    } else {
                        SYAction.showTips("modifyRoleTimeCache 缓存中...日期为当天");
                        roleTimeParams.setDurationTime(roleTimeList.get(i).getDurationTime() + duration);   //当天
                    }

                    roleTimeParams.setDate(currentDate);
                    roleTimeParams.setRoleId(roleId);
                    roleTimeList.remove(i);     //移除原有缓存
                }
            }
            // No entry exists for this role, so a new entry starts at the given duration.
            if (zhixing == false) {   //跨角色
                roleTimeParams.setDurationTime(duration);
                roleTimeParams.setDate(currentDate);
                roleTimeParams.setRoleId(roleId);
            }
        } else {
            roleTimeParams.setDurationTime(duration);
            roleTimeParams.setDate(currentDate);
            roleTimeParams.setRoleId(roleId);
        }
        // In every branch the single new entry goes to the end of the list before the whole list
        // is written back.
        roleTimeList.add(roleTimeParams);  //添加当前缓存

        Gson gson = new Gson();
        String cache = gson.toJson(roleTimeList);

        SYAction.showTips("modifyRoleTimeCache 写入完成 写入结果为：" + cache);

        SharedPreferencesUtils.setParam(context, "role_time_cache", cache);
    }

    /**
     * 调试模式 打印日志
     *
     * @param content
     */
    public void showLog(String content) {
        // Gated by SYAction's debug switch, which is separate from LeLanLog.DEBUGModel.
        if (SYAction.isDebug()) {
            Log.d(TAG, content);
        }
    }

}
