/*
 * Checks and requests Android runtime permissions, taking either an array or one string of names
 * joined by "|". The string forms split their input with getPermissionArr and hand it to the array
 * forms. Below API 23 every check and request reports granted. A request returns false only after
 * it shows the system dialog, and the user's answer then reaches the calling activity's
 * onRequestPermissionsResult under the given code.
 */
package com.obmelor.xianxia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
	/**
	 * 检查是否已经获得对应权限，permission为"|"分割的权限组
	 * */
	public static boolean checkPermissions(Context context, String permission){
		// From API 23 the string is split and each part is checked, so "a|b" counts as granted
		// only when both a and b are.
		if (Build.VERSION.SDK_INT >= 23) {
			Log.i("Unity", "CheckPermissions, permission: "+ permission);
			return checkPermissions(context, getPermissionArr(permission));
		}

		return true;
	}

	/**
	 * 检查是否已经获得对应权限
	 * */
	public static boolean checkPermissions(Context context, String[] permissions){
		// A null or empty array, or any API below 23, counts as granted. Otherwise the loop
		// returns false at the first permission not granted and does not check the rest.
		if (Build.VERSION.SDK_INT >= 23 && permissions != null) {
			for (String permission: permissions) {
				int result = ContextCompat.checkSelfPermission(context, permission);
				Log.i("Unity", "CheckPermissions, permission: "+ permission +", result: "+ result);
				if (result != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}

		return true;
	}

	/**********************************系统相机相关权限 - Start*********************************/

	public static String[] getCameraPermissions(){

		// From API 33 only CAMERA is returned; earlier levels also get the external storage read
		// and write permissions.
		if (Build.VERSION.SDK_INT >= 33){
			return new String[]
					{
							Manifest.permission.CAMERA
					};
		}else {
			return new String[]
					{
							Manifest.permission.CAMERA,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE
					};
		}
	}

	/**********************************系统相机相关权限 - End*********************************/

	/**********************************系统相册相关权限 - Start*********************************/
	public static String[] getGalleryPermissions(){
		// Branches run from the newest level down: API 34 adds partial media selection, 33 uses
		// the media permissions, and older levels use external storage.
		if (Build.VERSION.SDK_INT >= 34){
			return new String[]
					{
							Manifest.permission.READ_MEDIA_IMAGES,
							Manifest.permission.READ_MEDIA_VIDEO,
							Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
					};
		}else if (Build.VERSION.SDK_INT >= 33){
			return new String[]
					{
							Manifest.permission.READ_MEDIA_IMAGES,
							Manifest.permission.READ_MEDIA_VIDEO,
					};
		}else {
			return new String[]
					{
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
					};
		}
	}
	/**********************************系统相册相关权限 - End*********************************/

	public static String[] getPermissionArr(String permission) {
		String[] permissionArr;

		// A name without a pipe becomes a one-element array; "a|b" becomes ["a","b"].
		if (permission.contains("|")) {
			permissionArr = permission.split("\\|");
		} else {
			permissionArr = new String[1];
			permissionArr[0] = permission;
		}

		return permissionArr;
	}
	
	/**
	 * 请求权限，如果已经获取了权限，返回true，否则弹窗请求
	 * */
	public static boolean requestPermissions(Activity activity, Context context, String permission, int code) {
		// Null or empty input counts as nothing to request, so true is returned before any
		// splitting.
		if (permission == null || permission.isEmpty()) {
			return true;
		}

		if (Build.VERSION.SDK_INT >= 23) {
			Log.i("Unity", "RequestPermissions, permission: "+ permission +", code: "+ code);
			return requestPermissions(activity,context, getPermissionArr(permission), code);
		}

		return true;
	}
	
	/**
     * 请求权限，如果已经获取了权限，返回true，否则弹窗请求
     * */
    public static boolean requestPermissions(Activity activity, Context context, String[] permissions, int code) {
        if( permissions == null || permissions.length == 0 ) {
            return true;
        }

        // The API check is repeated because this public overload can be called directly; the
        // dialog is shown only when at least one permission is missing.
        if (Build.VERSION.SDK_INT >= 23 && !checkPermissions(context,permissions)) {
            Log.i("Unity", "RequestPermissions, permissions: "+ String.join(",", permissions));
            ActivityCompat.requestPermissions(activity, permissions, code);
            return false;
        }

        return true;
    }

}
