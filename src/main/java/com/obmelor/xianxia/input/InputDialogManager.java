/*
 * Shows a single floating text field over the Unity game, at a position and size the game chooses,
 * and reports its text back through Unity messages. Show first closes any earlier box, then builds
 * a Dialog from a layout found by name, styles the field from an InputDialogSetting and places the
 * window at the given pixel offsets. Text changes, the IME action and cancelling each send a
 * message tagged with the setting's fromId. The dialog field is shared, so Hide closes whatever
 * Show opened last.
 */
package com.obmelor.xianxia.input;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

/**
 * 游戏原生输入框：在游戏指定的位置显示一个输入框，把文本回传给Unity。
 * Each change sends "inputDialogText#<fromId>#<text>"; the IME action or the back key sends
 * "inputDialogEnd#<fromId>#<text>" and closes the box.
 */
public class InputDialogManager {
    private static InputDialogManager instance;
    /**
     * The dialog now shown, or null; only one is kept at a time.
     */
    private Dialog dialog;

    public static InputDialogManager GetInstance() {
        if (instance == null) {
            instance = new InputDialogManager();
        }
        return instance;
    }

    public void Show(Activity activity, InputDialogSetting setting) {
        Hide();
        String pkg = activity.getPackageName();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and view are looked up by name at runtime, so the app must contain a layout
        // unity_input_dialog with an EditText whose id is unity_input_text.
        dialog.setContentView(activity.getResources().getIdentifier("unity_input_dialog", "layout", pkg));
        EditText editText = dialog.findViewById(activity.getResources().getIdentifier("unity_input_text", "id", pkg));
        // Only bgcolor 1 gives a white field with black text. Any other value, including the
        // default 0, gives dark gray with white text.
        boolean white = setting.getBgcolor() == 1;
        editText.setBackgroundColor(white ? Color.WHITE : Color.DKGRAY);
        editText.setTextColor(white ? Color.BLACK : Color.WHITE);
        // fontSize is in pixels, not sp, so the user's font scale does not change it.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.getFontSize());
        editText.setGravity(setting.getGravity());
        editText.setInputType(inputType(setting.getKeyboardType()));
        // The text is set before the watcher is attached, so the initial text sends no
        // inputDialogText message; the cursor is then moved to its end.
        editText.setText(setting.getText());
        editText.setSelection(editText.length());
        int fromId = setting.getFromId();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                send("inputDialogText", fromId, s.toString());
            }
        });
        // Any editor action ends input, not only Done: the final text is sent, then Hide dismisses
        // the dialog.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            send("inputDialogEnd", fromId, v.getText().toString());
            Hide();
            return true;
        });
        // Pressing back cancels the dialog, which reports the current text. Dismissing through
        // Hide does not run this listener, so the end message goes out once.
        dialog.setOnCancelListener(d -> send("inputDialogEnd", fromId, editText.getText().toString()));

        Window window = dialog.getWindow();
        // A transparent background with no dimming keeps the game visible around the field, and
        // the keyboard opens with the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With TOP|START gravity, x and y are pixel offsets from the top and start edges. The
        // height wraps the field, and the width comes from the setting.
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = setting.getX();
        lp.y = setting.getY();
        lp.width = setting.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    public void Hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * keyboardType is Unity's TouchScreenKeyboardType: 2/4 numbers, 3 URL, 5 phone, 7 e-mail, else text.
     */
    private static int inputType(int keyboardType) {
        switch (keyboardType) {
            case 2:
            case 4:
                return InputType.TYPE_CLASS_NUMBER;
            case 3:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            case 5:
                return InputType.TYPE_CLASS_PHONE;
            case 7:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * Each message is also logged under the Unity tag before it is sent to OnSdkCallfunc on
     * SdkGameObject.
     */
    private static void send(String event, int fromId, String text) {
        Log.d("Unity", event + " " + fromId + ": " + text);
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnSdkCallfunc", event + "#" + fromId + "#" + text);
    }
}
