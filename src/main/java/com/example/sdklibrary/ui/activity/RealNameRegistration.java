/*
 * Activity that only inflates the "activity_real_name_registration" layout by resource name and
 * shows it.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.sdklibrary.utils.ResourceUtil;

/**
 * @Description: 强制实名认证
 */

public class RealNameRegistration extends BaseActivity {
    public final RealNameRegistration context = this;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The layout id is looked up by name through ResourceUtil and inflated without a parent.
        View view = inflater.inflate(ResourceUtil.getLayoutId(context,"activity_real_name_registration"), null);
        setContentView(view);
    }

}
