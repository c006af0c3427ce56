/*
 * Lets the SDK answer extended-function calls with mock results read from an assets JSON file, so
 * integrators can test before real behaviour exists. init reads the file once on a background
 * thread and sets the shared static state isMock, dataCollect and data. Until init finishes,
 * isMock is not MOCK_ON and every handle call returns false. The before and after handlers look up
 * the entry for the function code, check the call's JSON parameters against its check_json rules,
 * then deliver either a fixed result or a dialog of selectable results through the SDK singleton's
 * onExtendedFunctionInterfaceResult. A true return tells the caller the call was handled.
 */
package com.taldalia.sdk.extension.plugin.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展接口数据模拟器
 * <p>
 * 此功能是SDK在调用扩展接口时，可以通过此模拟器返回模拟数据，方便对接扩展接口时使用，也方便接入方在未给与扩展接口明确明确需求时，先进性接口调用测试
 * 由配置文件中config的enable决定是否开启
 * <p>
 * 接入方需要在assets目录下放置名为extended_function_mock_data.json的模拟数据配置文件
 * 模拟数据可支持选择本地返回数据，或使用callback数据返回
 */
public class ExtFunctionMockDataHandler {
    private static final String TAG = "MockDataHandler";           // log标签
    private static final String MOCK_DATA_JSON = "extended_function_mock_data.json";  // 模拟数据配置文件
    private static final int MOCK_NOT_INIT = 0;     // 未初始化
    private static final int MOCK_OFF = 1;          // 关闭数据模拟
    private static final int MOCK_ON = 2;           // 打开数据模拟
    private static final String JSON_CHECK_REQUIRED = "required";   // json校验　必须传的参数
    private static final String JSON_CHECK_NOT_EMPTY = "not_empty"; // json校验　必须传且不能为空的参数
    /**
     * init only starts a read while this is MOCK_NOT_INIT; the read thread then settles it to
     * MOCK_ON or MOCK_OFF.
     */
    private static int isMock = MOCK_NOT_INIT;      // 是否处于模拟环境
    private static boolean dataCollect = false;     // 是否开启数据收集功能
    /**
     * The most recently built selection dialog, kept so an item click can dismiss it.
     */
    private static AlertDialog alertDialog;
    /**
     * Parsed root of the mock file: top-level keys are function codes as strings, next to an
     * optional "config" object.
     */
    private static JSONObject data;

    /**
     * 处理扩展功能
     * @param context ctx
     * @param functionCode 扩展功能code
     * @param params 入参
     * @param callCheck 是否为接口执行前的调用
     */
    public static boolean handleExtendedFunction(final Context context, final int functionCode, String params, boolean callCheck) {
        // Not handled while mocking is off or the background read has not finished.
        if(isMock != MOCK_ON){
            return false;
        }
        // A local copy, so the null check and every later use see the same object.
        JSONObject data = ExtFunctionMockDataHandler.data;
        if(data == null){
            return false;
        }

        try {
            // 调用的扩展功能有没有配置模拟数据
            JSONObject mockData = data.optJSONObject(String.valueOf(functionCode));
            // Entries are keyed by the decimal function code, so code 101 reads the object under
            // "101". With no entry, the real call handles it.
            if(mockData == null){
                return false;
            }

            // 是否替换真实的调用
            boolean overwrite = mockData.optBoolean("overwrite");
            // 接口前的调用时，只有当模拟数据配置了overwrite为true时，才能返回
            if(callCheck && !overwrite){
                // Before the real call, a mock is used only if its entry sets overwrite to true.
                // After the real call overwrite is ignored, so any existing entry answers.
                return false;
            }

            // check json参数
            if(checkJsonParams(context, functionCode, params, mockData)){
                // A failed parameter check counts as handled: the problems were shown as toasts
                // and no result is delivered.
                return true;
            }

            // 返回结果在json中的情况
            JSONObject callback = mockData.optJSONObject("callback");
            // A callback object takes priority over callback_selections, and its result is
            // delivered at once. A missing success reads as false and missing data as an empty
            // string.
            if(callback != null){
                boolean success = callback.optBoolean("success");
                String respondData = callback.optString("data");
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, success, respondData);
                Toast.makeText(context, "已返回模拟数据", Toast.LENGTH_SHORT).show();
                return true;
            }

            // 返回结果在配置选项中的情况
            JSONArray callbackSelections = mockData.optJSONArray("callback_selections");
            // Returns true as soon as the dialog is shown, before the user picks anything. The
            // listener passes only the message on, ignoring its code argument.
            if(callbackSelections != null){
                handleRespondSelections(functionCode, callbackSelections, new ResultListener() {
                    @Override
                    public void onSuccessResult(int code, String msg) {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, true, msg);
                    }

                    @Override
                    public void onFailResult(int code, String msg) {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, false, msg);
                    }
                });
                return true;
            }
        } catch (Exception e) {
            // An error, such as a selection entry that is not an object, is printed and falls
            // through to false so the real call proceeds.
            e.printStackTrace();
        }
        // Also reached when an entry has neither callback nor callback_selections.
        return false;
    }


    /**
     * 在接口执行之前调用
     * 只有配置overwrite为true时才会返回模拟数据
     * @return 是否成功处理了，处理返回true
     */
    public static boolean handleExtendedFunctionBefore(Context ctx, int type, String params){
        TaldaLiaLog.d("handleExtendedFunctionBefore");
        return handleExtendedFunction(ctx, type, params, true);
    }

    /**
     * 在接口执行完之后调用
     * @return 是否成功处理了，处理返回true
     */
    public static boolean handleExtendedFunctionAfter(Context ctx, int type, String params){
        TaldaLiaLog.d("handleExtendedFunctionAfter");
        return handleExtendedFunction(ctx, type, params, false);
    }

    /**
     * 开启数据收集时，输出扩展接口回调数据的log
     */
    public static void handleExtendedFunctionLog(int functionCode, boolean success, String data){
        // Logs only when the config set data_collect to true, and writes to the Android log under
        // TAG.
        if(!dataCollect) return;

        Log.d(TAG, "ExtendedFunctionLog:\n"
        +"code="+functionCode+"\n"
        +"success="+success+"\n"
        +"data="+data);
    }

    /**
     * 在后台线程中读取assets中的模拟数据配置文件
     */
    public static void init(Context ctx){
        if(isMock == MOCK_NOT_INIT) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AssetManager assetManager = ctx.getAssets();

                    boolean isFindJsonFile = false;
                    try {
                        // 读取所有的Assets文件
                        String[] files = assetManager.list("");
                        // Only the assets root is listed, so the file must sit directly in assets,
                        // not in a subfolder.
                        if (files != null) {
                            for (String file : files) {
                                if(file.equals(MOCK_DATA_JSON)) {
                                    isFindJsonFile = true; // 找到assets目录中的模拟数据配置文件
                                    break;
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isMock = MOCK_OFF;
                    }

                    if(isFindJsonFile){
                        // 读取json文件的内容
                        try {
                            String jsonString;
                            try (InputStream inputStream = ctx.getAssets().open(MOCK_DATA_JSON)) {
                                int size = inputStream.available();
                                byte[] buffer = new byte[size];
                                inputStream.read(buffer);
                                jsonString = new String(buffer, StandardCharsets.UTF_8);
                            }

                            // 转为JSON对象, 处理json数据
                            data = new JSONObject(""+jsonString);

                            // 是否打开数据模拟
                            JSONObject config = data.optJSONObject("config");
                            // data is assigned before config is checked, so it stays set even when
                            // mocking ends up off; handle calls still stop at the isMock check.
                            if(config != null){
                                // data_collect is read before enable, so callback logging can be
                                // on while mocking is off.
                                if(config.optBoolean("data_collect")){
                                    dataCollect = true;
                                }

                                if(!config.optBoolean("enable")){
                                    isMock = MOCK_OFF;
                                    return;
                                }
                            }
                            // Reached both when enable is true and when the file has no config
                            // object at all.
                            isMock = MOCK_ON;

                            TaldaLiaLog.d("MockDataHandler MOCK_ON");
                        } catch (Exception e) {
                            e.printStackTrace();
                            isMock = MOCK_OFF;
                        }
                    }else{
                        isMock = MOCK_OFF;
                    }
                    Log.d(TAG, "isMock="+isMock+", dataCollect="+dataCollect);
                }
            }).start();
        }
    }

    /**
     * Returns true when the call should count as handled, because a parameter breaks a check_json
     * rule or the rules cannot be read; false lets the mock result be delivered. Each check_json
     * key names a parameter and holds a "type" of string, int or boolean and a "require" of
     * required or not_empty.
     */
    private static boolean checkJsonParams(Context ctx, int functionType, String jsonParams, JSONObject mockData) {
        // json解析，如果参数不存在，就提示对接方加上，方便对接
        JSONObject checkJson = mockData.optJSONObject("check_json");
        if(checkJson != null){
            JSONObject targetJson = null;
            try {
                // Null or non-JSON params leave targetJson null, which is reported as a format
                // error.
                if (jsonParams != null) {
                    targetJson = new JSONObject(jsonParams);
                }
            } catch (JSONException ignored) {
            }

            try {
                boolean error = false;
                if(targetJson == null){
                    error = true;
                    printLog(ctx, "（" + functionType +"）拓展接口入参有误：非JSON格式");
                }else {
                    // Every key is checked and each problem gets its own toast; error only decides
                    // the return value once the loop ends.
                    Iterator<String> iterator = checkJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (TextUtils.isEmpty(key)) continue;

                        JSONObject item = checkJson.optJSONObject(key);
                        // A rule that is not an object returns false at once, discarding problems
                        // already found, so the mock result is still delivered.
                        if (item == null) return false;

                        String type = item.optString("type");
                        String must = item.optString("require");

                        // 判断必须字段
                        if (must.equals(JSON_CHECK_REQUIRED)) {
                            // required only checks that the key is present, so an empty string
                            // passes.
                            if (!targetJson.has(key)) {
                                error = true;
                                printLog(ctx, "（" + functionType + "）拓展接口入参有误：缺失参数：" + key);
                            }
                        } else if (must.equals(JSON_CHECK_NOT_EMPTY)) {
                            if (!targetJson.has(key)) {
                                error = true;
                                printLog(ctx, "（" + functionType + "）拓展接口入参有误：缺失参数：" + key);
                            } else {
                                // getString turns non-string values into text, so only an empty
                                // string value fails here, not 0 or false.
                                if (TextUtils.isEmpty(targetJson.getString(key))) {
                                    error = true;
                                    printLog(ctx, "（" + functionType + "）拓展接口入参有误：参数为空：" + key);
                                }
                            }
                        }

                        // 判断类型
                        if (targetJson.has(key)) {
                            // Types follow the parsed Java class. A whole number within int range
                            // parses as Integer and maps to int, while decimals, longer numbers,
                            // objects, arrays and null map to an empty name. For example,
                            // {"level":3} passes a type of int but {"level":"3"} is reported as
                            // string.
                            Object value = targetJson.get(key);
                            String valType = "";
                            if (value instanceof String) {
                                valType = "string";
                            } else if (value instanceof Integer) {
                                valType = "int";
                            } else if (value instanceof Boolean) {
                                valType = "boolean";
                            }

                            if (!valType.equals(type)) {
                                error = true;
                                printLog(ctx, "（" + functionType + "）拓展接口入参有误：参数类型有误：" + key + "，输入为" + valType + "，期望为" + type);
                            }
                        }
                    }
                }
                if (error) {
                    return true;
                }
            } catch (JSONException e) {
                // Treated as a broken mock file: a toast asks for a check and the call counts as
                // handled.
                e.printStackTrace();
                Toast.makeText(ctx, "模拟数据配置文件有误，请检查", Toast.LENGTH_SHORT).show();
                return true;
            }
        }

        return false;
    }

    /**
     * 在模拟数据配置了回调选择项的时候，调用此方法弹出选择框
     */
    private static void handleRespondSelections(int functionCode, JSONArray callbackSelections, ResultListener resultListener) throws JSONException {
        // The dialog is built on the SDK singleton's context, not on the caller's context.
        Context ctx = TaldaLiaSDK.getInstance().getContext();
        List<Item> items = new ArrayList<>();
        // Each entry becomes one row. getJSONObject throws for a non-object entry, which aborts
        // before any dialog appears and propagates to the caller.
        for (int i = 0; i < callbackSelections.length(); i++) {
            JSONObject item = callbackSelections.getJSONObject(i);
            boolean success = item.optBoolean("success");
            String data = item.optString("data");
            String desc = item.optString("desc");
            items.add(new Item(desc, success, data));
        }

        // 创建一个 ArrayAdapter 并设置数据和布局
        ArrayAdapter<Item> adapter = new CustomAdapter(ctx, android.R.layout.simple_list_item_2, items);

        // 创建一个 ListView 并设置适配器
        ListView listView = new ListView(ctx);
        listView.setAdapter(adapter);

        // 设置 ListView 的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row delivers its result and dismisses the dialog. Closing the dialog
                // without choosing delivers nothing.
                Item selectedItem = items.get(position);
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(functionCode, selectedItem.getSuccess(), selectedItem.getData());
                Toast.makeText(ctx, "已返回模拟数据", Toast.LENGTH_SHORT).show();

                if(alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        // A long press only previews the row's result, and returning true keeps the press from
        // also counting as a click.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Item selectedItem = items.get(position);
                String msg = "返回数据预览: \nsuccess=" + selectedItem.getSuccess() + "\ndata=" + selectedItem.getData();
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // 创建一个 AlertDialog 并设置布局为 ListView
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("选择模拟交互("+functionCode+")");
        builder.setView(listView);

        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();  //获取宽
        int height = windowManager.getDefaultDisplay().getHeight();//获取高

        // Stored in the static field so the click listener can dismiss it; each new dialog
        // replaces the previous reference.
        alertDialog = builder.create();

        // Sizes the dialog to 85 percent of the display width and 70 percent of its height, e.g. a
        // 1080 by 2340 display gives 918 by 1638.
        alertDialog.getWindow().setLayout((int) (width * 0.85), (int) (height * 0.7));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        alertDialog.getWindow().setAttributes(lp);

        // 显示 AlertDialog
        alertDialog.show();
    }

    /**
     * Each problem goes both to the SDK log between marker lines and to a short toast.
     */
    private static void printLog(Context context, String log) {
        TaldaLiaLog.d("***********************************");
        TaldaLiaLog.d(log);
        TaldaLiaLog.d("***********************************");
        Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
    }

    // 数据选择项
    static class Item {
        /**
         * desc labels the row, while success and data are the values handed to
         * onExtendedFunctionInterfaceResult.
         */
        private final String desc;
        private final boolean success;
        private final String data;

        public Item(String desc, boolean success, String data) {
            this.desc = desc;
            this.success = success;
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public String getDesc() {
            return desc;
        }

        public boolean getSuccess() {
            return success;
        }
    }

    /**
     * Shows each Item in the platform two-line layout: desc on a single first line, and success
     * and data on a second line of up to three lines.
     */
    static class CustomAdapter extends ArrayAdapter<Item> {

        public CustomAdapter(Context context, int resource, List<Item> items) {
            super(context, resource, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates only when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }

            // 获取当前位置的数据项
            Item item = getItem(position);

            if (item != null) {
                // 获取布局中用于显示数据的 TextView
                TextView textView1 = convertView.findViewById(android.R.id.text1);
                TextView textView2 = convertView.findViewById(android.R.id.text2);

                // 设置显示的值
                textView1.setText(item.getDesc());
                textView1.setMaxLines(1);
                textView2.setText("success="+item.getSuccess()+", data="+item.getData());
                textView2.setMaxLines(3);
            }

            return convertView;
        }
    }
}
