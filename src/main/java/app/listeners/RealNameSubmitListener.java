/*
 * Validates the real-name form on VNRealNameActivity when submit is clicked and, if every check
 * passes, sends the data to the server. The nine fields are read and checked in turn. A failed
 * check sets a shared empty flag, recolors that field's hint and logs, and some checks also show a
 * toast. Every problem is therefore flagged in one pass instead of stopping at the first. Only
 * when no check fails is a parameter map built and RealNameTask run in the background, with
 * RealNameCallback passing the result to a RealNameResultListener for the activity.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.VNRealNameActivity;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.sdk.async.RealNameCallback;
import app.sdk.async.RealNameTask;

import java.util.HashMap;

// 实名认证信息点击确定
public final class RealNameSubmitListener implements View.OnClickListener {
    public final VNRealNameActivity activity;
    public RealNameSubmitListener(VNRealNameActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
                final String fullName = EditTextUtil.getTrimmedText(activity.fullNameEdit);
                final String birthday = EditTextUtil.getTrimmedText(activity.birthdayEdit);
                final String state = EditTextUtil.getTrimmedText(activity.provinceEdit);
                final String country = EditTextUtil.getTrimmedText(activity.countryEdit);
                final String addr = EditTextUtil.getTrimmedText(activity.addressEdit);
                // Gender is read straight from genderText rather than through EditTextUtil. Its
                // failure below sets the hint color to red directly instead of calling
                // applyHintColor.
                final String sex = activity.genderText.getText().toString().trim();
                final String idCard = EditTextUtil.getTrimmedText(activity.idNumberEdit);
                final String idCardAddr = EditTextUtil.getTrimmedText(activity.idPlaceEdit);
                final String idCardDate = EditTextUtil.getTrimmedText(activity.idDateEdit);
                // Stays false only if every check below passes. No check returns early.
                boolean empty = false;
                if (VNRealNameActivity.isBlank(fullName)) {
                    empty = true;
                    LeLanLog.d("VNRealNameActivity", "姓名字段为空");
                    VNRealNameActivity.applyHintColor(activity.fullNameEdit);
                }
                // isAdult holds the 18-or-older result set by
                // BirthdayDateChangedListener. If it is false, the check fails and the under-18
                // toast shows, even when a birthday is filled in.
                if (VNRealNameActivity.isBlank(birthday) || !activity.isAdult) {
                    // Only the age case gets a toast. A blank birthday while isAdult is true just
                    // recolors the hint.
                    if (!activity.isAdult) {
                        Toast.makeText(activity.self, "Bạn chưa đủ 18 tuổi, vui lòng xác minh lại.", Toast.LENGTH_SHORT)
                                .show();
                    }
                    empty = true;
                    LeLanLog.d("VNRealNameActivity", "生日字段为空");
                    VNRealNameActivity.applyHintColor(activity.birthdayEdit);
                }
                if (VNRealNameActivity.isBlank(state)) {
                    empty = true;
                    VNRealNameActivity.applyHintColor(activity.provinceEdit);
                    LeLanLog.d("VNRealNameActivity", "省份字段为空");
                }
                if (VNRealNameActivity.isBlank(country)) {
                    empty = true;
                    VNRealNameActivity.applyHintColor(activity.countryEdit);
                    LeLanLog.d("VNRealNameActivity", "国家字段为空");
                }
                if (VNRealNameActivity.isBlank(addr)) {
                    empty = true;
                    VNRealNameActivity.applyHintColor(activity.addressEdit);
                    LeLanLog.d("VNRealNameActivity", "地址字段为空");
                }
                if (VNRealNameActivity.isBlank(sex)) {
                    empty = true;
                    activity.genderText.setHintTextColor(Color.RED);
                    LeLanLog.d("VNRealNameActivity", "性别字段为空");
                }
                // The check fails on a blank value or on fewer than 9 characters in the re-read,
                // trimmed field text. Example: "12345678" has 8 characters, so it fails and shows
                // the ID-number toast. A blank field has length 0, which is also below 9, so it
                // shows that toast too.
                if (VNRealNameActivity.isBlank(idCard) || (activity.idNumberEdit.getText().toString().trim()).length() < 9) {
                    empty = true;
                    VNRealNameActivity.applyHintColor(activity.idNumberEdit);
                    if ((activity.idNumberEdit.getText().toString().trim()).length() < 9){
                        Toast.makeText(activity.self, "Số chứng minh nhân dân không chính xác, vui lòng xác minh lại.", Toast.LENGTH_SHORT)
                                .show();
                    }
                    LeLanLog.d("VNRealNameActivity", "身份证号字段为空");
                }
                if (VNRealNameActivity.isBlank(idCardAddr)) {
                    empty = true;
                    VNRealNameActivity.applyHintColor(activity.idPlaceEdit);
                    LeLanLog.d("VNRealNameActivity", "身份证发放地字段为空");
                }
                // A false idDateValid fails this check and shows its own toast, even when the
                // date text is present.
                if (VNRealNameActivity.isBlank(idCardDate) || !activity.idDateValid) {
                    VNRealNameActivity.applyHintColor(activity.idDateEdit);
                    empty = true;
                    // A blank date while idDateValid is true recolors the hint and sets the flag
                    // without a toast.
                    if (!activity.idDateValid){
                        Toast.makeText(activity.self, "Ngày đăng ký chứng minh nhân dân không chính xác, vui lòng xác minh lại.", Toast.LENGTH_SHORT)
                                .show();
                    }
                    LeLanLog.d("VNRealNameActivity", "身份证有效期字段为空");
                }

                // Several toasts can be queued by one click. For example, an under-18 birthday
                // plus a short ID number gives two.
                if (empty) {
                    LeLanLog.d("VNRealNameActivity", "请填写所有必填字段");
                } else {
                    // 有值后提交实名信息请求到服务器，并进行相关处理
                    LeLanLog.d("VNRealNameActivity", "所有字段均不为空");
                    final HashMap<String, String> child = new HashMap<>();
                    // user_id is read from LeLanSDK's login data, so that login data and its data
                    // object must exist when the form is submitted.
                    child.put("user_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                    // Each value is sent exactly as read above, with no reformatting of the
                    // birthday or ID date text.
                    child.put("fullname", fullName);
                    child.put("birthday", birthday);
                    child.put("province", state);
                    child.put("country", country);
                    child.put("address", addr);
                    child.put("gender", sex);
                    child.put("peopleId", idCard);
                    child.put("peopleId_place_get", idCardAddr);
                    child.put("peopleId_date_get", idCardDate);
                    // RealNameResultListener is built with the activity and wrapped by
                    // RealNameCallback as the post-execute step. start receives an empty Void
                    // array as its arguments.
                    RealNameResultListener l = new RealNameResultListener(activity);
                    LeLanAsyncTask.newBuilder().setDoInBackground(new RealNameTask(child))
                            .setPostExecute(new RealNameCallback(l)).start(new Void[0]);
                }
            }
        }
