/*
 * Callback for a general request: the reply's Allbackinfo, or an error without details.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

/**
 * function:通用请求结果回调 (error: no reply)
 */
public interface AllbackinfoListener {
    void allbackinfosuccess(Allbackinfo allbackinfo);
    void allbackinfoerror();
}
