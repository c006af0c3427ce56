/*
 * A form for Vietnamese real-name verification: full name, birthday, province, country, address,
 * gender, ID number, and the place and date the ID was issued. onCreate inflates the layout,
 * applies the configured orientation, looks up the fields and attaches listeners from
 * app.listeners for birthday touch, gender click, ID-date touch, close and submit. Static helpers
 * build the popups: a two-item gender list and two date pickers. The date pickers share the
 * datePicker field but keep their windows in datePopup and idDatePopup, each with its own dismiss
 * and date-change listener. The back key is ignored.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;

import app.listeners.BirthdayDateChangedListener;
import app.listeners.DatePopupDismissListener;
import app.listeners.DismissPopupTouchListener;
import app.listeners.PopupItemClickListener;
import app.listeners.RealNameSubmitListener;
import app.listeners.VNDateChangedListener;
import app.listeners.VNRealNameClickListener;
import app.listeners.VNRealNameCloseListener;
import app.listeners.VNRealNameDismissListener;
import app.listeners.VNRealNameTouchListener;

import java.util.ArrayList;

/**
 * 越南实名认证页面：填写姓名、性别、生日、地址和身份证信息并提交
 */
public class VNRealNameActivity extends BaseActivity {
    /**
     * Alias for this, used as the Context for lookups and inflation.
     */
    public final VNRealNameActivity self = this;

    // UI 控件
    public EditText fullNameEdit;      // 真实姓名输入框
    public EditText birthdayEdit;      // 出生日期输入框
    public EditText provinceEdit;      // 省份输入框
    public EditText countryEdit;       // 国家输入框
    public EditText addressEdit;       // 地址输入框
    public EditText idNumberEdit;      // 身份证号码输入框
    public EditText idPlaceEdit;       // 签发地点输入框
    public EditText idDateEdit;        // 签发日期输入框
    public TextView genderText;        // 性别选择框
    public ImageView closeImage;       // 关闭按钮
    public Button submitButton;        // 提交按钮

    // 弹窗标志
    public boolean isAdult = false;
    public boolean idDateValid = false;

    // 日期选择器
    public static final int NONE = 0;
    /**
     * Replaced with a new window on each showDatePopup call.
     */
    public PopupWindow datePopup;          // 日期选择弹窗
    /**
     * Shared by both date popups, so it always holds whichever picker was created last.
     */
    public DatePicker datePicker;          // 日期选择器
    /**
     * idDatePopup holds the popup opened by showIdDatePopup. datePopup holds the one from
     * showDatePopup.
     */
    public PopupWindow idDatePopup;        // 日期选择弹窗

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ==================== 设置方向 ====================
        View view = ((LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceUtil.getLayoutId(self, "activity_vn_realname_layout"), null);

        // 1002 横屏，1001 竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Same rule as the other pages: 1002 means landscape and 1001 means portrait, nothing
            // is set on API 26, and any other value leaves the orientation unchanged.
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("VNRealNameActivity", "onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("VNRealNameActivity", "onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // The orientation is requested before the view is attached.
        setContentView(view);

        // 初始化 UI 控件
        closeImage = findViewById(ResourceUtil.getId(self, "img_close"));
        fullNameEdit = findViewById(ResourceUtil.getId(self, "et_full_name"));
        birthdayEdit = findViewById(ResourceUtil.getId(self, "et_birthday"));
        provinceEdit = findViewById(ResourceUtil.getId(self, "et_province"));
        // The tv_country, tv_people_id_place and tv_people_id_date ids are assigned to EditText
        // fields. The views in the layout must be EditText, or the assignment throws
        // ClassCastException.
        countryEdit = findViewById(ResourceUtil.getId(self, "tv_country"));
        addressEdit = findViewById(ResourceUtil.getId(self, "et_address"));
        genderText = findViewById(ResourceUtil.getId(self, "et_gender"));
        idNumberEdit = findViewById(ResourceUtil.getId(self, "et_people_id"));
        idPlaceEdit = findViewById(ResourceUtil.getId(self, "tv_people_id_place"));
        idDateEdit = findViewById(ResourceUtil.getId(self, "tv_people_id_date"));
        submitButton = findViewById(ResourceUtil.getId(self, "btn_submit"));

        // 设置点击监听
        birthdayEdit.setOnTouchListener(new DismissPopupTouchListener(this));
        // The gender control is a TextView and takes clicks. The two date fields take touches
        // instead.
        genderText.setOnClickListener(new VNRealNameClickListener(this));
        idDateEdit.setOnTouchListener(new VNRealNameTouchListener(this));
        closeImage.setOnClickListener(new VNRealNameCloseListener(this));
        submitButton.setOnClickListener(new RealNameSubmitListener(this));
    }

    /**
     * 设置提示文字颜色
     *
     * @param editText 文本输入框
     */
    public static void applyHintColor(EditText editText) {
        // Wraps the existing hint and colours its whole length red. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either end from picking up the colour.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editText.getHint());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableStringBuilder.setSpan(colorSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannableStringBuilder);
    }

    /**
     * 显示性别选择弹窗
     *
     * @param activity 所在页面
     * @param anchorView 弹窗锚点控件
     */
    public static void showGenderPopup(VNRealNameActivity activity, View anchorView) {
        ArrayList<String> genders = new ArrayList<>();
        // The labels are shown exactly as stored here. PopupItemClickListener receives the same
        // list and the popup.
        genders.add("nam giới"); // 男
        genders.add("nữ giới");  // 女
        // Each entry uses the platform's single-TextView row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, genders);
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchorView);
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(new PopupItemClickListener(activity, genders, popup));
        popup.show();
    }

    /**
     * 在日期文本框下方显示日期选择弹窗
     *
     * @param activity 所在页面
     * @param dateText 日期文本框
     */
    public static void showDatePopup(VNRealNameActivity activity, EditText dateText) {
        // A new picker is built on every call, and the calendar view is hidden so only the date
        // fields show.
        activity.datePicker = new DatePicker(activity);
        activity.datePicker.setCalendarViewShown(false);
        // The popup is sized to the picker's own measured size.
        activity.datePopup = new PopupWindow(activity.datePicker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.datePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        activity.datePopup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.white)));
        activity.datePopup.setOnDismissListener(new DatePopupDismissListener(activity));

        int[] location = new int[2];
        dateText.getLocationOnScreen(location);
        // NO_GRAVITY makes the coordinates absolute from the screen's top-left. A field at (40,
        // 300) that is 48 px tall gets its popup at (40, 348), directly below the field.
        activity.datePopup.showAtLocation(dateText, Gravity.NO_GRAVITY, location[0], location[1] + dateText.getHeight());

        // One-element arrays let the listener update year and month in place. They start from the
        // picker's initial date, and the month is zero-based, so March is 2.
        final int[] year = {activity.datePicker.getYear()};
        final int[] month = {activity.datePicker.getMonth()};
        // init repeats the picker's current date only so it can attach the change listener.
        activity.datePicker.init(activity.datePicker.getYear(), activity.datePicker.getMonth(), activity.datePicker.getDayOfMonth(),
                new BirthdayDateChangedListener(dateText, activity, year, month));
    }

    /**
     * 判断字符串是否为空白字符串
     */
    public static boolean isBlank(String str) {
        // Returns true for null, "" or whitespace such as "   ", and false for " a ".
        return str == null || str.trim().isEmpty();
    }

    /**
     * 在日期文本框下方显示日期选择弹窗
     *
     * @param activity 所在页面
     * @param dateText 日期文本框
     */
    public static void showIdDatePopup(VNRealNameActivity activity, EditText dateText) {
        // Same layout as showDatePopup, but the popup is stored in idDatePopup with its own
        // dismiss and date listeners.
        activity.datePicker = new DatePicker(activity);
        activity.datePicker.setCalendarViewShown(false);
        activity.idDatePopup = new PopupWindow(activity.datePicker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.idDatePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        activity.idDatePopup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.white)));
        // Uses VNRealNameDismissListener instead of DatePopupDismissListener, and
        // VNDateChangedListener below instead of BirthdayDateChangedListener.
        activity.idDatePopup.setOnDismissListener(new VNRealNameDismissListener(activity));

        int[] location = new int[2];
        dateText.getLocationOnScreen(location);
        activity.idDatePopup.showAtLocation(dateText, Gravity.NO_GRAVITY, location[0], location[1] + dateText.getHeight());

        final int[] year = {activity.datePicker.getYear()};
        final int[] month = {activity.datePicker.getMonth()};
        activity.datePicker.init(activity.datePicker.getYear(), activity.datePicker.getMonth(), activity.datePicker.getDayOfMonth(),
                new VNDateChangedListener(dateText, activity, year, month));
    }

    /**
     * The empty body without a super call means the back key never closes this page.
     */
    @Override
    public final void onBackPressed() {
        // 不响应返回键
    }
}
