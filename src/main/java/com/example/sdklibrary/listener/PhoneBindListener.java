/*
 * Callback for phone binding: the Bindphone reply, or an error.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Bindphone;

/**
 * function:手机绑定回调
 */
public interface PhoneBindListener {
    void phonebindsucces(Bindphone bindphone);
    void phonebinderror();
}
