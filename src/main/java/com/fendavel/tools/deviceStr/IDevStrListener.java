package com.fendavel.tools.deviceStr;

/**
 * Answer of the server's device-string request, on the main thread.
 */
public interface IDevStrListener {

    void onSuccess(String devStr);

    void onFailed(int code, String msg);
}
