/*
 * Robolectric tests that drive the China and Vietnam real-name screens and the phone-binding
 * screen, then check toasts, whether each screen finishes, and the SDK's real-name flags. The
 * tests type into fields found by resource name, tap buttons and touch date fields. Each test
 * starts from an SDK that SwitchBindFixture has initialised with a guest logged in, and Await
 * waits for server replies before assertions. LeLanConfig.is_real and the shared LeLanInitInfo are
 * process-wide, so tests reset is_real before expecting it to turn true and set server modes
 * before building each screen.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import testsupport.Await;

/**
 * Real-name verification with a China identity card and the Vietnam form, and the
 * mistakes each screen turns back before asking the server; the back key on the phone-binding
 * and real-name screens per the server's modes.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameScreensTest {

    static {
        // Runs once when the class loads, before any test or setup.
        Await.server();
    }

    @After
    public void settle() {
        // Called after every test, whatever its outcome.
        Await.settle();
    }

    @Before
    public void setUp() {
        // Every test starts with a freshly initialised SDK and a guest session; the over-age test
        // initialises a second time on top of this.
        SwitchBindFixture.guest(SwitchBindFixture.init());
    }

    /**
     * Finds the view by its resource name through ResourceUtil.getId and sets its text; the view
     * must be a TextView or the cast fails.
     */
    private static void type(Activity screen, String id, String text) {
        ((TextView) screen.findViewById(ResourceUtil.getId(screen, id))).setText(text);
    }

    /**
     * Sends only an ACTION_DOWN at (0, 0) with no matching UP, which reaches a touch listener but
     * not a click listener; the date fields are opened this way rather than by performClick.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * Opens a new China real-name screen, fills name and card number and submits; results are read
     * afterwards from toasts and isFinishing.
     */
    private static RealnameActivity chinaForm(String name, String id) {
        RealnameActivity screen = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        type(screen, "realname_ed", name);
        type(screen, "identitynumber_ed", id);
        screen.confirmButton.performClick();
        return screen;
    }

    @Test
    public void chinaIdentityCardVerifies() {
        // Cleared first so the assertion below can only pass if this verification set it.
        LeLanConfig.is_real = false;
        RealnameActivity screen = chinaForm("张三", "11010519491231002X");
        Await.until(screen::isFinishing);
        assertTrue(LeLanConfig.is_real);
    }

    @Test
    public void chinaFormTurnsBackAnEmptyFieldANonChineseNameAndABadCard() {
        // Each case uses a fresh screen; the first two are refused at once, so the latest toast is
        // read without waiting.
        RealnameActivity screen = chinaForm("张三", "");
        assertEquals(LanguageUtils.lanuage(screen, "syhw_message_input_null_remind"), ShadowToast.getTextOfLatestToast());
        screen = chinaForm("Zhang San", "11010519491231002X");
        assertEquals(LanguageUtils.lanuage(screen, "syhw_identify_name_input_rimind"), ShadowToast.getTextOfLatestToast());
        // A ten-digit card number: the test waits for this test's third toast instead of reading
        // its text, then checks the screen stays open.
        RealnameActivity badCard = chinaForm("张三", "1101051949");
        Await.until(() -> ShadowToast.shownToastCount() == 3);
        assertFalse(badCard.isFinishing());
    }

    private static VNRealNameActivity vietnamForm(int birthYear, String idNumber) {
        return vietnamForm(Robolectric.buildActivity(VNRealNameActivity.class).setup().get(), birthYear, idNumber);
    }

    /** Fills the Vietnam form, picking the birthday and the card's date on their date pickers. */
    private static VNRealNameActivity vietnamForm(VNRealNameActivity screen, int birthYear, String idNumber) {
        // Text fields are set directly; gender and the two dates need their own widgets.
        type(screen, "et_full_name", "Nguyen Van A");
        type(screen, "et_province", "Ha Noi");
        type(screen, "tv_country", "Viet Nam");
        type(screen, "et_address", "1 Trang Tien");
        type(screen, "et_people_id", idNumber);
        type(screen, "tv_people_id_place", "Ha Noi");
        screen.genderText.performClick();
        // Picks the first item of the gender popup, whose text vietnamFormVerifies expects to be
        // nam giới.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        // Touching a date field is what points screen.datePicker at it, so each updateDate below
        // lands on the field touched just before it.
        touch(screen.birthdayEdit);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // First day of the month six months from now: in March (Calendar.MONTH 2) it is (2 + 6) %
        // 12 = 8, September; Calendar and updateDate both count months from 0.
        screen.datePicker.updateDate(birthYear, (month + 6) % 12, 1);
        touch(screen.idDateEdit);
        // The card's issue date uses the same month rule in 2015.
        screen.datePicker.updateDate(2015, (month + 6) % 12, 1);
        screen.submitButton.performClick();
        return screen;
    }

    @Test
    public void vietnamFormVerifies() {
        // 1990 gives an adult age in any current year, and the nine-digit number is one the form
        // accepts.
        VNRealNameActivity screen = vietnamForm(1990, "012345678");
        assertEquals("nam giới", screen.genderText.getText().toString());
        // Success is read from the current login data's real-name flag.
        Await.until(screen::isFinishing);
        assertTrue(LeLanSDK.getInstance().getLoginData().getData().isIs_real());
    }

    @Test
    public void vietnamFormTurnsBackAnUnderAgeBirthdayAShortIdAndAnEmptyField() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Ten years before the current year is under 18 whatever month the picker sets.
        VNRealNameActivity screen = vietnamForm(year - 10, "012345678");
        assertEquals("Bạn chưa đủ 18 tuổi, vui lòng xác minh lại.", ShadowToast.getTextOfLatestToast());
        // A four-digit number is refused with its own toast.
        screen = vietnamForm(1990, "0123");
        assertEquals("Số chứng minh nhân dân không chính xác, vui lòng xác minh lại.", ShadowToast.getTextOfLatestToast());
        // A blank form: submitting gives the empty name field a styled (Spanned) hint, verifies
        // nothing and keeps the screen open.
        screen = Robolectric.buildActivity(VNRealNameActivity.class).setup().get();
        screen.submitButton.performClick();
        assertTrue(screen.fullNameEdit.getHint() instanceof android.text.Spanned);
        assertFalse(LeLanSDK.getInstance().getLoginData().getData().isIs_real());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void overAgeCheckOpensTheVietnamFormAfterANewGuestsLogin() {
        // The property shapes the init reply so the over-age check is shown; it is cleared in
        // finally right after init, even if init throws, so no later init sees it.
        System.setProperty("standin.init.over_age_check", "display");
        Activity host;
        try {
            host = SwitchBindFixture.init();
        } finally {
            System.clearProperty("standin.init.over_age_check");
        }
        // The guest login after that init is what opens the Vietnam form by itself.
        SwitchBindFixture.guest(host);
        VNRealNameActivity screen = Await.started(host, VNRealNameActivity.class);
        // The same screen is filled twice: the under-age birthday is refused and the screen stays,
        // then an adult birthday is accepted.
        vietnamForm(screen, Calendar.getInstance().get(Calendar.YEAR) - 10, "012345678");
        assertEquals("Bạn chưa đủ 18 tuổi, vui lòng xác minh lại.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        vietnamForm(screen, 1990, "012345678");
        Await.until(screen::isFinishing);
        assertTrue(LeLanSDK.getInstance().getLoginData().getData().isIs_real());
    }

    /**
     * Calls onKeyDown directly with a back-key down event; callers ignore the returned value and
     * look at toasts and isFinishing instead.
     */
    private static boolean back(Activity screen) {
        return screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyFollowsTheServersBindingAndRealNameModes() {
        // The init info is shared SDK state; each mode is changed before building a fresh screen,
        // and changes stay for the rest of this test.
        LeLanInitInfo info = LeLanSDK.getInstance().getLeLanInitInfo();
        // With binding set to hard, back is refused with a toast and the screen stays.
        info.setLeLanBindPhone("hard");
        PhoneBinding phone = Robolectric.buildActivity(PhoneBinding.class).setup().get();
        back(phone);
        assertEquals(LanguageUtils.lanuage(phone, "syhw_please_binding_phone"), ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        // With medium, back closes the screen and starts another whose openmode extra is login.
        info.setLeLanBindPhone("medium");
        phone = Robolectric.buildActivity(PhoneBinding.class).setup().get();
        back(phone);
        assertEquals("login", shadowOf(phone).getNextStartedActivity().getStringExtra("openmode"));
        assertTrue(phone.isFinishing());

        // Opened from login with card auth hidden and auth name hard, back on the real-name screen
        // is refused with a toast.
        info.setLeLanCardauthname("hidden");
        info.setLeLanAuthName("hard");
        RealnameActivity realName = Robolectric.buildActivity(RealnameActivity.class,
                new Intent().putExtra("openmode", "login")).setup().get();
        back(realName);
        assertEquals(LanguageUtils.lanuage(realName, "syhw_please_binding_message"), ShadowToast.getTextOfLatestToast());
        assertFalse(realName.isFinishing());
        // Opened from pay with auth pay medium, back both closes the screen and sets is_real,
        // which is cleared just before so the check shows back set it.
        info.setLeLanAuthPay("medium");
        LeLanConfig.is_real = false;
        realName = Robolectric.buildActivity(RealnameActivity.class, new Intent().putExtra("openmode", "pay")).setup().get();
        back(realName);
        assertTrue(realName.isFinishing() && LeLanConfig.is_real);
    }
}
