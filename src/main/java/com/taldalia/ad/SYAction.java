/*
 * Reports a game player's role events and accumulated play time to a remote server, signing each
 * request body with an MD5 hash over its sorted fields plus a fixed key suffix. A single shared
 * instance is set up by initSYAction, which stores the context, configures the web host, caches
 * the Google advertising ID and starts a repeating timer on mHandler. Host activities must forward
 * onStart, onResume and onStop so the code can tell whether the app is in the foreground, because
 * only foreground ticks count toward play time. submitRoleData must run before any report, because
 * it builds the userInfomation that both request builders and the timer's report step read.
 */
package com.taldalia.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.taldalia.ad.bean.UserInfomation;
import com.taldalia.ad.net.WebServerApi;
import com.taldalia.ad.utils.DateUtil;
import com.taldalia.ad.utils.DeviceUtils;
import com.taldalia.ad.utils.MD5Utils;
import com.taldalia.ad.utils.RoleTimeCache;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.taldalia.sdk.utils.MapKeyComparator;
import com.taldalia.sdk.utils.TaldaLiaHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class SYAction {

  public static final int OVERSEA_REQUEST_TYPE = 0;
  private static SYAction instance; //SYAction唯一实例
  private static Context mContext;

  /**
   * Number of timer ticks counted since the last report or login; it is static, so it is shared by
   * every caller and can be overwritten through setTimeCount.
   */
  private static int timeCount = 0;
  /**
   * Ticks needed before a duration report; with the defaults of 5 ticks of 60 seconds, a report
   * fires after 300 foreground seconds.
   */
  private static int timeUp = 5;
  /**
   * MyRunnable reposts itself every countTime * 1000 ms, and each report adds timeUp * countTime
   * seconds to the day's total.
   */
  private static int countTime = 60;//发送时长
  /**
   * Serves both as the per-day key in RoleTimeCache and as the date value sent with a duration
   * report.
   */
  private static String pattern = "yyyy-MM-dd";

  private static final java.lang.String VERSION_CODE = "1.0.1";
  private static String TAG = "TaldaLiaSDK" + "_SYHWAction" + VERSION_CODE;

  private static boolean mDebug = false;

  /**
   * 标记app是否在前台
   */
  private static boolean isForeground;

  /**
   * Count of started, not yet stopped activities; when it falls to zero in onStop, the app is
   * treated as being in the background.
   */
  private int foregroundActivityCount = 0;
  private boolean isChangingConfigActivity = false;//是否关闭activity的同时打开新的activity
  private boolean willSwitchToForeground = false;//判定当前状态为后台，即将进入前台
  private boolean isForegroundNow = false;//前后台标记，防止出现同时onPause()和onResume()
  private long appUseReduceTime = 0;//由于Activity切换造成的应用使用时长减少
  private long lastPausedTime;//上一个活动生命周期处于Paused状态的开始时刻
  private String lastPausedActivityName;//上一个进入Paused状态的Activity的名称
  private int lastPausedActivityHashCode;//上一个进入Paused状态的Activity的hash值

  /**
   * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
   * first calls getInstance; that thread must have a Looper, and both the ticks and the login
   * reset of timeCount run on it.
   */
  private MyHandler mHandler = new MyHandler();
  private MyRunnable myRunnable;
  private UserInfomation userInfomation;

  //sort算法
  private static String KeyValueSort(Map<String, String> map) throws UnsupportedEncodingException {
    //排序后的
    StringBuilder sb = new StringBuilder();

    //对其进行排序操作
    //smap->KEY:VALUE
    Map<String, String> smap = sortMapByKey(map);
    // Joins the sorted entries as key|value pairs separated by |, writing null values as empty;
    // for example, entries a=1 and b=null, if the comparator orders a first, give a|1|b| before
    // the key suffix is appended.
    Iterator<Map.Entry<String, String>> entries = smap.entrySet().iterator();
    while (entries.hasNext()) {
      Map.Entry<String, String> entry = entries.next();
      // The last entry gets no trailing separator, so the fixed suffix appended below supplies its
      // own leading |.
      if (entries.hasNext()) {
        sb.append(entry.getKey().toString() + "|")
            .append((entry.getValue() != null ? entry.getValue().toString() : ""))
            .append("|");
      } else {
        sb.append(entry.getKey().toString() + "|").append(
            (entry.getValue() != null ? entry.getValue().toString() : ""));
      }
    }

    //签名内容（不含key）用于日志
    String content = sb.toString();
    //此处为海外key
    sb.append("|SIGN_KEY_PLACEHOLDER");
    // Only the content without the key suffix is logged.
    Log.d(TAG, "KeyValueSort resort sb=" + content);
    return sb.toString();
  }

  //sort算法
  private static Map<String, String> sortMapByKey(Map<String, String> map) {
    // Both request builders always add their fixed fields before signing, so they never reach this
    // null branch.
    if (map == null || map.isEmpty()) {
      return null;
    }
    // The field order of the signed string is whatever MapKeyComparator defines.
    Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
    sortMap.putAll(map);
    return sortMap;
  }

  /**
   * Self-rescheduling tick: each run queues itself again countTime seconds later and then sends
   * message 1, so ticks keep arriving until stopTimeCounter removes the pending run.
   */
  private class MyRunnable implements Runnable {
    @Override
    public void run() {
      mHandler.postDelayed(this, countTime * 1000);
      mHandler.sendEmptyMessage(1);
    }
  }

  /**
   * Counts foreground ticks and, every timeUp of them, sends a play-time report for the current
   * role and day.
   */
  @SuppressLint("HandlerLeak")
  private class MyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      Log.d(TAG, "call 时间1111111111 ：" + timeCount + "," + (userInfomation == null));
      // Ticks that arrive while isForeground is false are dropped, not deferred, so background
      // time never counts.
      if (msg.what == 1 && isForeground) {
        ++timeCount;
        Log.d(TAG, "call 时间 ：" + timeCount);
        showTips("handleMessage 触发计时点...timeCount=" + timeCount + " timeUp= " + timeUp);

        showTips("handleMessage 触发计时点...timeCount=" + timeCount + " timeUp= " + timeUp);
        // Without role data from submitRoleData, the count keeps rising past timeUp, and the first
        // tick after the role data arrives triggers a report.
        if (timeCount >= timeUp && userInfomation != null) {
          // Reset before reporting, so the next report needs another full timeUp ticks.
          timeCount = 0;
          //达到上报时间 上报游戏时长数据
          showTips("handleMessage 到达上报时间...当前日期为：" + DateUtil.getCurDate(
              pattern) + " 缓存时间为= " + RoleTimeCache.getInstance()
              .getRoleDurationTime(mContext, userInfomation.getRoleId(), DateUtil
              .getCurDate(pattern)));
          // Sends the day's cached total plus the new interval; for example, a cache of 600
          // seconds with the defaults sends 900, and the same 300-second interval is then passed
          // to modifyRoleTimeCache for that role and day.
          submitGameDurationTime(DateUtil.getCurDate(pattern),
              RoleTimeCache.getInstance().getRoleDurationTime(mContext, userInfomation
                  .getRoleId(), DateUtil.getCurDate(pattern)) + timeUp * countTime);
          //更新缓存时长
          RoleTimeCache.getInstance().modifyRoleTimeCache(mContext, userInfomation.getRoleId(),
              DateUtil.getCurDate(pattern), timeUp * countTime);
        }
      }
    }
  }

  public static boolean isDebug() {
    return mDebug;
  }

  /**
   * Only stops the tick loop; nothing else is released.
   */
  public void onDestroy() {
    stopTimeCounter();
  }

  public void onPause(Activity activity) {
    lastPausedActivityName = getActivityName(activity);
    lastPausedActivityHashCode = activity.hashCode();
    lastPausedTime = System.currentTimeMillis();
  }

  /**
   * Screen-interactive check from PowerManager, which lets onResume ignore resumes while the
   * screen is off.
   */
  private boolean isInteractive(Context context) {
    return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
  }

  public void onResume(Activity activity) {
    // The foreground state is confirmed only when onStart flagged a switch and the device is
    // interactive; a resume with the screen off leaves isForeground false.
    if (willSwitchToForeground && isInteractive(activity)) {
      //从后台切换到了前台
      isForegroundNow = true;
      isForeground = true;
      Log.i("TAG", "switch to foreground");
    }
    // Once the app is in the foreground, the pending-switch flag is cleared, so later resumes
    // change nothing here.
    if (isForegroundNow) {
      willSwitchToForeground = false;
    }

  }

  public void onStart(Activity activity) {
    // A start while no activity is started, or while the app is not yet in the foreground, marks a
    // pending switch for onResume to confirm.
    if (foregroundActivityCount == 0 || !isForegroundNow) {
      willSwitchToForeground = true;
    }
    // A start that follows a configuration-change stop skips the increment, because that stop
    // skipped its decrement; for example, on rotation the count stays at 1 through the stop and
    // the restart.
    if (isChangingConfigActivity) {
      isChangingConfigActivity = false;
      return;
    }
    ++foregroundActivityCount;
  }

  public void onStop(Activity activity) {
    // Recreation for a configuration change is not treated as leaving, so the count stays as it is
    // and the next onStart is told to skip its increment.
    if (activity.isChangingConfigurations()) {
      isChangingConfigActivity = true;
      return;
    }
    --foregroundActivityCount;
    // When the last started activity stops, both foreground flags drop, so MyHandler ignores ticks
    // until the next confirmed resume.
    if (foregroundActivityCount == 0) {
      isForegroundNow = false;
      Log.i(TAG, "switch to background ");
      isForeground = false;
    }
  }

  /**
   * getCanonicalName returns null for classes that have no canonical name, such as anonymous
   * classes.
   */
  private String getActivityName(Context context) {
    return context.getClass().getCanonicalName();
  }

  private void addAppUseReduceTimeIfNeeded(Activity activity) {
    if (activity.equals(lastPausedActivityName)
        && activity.hashCode() == lastPausedActivityHashCode) {
      long curTime = System.currentTimeMillis();
      if (curTime - lastPausedTime > 1000) {
        appUseReduceTime += curTime - lastPausedTime;
      }
    }
    lastPausedActivityHashCode = -1;//防止出现异常导致latestPaused*与刚启动应用时一致从而误判
    lastPausedActivityName = null;
    lastPausedTime = 0;
  }

  /**
   * Overwrites the tick count directly; setting it at or above timeUp makes the next foreground
   * tick with role data report at once.
   */
  public static void setTimeCount(int number) {
    timeCount = number;
  }

  public static void setTimeUp(int number) {
    timeUp = number;
  }

  /**
   * Takes effect at the next MyRunnable run, because the current delay is already queued; it also
   * changes how many seconds each report adds.
   */
  public static void setCountTime(int number) {
    countTime = number;
  }

  /**
   * Debug-only output: in debug mode it always logs, and it also shows a toast when initSYAction
   * has stored a context.
   */
  public static void showTips(String msg) {
    if (mDebug) {
      Log.d(TAG, msg);
      if (mContext != null) {
        Toast.makeText(mContext, TAG + msg, Toast.LENGTH_SHORT).show();
      }
    }
  }

  public static void setDebug(boolean debug) {
    mDebug = debug;
  }

  /**
   * 获得instance
   *
   * @return 返回可用的instance
   */
  public static SYAction getInstance() {
    // Lazy creation; the first call also decides which thread's Looper MyHandler binds to, since
    // the handler is created together with the instance.
    if (instance == null) {
      synchronized (SYAction.class) {
        if (instance == null) {
          instance = new SYAction();
        }
      }
    }

    return instance;
  }


  /**
   * 初始化sdk
   *
   * @param context 上下文
   * @param debug 是否为debug模式
   */
  public void initSYAction(Context context, boolean debug) {
    // The context is kept in a static field and used by the timer, the advertising-ID cache and
    // the toasts.
    mContext = context;
    mDebug = debug;
    showTips("call initSYAction--调用广告日志上报sdk初始化");
    WebServerApi.initWebConfiguration(WebServerApi.HW_AD_HOST);
    getGaid();
    // Ticks begin right away, but they count only after the lifecycle calls mark the app as being
    // in the foreground.
    startTimeCounter();
  }

  private void getGaid() {
    try {
      // The advertising ID is fetched on a separate single-thread executor, off the calling
      // thread, and failures are only printed.
      Executors.newSingleThreadExecutor().execute(new Runnable() {
        @Override
        public void run() {
          try {
            //如果google Id不为空，缓存SharePre
            if (!TextUtils.isEmpty(DeviceUtils.getGoogleAdId(mContext)) && TextUtils
                .isEmpty((String) SharedPreferencesUtils
                    .getParam(mContext, "sy_google_gaid", ""))) {
              SharedPreferencesUtils
                  .setParam(mContext, "sy_google_gaid", DeviceUtils.getGoogleAdId(mContext));
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
    }
  }

  public void startTimeCounter() {
    // The guard keeps repeated init or start calls from running two loops at once.
    if (myRunnable == null) {
      showTips("call startTimeCounter--准备计时...");
      Log.i(TAG, "开始计时" + timeCount);
      myRunnable = new MyRunnable();
      //定時循環スタート
      mHandler.postDelayed(myRunnable, 0);
    }
  }

  public void stopTimeCounter() {
    // Removes only the pending run; a message 1 that is already queued can still be handled once.
    mHandler.removeCallbacks(myRunnable);
    myRunnable = null;
  }

  /**
   * 上报角色数据
   *
   * @param dataType 上报的数据类型： 3.登录 2.创建角色 5.角色提升
   * @param params 上报的数据内容：localData
   */
  public void submitRoleData(final int dataType, Map<String, Object> params) {
    // Replaces the stored role info on every call; missing entries become empty strings, but
    // map_params is cast as it stands, and without it getMaps is null and both request builders
    // return null.
    showTips("call submitRoleData--调用角色上报接口 上报类型+" + dataType);
    //重新构造userIofo
    userInfomation = new UserInfomation.Builder()
        .setAccountId(valueOrEmpty(params.get("account_id")))
        .setAccountName(valueOrEmpty(params.get("account_name")))
        .setRoleId(valueOrEmpty(params.get("role_id")))
        .setRoleName(valueOrEmpty(params.get("role_name")))
        .setRoleLevel(valueOrEmpty(params.get("role_level")))
        .setServerId(valueOrEmpty(params.get("server_id")))
        .setServerName(valueOrEmpty(params.get("server_name")))
        .setMaps((Map<String, String>) params.get("map_params"))
        .setRoleVipLevel(valueOrEmpty(params.get("role_vip_level"))) //增加角色vip等级
        .build();
    Log.d(TAG, "call userInfomation ：" + userInfomation.toString());
    //此处取出data
    Log.d(TAG, "call submitRoleData");
    // The HTTP call runs in doInBackground, and onPostExecute only logs in debug mode; callers get
    // no result or error back.
    LeLanAsyncTask.<Void, Integer, String>newBuilder()
        .setDoInBackground(new IDoInBackground<Void, Integer, String>() {
          @Override
          public String doInBackground(IPublishProgress<Integer> publishProgress,
              Void... aVoids) {
            //去上报
            String result = submitRoleDataProxy(dataType);
            if (mDebug) {
              Log.e(TAG, "call submitRoleData onPostExecute result=" + result);
            }
            return result;
          }
        })
        .setPostExecute(new IPostExecute<String>() {
          @Override
          public void onPostExecute(String result) {
            if (mDebug) {
              Log.e(TAG, "call submitRoleData onPostExecute 调用角色上报接口 上报类型+" + dataType
                  + "上报结果：" + result);
            }
          }
        }).start();
  }

  /**
   * Null becomes an empty string, and any other value uses its String.valueOf form; for example,
   * an Integer 12 becomes 12.
   */
  private static String valueOrEmpty(Object value) {
    return value == null ? "" : String.valueOf(value);
  }

  //开始上报角色数据
  private String submitRoleDataProxy(int dataType) {
    Log.d(TAG, "call submitRoleDataProxy");
    String result = "";
    // Only type 3 (login), 2 (create) and 5 (level-up) send a request; any other type returns an
    // empty string without calling the server.
    switch (dataType) {
      case 3:
        Log.d(TAG, "call submitRoleDataProxy ROLE_LOGIN URL "
            + WebServerApi.ACTION_ROLE_LOGIN);
        //Map存放body参数
        Log.d(TAG, "call submitRoleDataProxy ROLE_LOGIN url = " + WebServerApi.ACTION_ROLE_LOGIN);

        // The reset is posted to mHandler so it runs on the same thread that increments timeCount
        // in handleMessage; a login restarts the count toward the next report.
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            timeCount = 0;//设置上报时间为0重新计时
            Log.d(TAG,"call 时间改变 ："+ timeCount);
          }
        });

        result = TaldaLiaHttpUtils
            .httpPost(WebServerApi.ACTION_ROLE_LOGIN, createMapData());
        Log.d(TAG, "call submitRoleDataProxy ROLE_LOGIN" + result);
        break;
      case 2:
        Log.d(TAG, "call submitRoleDataProxy ROLE_CREATE URL "
            + WebServerApi.ACTION_ROLE_CREATE);
        //创建角色回传数据
        result = TaldaLiaHttpUtils
            .httpPost(WebServerApi.ACTION_ROLE_CREATE, createMapData());
        Log.d(TAG, "call submitRoleDataProxy ROLE_CREATE" + result);
        break;
      case 5:
        Log.d(TAG, "call submitRoleDataProxy ROLE_UP URL " + WebServerApi.ACTION_ROLE_UP);
        //角色提升回传数据
        result = TaldaLiaHttpUtils.httpPost(WebServerApi.ACTION_ROLE_UP, createMapData());
        Log.d(TAG, "call submitRoleDataProxy ROLE_UP" + result);
        break;
    }
    return result;
  }

  /**
   * 创建上报请求body
   *
   * @return 返回结果map，角色信息缺失时返回null
   */
  public Map<String, String> createMapData() {

    Log.d(TAG, "call createMapData");
    Map<String, String> requestMap = new HashMap<String, String>();
    // Returns null, not an empty map, when the role info or its extra map is missing.
    if (userInfomation == null || userInfomation.getMaps() == null) {
      Log.e(TAG, "createMapData == null 广告参数异常 请求参数为空");
      return null;
    } else {

      //在这注入公共参数存储到Map中
      requestMap.putAll(userInfomation.getMaps());
      requestMap.put("account_id", userInfomation.getAccountId());
      requestMap.put("account_name", userInfomation.getAccountName());
      requestMap.put("role_id", userInfomation.getRoleId());
      requestMap.put("role_name", userInfomation.getRoleName());
      requestMap.put("role_level", userInfomation.getRoleLevel());
      requestMap.put("server_id", userInfomation.getServerId());
      requestMap.put("server_name", userInfomation.getServerName());
      requestMap.put("role_vip_level", userInfomation.getRoleVipLevel());//vip等级加入MD5
      // ts is Unix time in seconds; for example, 1700000000123 ms becomes 1700000000.
      requestMap.put("ts", (System.currentTimeMillis() / 1000) + "");//时间加入MD5
      try {
        // The signature covers every field put so far but not sign itself, which is added
        // afterwards.
        Log.d(TAG, "sign = " + MD5Utils.md5(KeyValueSort(requestMap)));
        requestMap.put("sign", MD5Utils.md5(KeyValueSort(requestMap)));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      Log.d(TAG, "requestMap = " + requestMap.toString());
    }
    return requestMap;
  }

  /**
   * 提交游戏时长
   *
   * @param currDate 上报日期
   * @param durationTime 时长 秒数
   */
  public void submitGameDurationTime(final String currDate, final int durationTime) {
    // Expects userInfomation to be set; MyHandler calls this only after checking that, and the log
    // below reads it.
    showTips("submitGameDurationTime 正在游戏时长统计...上报日期=" + currDate + " durationTime= " + durationTime);
    Log.d(TAG, "submitGameDurationTime 正在游戏时长统计...上报日期=" + currDate + " durationTime= "
        + durationTime + "相关信息" + userInfomation.toString());
    //此处取出data
    LeLanAsyncTask.<Void, Integer, String>newBuilder()
        .setDoInBackground(new IDoInBackground<Void, Integer, String>() {
          @Override
          public String doInBackground(IPublishProgress<Integer> publishProgress,
              Void... aVoids) {
            //去上报
            Log.d(TAG, "call time上报");
            // Runs the signed POST inside the task and only logs the result.
            String result = submitGameDurationTimeProxy(currDate, durationTime);
            Log.d(TAG, "call time上报结果" + result);
            if (mDebug) {
              Log.e(TAG, "call submitGameDurationTime doInBackground result=" + result);
            }
            return result;
          }
        })
        .setPostExecute(new IPostExecute<String>() {
          @Override
          public void onPostExecute(String result) {
            if (mDebug) {
              Log.e(TAG, "call submitGameDurationTime doInBackground 游戏时长上报结果:" + result);
            }
          }
        }).start();
  }

  /**
   * Posts to ACTION_PLAY_DURATION with the body from the two-argument createMapData, which is null
   * when role info is missing.
   */
  private String submitGameDurationTimeProxy(String currDate, int durationTime) {
    Log.d(TAG, "call submitPlayDurationTimeProxy");
    Log.d(TAG, "call submitRoleDataProxy ACTION_PLAY_DURATION");
    //Map存放body参数
    String result = TaldaLiaHttpUtils
        .httpPost(WebServerApi.ACTION_PLAY_DURATION,
            createMapData(currDate, durationTime));
    Log.d(TAG, "call submitRoleDataProxy ACTION_PLAY_DURATION" + result);

    return result;
  }

  /**
   * 创建游戏时长上报请求body
   *
   * @return 返回结果map，角色信息缺失时返回null
   */
  public Map<String, String> createMapData(String currDate, int durationTime) {
    Log.d(TAG, "call createMapData");
    Map<String, String> requestMap = new HashMap<String, String>();
    if (userInfomation == null || userInfomation.getMaps() == null) {
      Log.d(TAG, "call createMapData null ");
      return null;
    } else {

      //在这注入公共参数存储到Map中
      requestMap.putAll(userInfomation.getMaps());
      requestMap.put("account_id", userInfomation.getAccountId());
      requestMap.put("account_name", userInfomation.getAccountName());
      requestMap.put("role_id", userInfomation.getRoleId());
      requestMap.put("role_name", userInfomation.getRoleName());
      requestMap.put("role_level", userInfomation.getRoleLevel());
      requestMap.put("server_id", userInfomation.getServerId());
      requestMap.put("server_name", userInfomation.getServerName());
      requestMap.put("role_vip_level",userInfomation.getRoleVipLevel());//增加vip等级
      // duration is the day's total in seconds as passed in, and date uses the same pattern as the
      // cache key.
      requestMap.put("duration", String.valueOf(durationTime));
      requestMap.put("date", currDate);
      requestMap.put("ts", (System.currentTimeMillis() / 1000) + "");//MD5加密加时间戳

      try {
        // The signature covers all fields, including duration, date and ts, because sign is not
        // yet in the map.
        requestMap.put("sign", MD5Utils.md5(KeyValueSort(requestMap)));
        Log.d(TAG, "sign = " + MD5Utils.md5(KeyValueSort(requestMap)));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      Log.d(TAG, "requestMap = " + requestMap.toString());
    }
    return requestMap;
  }
}
