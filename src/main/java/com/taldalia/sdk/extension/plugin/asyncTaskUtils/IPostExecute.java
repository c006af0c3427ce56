package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

import org.json.JSONException;

/**
 * Runs on the main thread with the background result. A JSONException is printed by the task.
 */
public interface IPostExecute<Result> {
    void onPostExecute(Result result) throws JSONException;
}
