package com.example.sdklibrary.utils.login;

/**
 * Outcome of a Facebook share.
 */
public interface FbICallback<T> {
    void onSuccess();

    void onCancel();

    void onError();
}
