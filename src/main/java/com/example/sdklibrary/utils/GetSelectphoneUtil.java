package com.example.sdklibrary.utils;

import android.app.Activity;

import com.example.sdklibrary.bean.SelectPhone;

import java.io.File;
import java.util.List;

/**
 * The first saved account, from the app's list or from the copy on external storage.
 */
public class GetSelectphoneUtil {

    public static SelectPhone GetSelectPhone(Activity activity, String key) {
        List<SelectPhone> list = SharedPreferencesUtils.getSelectBean(activity, key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static SelectPhone getSelectBySd(File file) {
        List<SelectPhone> list = SharedPreferencesUtils.readbysd(file);
        return list.isEmpty() ? null : list.get(0);
    }
}
