/*
 * Chooses the app's display language and applies it to Android resources. saveLanguage first
 * limits a code to the supported list through handelLanguage, then stores it in shared preferences
 * under "lanuage_type". getLanguageLocale turns the stored code into a Locale, and
 * attachBaseContext, setConfiguration and setApplicationLanguage push that Locale into the process
 * defaults and into a context's configuration. When nothing is stored, the device locale captured
 * by saveSystemCurrentLanguage is used, so that method has to run before any apply method replaces
 * LocaleList's default. All state is static, behind a lazily created singleton.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiLanguageUtil {
    private static final String TAG = "MultiLanguageUtil";
    private static MultiLanguageUtil instance;
    /**
     * Codes that handelLanguage accepts; filled once by addLanguageList, which getInstance calls
     * when it first creates the instance.
     */
    private static ArrayList<String> languageList;

    /**
     * createConfigurationContext builds a separate context, so the caller has to use the returned
     * one for the chosen locale to show in resources loaded through it.
     */
    public static Context attachBaseContext(Context base) {
        return updateResources(base);
    }

    public static MultiLanguageUtil getInstance() {
        // Double-checked creation; the language list is built inside the lock on the first call
        // only.
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil();
                    addLanguageList();
                }
            }
        }
        return instance;
    }

    private MultiLanguageUtil() {
    }

    /**
     * Also changes the process-wide Locale and LocaleList defaults, so a later
     * saveSystemCurrentLanguage would record the app language instead of the device one.
     */
    private static Context updateResources(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale sysLocale = getInstance().getLanguageLocale(context);
        Log.d(TAG, "getLanguage " + getInstance().getLanguage(sysLocale));
        LocaleList localeList = new LocaleList(sysLocale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        Locale.setDefault(sysLocale);
        configuration.setLocale(sysLocale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Updates the context's existing Resources in place with updateConfiguration, so strings
     * loaded from this context afterwards use the stored language; a null context is only logged.
     */
    public void doSetConfiguration(Context context) {
        if (context == null) {
            LeLanLog.e(TAG, "No context, MultiLanguageUtil will not work!");
            return;
        }

        LeLanLog.e(TAG, "setConfiguration " + context);
        Locale sysLocale = getLanguageLocale(context);

        Configuration configuration = context.getResources().getConfiguration();
        LocaleList localeList = new LocaleList(sysLocale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        Locale.setDefault(sysLocale);
        context.createConfigurationContext(configuration);

        Resources resources = context.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the language to the context and then to its application context, so both resource
     * sets switch together; for a null context doSetConfiguration logs once and the second call is
     * skipped.
     */
    public void setConfiguration(Context context) {
        doSetConfiguration(context);
        if (context != null) {
            Context appContent = context.getApplicationContext();
            doSetConfiguration(appContent);
        }
    }

    /**
     * Saves the code and applies it again to each activity still reachable through its soft
     * reference; with no Application nothing is saved or applied.
     */
    private void setLanguage(String language) {
        Application app = AppGlobals.getApplication();
        if (app == null) {
            return;
        }
        SharedPreferencesUtils.setParam(app, "lanuage_type", language);

        List<SoftReference<Activity>> activityRefList = ApplicationHelper.getActivityRefList();
        if (activityRefList.isEmpty()) {
            return;
        }
        for (SoftReference<Activity> ref : activityRefList) {
            // References already cleared by the garbage collector are skipped.
            if (ref == null || ref.get() == null) {
                continue;
            }
            setConfiguration(ref.get());
        }

    }

    /**
     * Returns the input unchanged if any supported entry contains it as a substring, otherwise
     * "en": "pt" stays "pt" and "ja" becomes "en". addLanguageList runs first so the list is
     * present.
     */
    private String handelLanguage(String language) {
        addLanguageList();
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).contains(language)) {
                LeLanLog.d("支持当前语言： " + language);
                return language;
            }
        }
        LeLanLog.d("不支持当前语言： " + language + " 默认设置en");

        return "en";
    }

    /**
     * Formats a locale for logging as the language, plus "_" and the country when one is set:
     * Locale("vi","VN") gives "vi_VN", Locale.ENGLISH gives "en".
     */
    private String getLanguage(Locale locale) {
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + country;
    }


    /**
     * Builds the list once; later calls find it non-null and return. Order does not matter,
     * because handelLanguage only looks for any match.
     */
    private static void addLanguageList() {
        if (languageList == null) {
            languageList = new ArrayList<>();
            languageList.add(CN);
            languageList.add(ZH);
            languageList.add("vn");
            languageList.add(VI);
            languageList.add(TH);
            languageList.add(HI);
            languageList.add(KO);
            languageList.add(EN);
            languageList.add(DE);
            languageList.add("pt");
            languageList.add("es");
            languageList.add("fr");
            languageList.add("ru");
            languageList.add("id");
        }
    }

    /**
     * A stored choice is returned as is; with none, getSystemLanguage maps the device locale and
     * handelLanguage then checks the result.
     */
    public String getLanguage() {
        String lan = (String) SharedPreferencesUtils.getParam(AppGlobals.getApplication(), "lanuage_type", "");
        return TextUtils.isEmpty(lan) ? handelLanguage(getSystemLanguage(AppGlobals.getApplication())) : lan;
    }

    /**
     * Maps the device locale (saved at start, not the configuration's, which the app language
     * replaces) to one of the app's codes. Anything other than Indonesian, Vietnamese, Chinese
     * regions, en, ko and th becomes "en". A null context gives EN.
     */
    public String getSystemLanguage(Context context) {
        if (context == null) {
            return EN;
        }
        String DEF_LANGUAGE = "en";
        Locale systemLocale = getSysLocale();
        if (systemLocale == null) {
            systemLocale = Locale.getDefault();
        }
        String language = systemLocale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = systemLocale.toLanguageTag();
        }
        String secondLanguage;
        // toString gives forms such as "zh_CN" or "zh_CN_#Hans"; the first five characters keep
        // language and region, so script variants still match the region checks below.
        if (systemLocale.toString().length() >= 5) {
            secondLanguage = systemLocale.toString().substring(0, 5);
        } else {
            secondLanguage = systemLocale.toString();
        }

        //zh_CN ，简体中文；
        //zh_TW,繁體中文；
        //zh_*是中文；
        if ("in_ID".equals(systemLocale.toString()) || "in".equals(language)) {
            // "in" is the language code Locale reports for Indonesian, so both the full-tag match
            // and the language match end here.
            return "id";
        } else if (VI.equals(language)) {
            // Vietnamese comes back as "vn", which getLanguageLocale maps to vi_VN, as it does
            // "vi".
            return VN;
        } else {
            if (secondLanguage.equals("zh_CN")) {//中国
                return CN;
            } else if ("zh_HK".equals(secondLanguage) || "zh_MO".equals(secondLanguage) || "zh_TW".equals(secondLanguage)) {
                return ZH;  //香港 || 濠江 || 台灣
            } else if (!TextUtils.isEmpty(language)) {
                if ("en".equals(language)) {//英语
                    return "en";
                } else if ("ko".equals(language)) {//韩国
                    return language;
                } else if ("th".equals(language)) {//泰国
                    return language;
                } else {
                    return DEF_LANGUAGE;
                }
            } else {
                return DEF_LANGUAGE;
            }
        }
    }

    public void saveLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }

        LeLanLog.d("设置语言： " + language);

        setLanguage(handelLanguage(language));
    }

    public Locale getSysLocale() {
        return mCurrentSystemLocal;
    }

    /**
     * Maps the stored code to a Locale; an empty, missing or unknown code falls back to the device
     * locale captured by saveSystemCurrentLanguage, which is Locale.ENGLISH until that method
     * runs.
     */
    public Locale getLanguageLocale(Context context) {
        String language = (String) SharedPreferencesUtils.getParam(context, "lanuage_type", "");
        // A switch on a null String throws, so null becomes the empty string, which takes the
        // default branch.
        if (language == null) {
            language = "";
        }
        Locale sysLocale;
        switch (language) {
            case CN:
                sysLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case ZH:
                sysLocale = Locale.TRADITIONAL_CHINESE;
                break;
            case EN:
                sysLocale = Locale.ENGLISH;
                break;
            case ES:
                sysLocale = new Locale("es", "ES");
                break;
            case "pt":
                sysLocale = new Locale("pt", "PT");
                break;
            case "vn":
            case VI:
                sysLocale = new Locale("vi", "VN");
                break;
            case TH:
                sysLocale = new Locale("th", "TH");
                break;
            case HI:
                sysLocale = new Locale("hi", "IN");
                break;
            case DE:
                sysLocale = Locale.GERMAN;
                break;
            case FR:
                sysLocale = Locale.FRENCH;
                break;
            case KO:
                sysLocale = Locale.KOREA;
                break;
            case "id":
                sysLocale = new Locale("id", "ID");
                break;
            case RU:
                sysLocale = new Locale("ru", "RU");
                break;
            default:
                sysLocale = mCurrentSystemLocal;
        }

        Log.e(TAG, "getLanguageLocale " + " " + getLanguage(sysLocale));
        return sysLocale;
    }

    /**
     * Same steps as doSetConfiguration, but it also sets the older config.locale field and does
     * not check the context for null.
     */
    public void setApplicationLanguage(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // 应用用户选择语言
        Locale sysLocale = getLanguageLocale(context);
        config.locale = sysLocale;
        LocaleList localeList = new LocaleList(sysLocale);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        context.createConfigurationContext(config);
        Locale.setDefault(sysLocale);
        resources.updateConfiguration(config, dm);
    }

    /**
     * Short codes kept in preferences; per getLanguageLocale, "cn" is simplified and "zh"
     * traditional Chinese.
     */
    private static final String CN = "cn";
    private static final String ZH = "zh";
    private static final String EN = "en";
    private static final String VN = "vn";
    private static final String VI = "vi";
    private static final String TH = "th";
    private static final String HI = "hi";
    private static final String DE = "de";
    private static final String FR = "fr";
    private static final String KO = "ko";
    private static final String PT = "pt";
    private static final String ES = "es";
    private static final String RU = "ru";
    /**
     * Snapshot of the device locale, read by getSystemLanguage and used as the fallback in
     * getLanguageLocale.
     */
    private static Locale mCurrentSystemLocal = Locale.ENGLISH;

    /**
     * Takes the first entry of the current default LocaleList; call it before any apply method
     * here replaces that default with the app language.
     */
    public void saveSystemCurrentLanguage(Context context) {
        mCurrentSystemLocal = LocaleList.getDefault().get(0);
    }
}
