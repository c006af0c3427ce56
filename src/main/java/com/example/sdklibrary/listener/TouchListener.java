/*
 * Single-method callback told, with a Boolean, of a touch outside the inputs.
 */
package com.example.sdklibrary.listener;

/**
 * function:输入框外的触摸
 */
public interface TouchListener {
    void gettouchlistenersuccess(Boolean touched);
}
