/*
 * Builds runtime permission requests for camera, storage, media, microphone and Bluetooth. Each
 * request pairs an insertion-ordered map of permission name to tip text with a three-entry alert
 * array: the main prompt twice, then the retry prompt. The first three methods read cached tip
 * fields and hand both to a PermissionFragment through requestPermissions. The callback-style
 * methods look up their texts on every call and use PermissionUtil.requestPermission. The storage
 * methods switch to the READ_MEDIA_* permissions only when the device runs API 33 (TIRAMISU) or
 * higher and the app also targets it.
 */
package com.wellevia.activity.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.permission.PermissionFragment;
import com.wellevia.activity.utils.ResUtils;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionManager {

    /**
     * Cached tip texts filled by loadTips; they stay null until it has run, and the fragment-based
     * request methods read them as they are.
     */
    private String readStorageTip;
    private String storageTip;

    private String readWriteStorageTip;
    private String cameraAndStorageTip;

    private String cameraTip;
    private String openCameraTip;
    private String retryTip;

    public static final int REQUEST_CODE_CAMERA = 10;
    public static final int REQUEST_CODE_STORAGE = 11;
    public static final int REQUEST_CODE_MEDIA_STORAGE = 101;
    public static final int REQUEST_CODE_MICROPHONE = 102;
    public static final int REQUEST_CODE_BLUETOOTH = 103;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return PermissionManagerHolder.INSTANCE;
    }

    private static class PermissionManagerHolder {
        private static final PermissionManager INSTANCE = new PermissionManager();
    }

    /**
     * Requests CAMERA alone through the fragment with request code 1, using the cached camera tip
     * and prompt.
     */
    public void requestCameraPermission(Activity activity,
                                        PermissionFragment.PermissionResultListener resultListener) {
        Map<String,String> permissionTip = new LinkedHashMap<>();
        permissionTip.put(Manifest.permission.CAMERA, cameraTip);
        requestPermissions(activity, 1,
                new String[]{
                        openCameraTip, openCameraTip, retryTip,
                },
                permissionTip,
                resultListener);

    }

    public void requestStoragePermission(Activity activity,
                                         PermissionFragment.PermissionResultListener resultListener) {
        Map<String,String> permissionTip = new LinkedHashMap<>();
        // Both the running OS and the app's targetSdkVersion must be at least API 33; otherwise
        // the legacy read and write external storage pair is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, readStorageTip);
            permissionTip.put(Manifest.permission.READ_MEDIA_VIDEO, storageTip);
        } else {
            permissionTip.put(Manifest.permission.READ_EXTERNAL_STORAGE, readStorageTip);
            permissionTip.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageTip);
        }
        // Uses request code 1, the same code as the camera request.
        requestPermissions(activity, 1,
                new String[]{
                        readWriteStorageTip, readWriteStorageTip, retryTip,
                },
                permissionTip,
                resultListener);
    }

    /**
     * 功能：相机和存储权限
     */
    public void requestCameraAndStoragePermission(Activity activity,
                                                  PermissionFragment.PermissionResultListener resultListener) {
        // The LinkedHashMap keeps CAMERA first, ahead of the storage entries, in the order they
        // are put.
        Map<String,String> permissionTip = new LinkedHashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissionTip.put(Manifest.permission.CAMERA, cameraTip);
            permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, readStorageTip);
            permissionTip.put(Manifest.permission.READ_MEDIA_VIDEO, storageTip);
        } else {
            permissionTip.put(Manifest.permission.CAMERA, cameraTip);
            permissionTip.put(Manifest.permission.READ_EXTERNAL_STORAGE, readStorageTip);
            permissionTip.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageTip);
        }
        requestPermissions(activity, 1,
                new String[]{
                        cameraAndStorageTip, cameraAndStorageTip, retryTip,
                },
                permissionTip,
                resultListener);

    }

    /**
     * Fills every cached tip at most once. The guard tests cameraAndStorageTip, and its key has an
     * English fallback, so after the first call it is non-empty and later calls, even with another
     * Context or locale, change nothing. When the config flag is set, the two storage tips come
     * from the external storage keys; otherwise they come from the photos and videos keys.
     */
    public void loadTips(Context context){
        if (TextUtils.isEmpty(cameraAndStorageTip)){
            if(ActivitySDK.getInstance().configAPI().isOpenAndroid13PermissionName()){
                readStorageTip = ResourceKeys.getLocalizedText(context, ResourceKeys.readExternalStorageKey);
                storageTip  = ResourceKeys.getLocalizedText(context, ResourceKeys.writeExternalStorageKey);
            }else{
                readStorageTip = ResourceKeys.getLocalizedText(context, ResourceKeys.android13PhotosKey);
                storageTip  = ResourceKeys.getLocalizedText(context, ResourceKeys.android13VideosKey);
            }
            readWriteStorageTip = ResourceKeys.getLocalizedText(context, ResourceKeys.readWriteStorageKey);

            retryTip = ResourceKeys.getLocalizedText(context, ResourceKeys.retryPermissionKey);
            cameraTip  = ResourceKeys.getLocalizedText(context, ResourceKeys.openCameraKey);
            openCameraTip = ResourceKeys.getLocalizedText(context, ResourceKeys.openCameraPermissionKey);
            cameraAndStorageTip  = ResourceKeys.getLocalizedText(context, ResourceKeys.openCameraAndStoragePermissionKey);
        }
    }


    /**
     * With a null activity no UI is shown, and the listener, if any, is called at once with three
     * empty lists. Otherwise the listener is attached before the fragment is shown on the
     * activity's platform FragmentManager.
     */
    public void requestPermissions(Activity activity, int requestCode, String[] permissionDeniedAlert, Map<String,String> permissionTipText,
                                   PermissionFragment.PermissionResultListener resultListener) {
        if (activity != null) {
            PermissionFragment permissionFragment = PermissionFragment.newInstance(requestCode,
                    permissionDeniedAlert, permissionTipText);
            permissionFragment.setResultListener(resultListener);
            permissionFragment.show(activity.getFragmentManager());
        } else {
            if (resultListener != null) {
                resultListener.onPermissionResult(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            }
        }
    }


    /**
     * 功能：蓝牙权限
     */

    public void requestBluetoothConnectPermission(Activity activity, PermissionUtil.PermissionCallback permissionCallback) {
        Map<String,String> permissionTip = new LinkedHashMap<>();
        permissionTip.put(Manifest.permission.BLUETOOTH_CONNECT, ResourceKeys.getLocalizedText(activity, ResourceKeys.blueConnectKey));
        // The tip for BLUETOOTH_CONNECT falls back to English through getLocalizedText. The alert
        // texts come straight from ResUtils.getString, so they have no English fallback.
        PermissionUtil.requestPermission(activity, false,
                new String[]{
                        ResUtils.getString(activity, ResourceKeys.blueConnectPermissionKey), ResUtils.getString(activity, ResourceKeys.blueConnectPermissionKey), ResUtils.getString(activity, ResourceKeys.retryPermissionKey),
                },
                permissionTip, permissionCallback);
    }
    /**
     * 功能：相机权限  新权限提示框
     */
    public void requestCameraPermissionCallback(Activity activity, PermissionUtil.PermissionCallback permissionCallback){
        Map<String,String> permissionTip = new LinkedHashMap<>();
        permissionTip.put(Manifest.permission.CAMERA, ResourceKeys.getLocalizedText(activity, ResourceKeys.openCameraKey));
        PermissionUtil.requestPermission(activity, true,
                new String[]{
                        ResourceKeys.getLocalizedText(activity, ResourceKeys.openCameraPermissionKey), ResourceKeys.getLocalizedText(activity, ResourceKeys.openCameraPermissionKey), ResUtils.getString(activity, ResourceKeys.retryPermissionKey),
                },
                permissionTip, permissionCallback);
    }

    /**
     * 功能：图片和视频权限
     */
    public void requestStoragePermissionCallback(Activity activity, PermissionUtil.PermissionCallback permissionCallback){
        Map<String,String> permissionTip = new LinkedHashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivitySDK.getInstance().configAPI().isOpenAndroid13PermissionName()) {
                permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, ResUtils.getString(activity, ResourceKeys.android13PhotosKey));
                permissionTip.put(Manifest.permission.READ_MEDIA_VIDEO, ResUtils.getString(activity, ResourceKeys.android13VideosKey));
            } else {
                permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, ResUtils.getString(activity, ResourceKeys.readExternalStorageKey));
                permissionTip.put(Manifest.permission.READ_MEDIA_VIDEO, ResUtils.getString(activity, ResourceKeys.writeExternalStorageKey));
            }
        } else {
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                return;
            }
        }

        PermissionUtil.requestPermission(activity, true,
                new String[]{
                        ResUtils.getString(activity, ResourceKeys.readWriteStorageKey), ResUtils.getString(activity, ResourceKeys.readWriteStorageKey), ResUtils.getString(activity, ResourceKeys.retryPermissionKey),
                },
                permissionTip, permissionCallback);
    }
    /**
     * Below API 33 this requests both READ and WRITE external storage. At or above it, it requests
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. storageTip holds the second entry's text so that
     * each branch can put it once.
     */
    public void requestMediaStoragePermission(Activity activity, PermissionUtil.PermissionCallback permissionCallback){
        Map<String,String> permissionTip = new LinkedHashMap<>();
        String storageTip = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivitySDK.getInstance().configAPI().isOpenAndroid13PermissionName()) {
                permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, ResUtils.getString(activity, ResourceKeys.android13PhotosKey));
                storageTip = ResUtils.getString(activity, ResourceKeys.android13VideosKey);
            } else {
                permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, ResUtils.getString(activity, ResourceKeys.readExternalStorageKey));
                storageTip = ResUtils.getString(activity, ResourceKeys.writeExternalStorageKey);
            }
            permissionTip.put(Manifest.permission.READ_MEDIA_VIDEO, storageTip);
        } else{
            permissionTip.put(Manifest.permission.READ_EXTERNAL_STORAGE, ResUtils.getString(activity, ResourceKeys.readExternalStorageKey));
            storageTip = ResUtils.getString(activity, ResourceKeys.writeExternalStorageKey);
            permissionTip.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageTip);
        }

        PermissionUtil.requestPermission(activity, true,
                new String[]{
                        ResUtils.getString(activity, ResourceKeys.readWriteStorageKey), ResUtils.getString(activity, ResourceKeys.readWriteStorageKey), ResUtils.getString(activity, ResourceKeys.retryPermissionKey),
                },
                permissionTip, permissionCallback);
    }

    /**
     * The legacy path asks only for READ_EXTERNAL_STORAGE. At or above API 33 it asks for both
     * media permissions; when the flag is off, both tips use the read external storage text.
     */
    public void requestLegacyReadStoragePermission(Activity activity, PermissionUtil.PermissionCallback permissionCallback){
        Map<String,String> permissionTip = new LinkedHashMap<>();
        String storageTip = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivitySDK.getInstance().configAPI().isOpenAndroid13PermissionName()) {
                permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, ResUtils.getString(activity, ResourceKeys.android13PhotosKey));
                storageTip = ResUtils.getString(activity, ResourceKeys.android13VideosKey);
            } else {
                permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, ResUtils.getString(activity, ResourceKeys.readExternalStorageKey));
                storageTip = ResUtils.getString(activity, ResourceKeys.readExternalStorageKey);
            }
            permissionTip.put(Manifest.permission.READ_MEDIA_VIDEO, storageTip);
        } else{
            storageTip = ResUtils.getString(activity, ResourceKeys.readExternalStorageKey);
            permissionTip.put(Manifest.permission.READ_EXTERNAL_STORAGE, storageTip);
        }

        PermissionUtil.requestPermission(activity, true,
                new String[]{
                        ResUtils.getString(activity, ResourceKeys.readWriteStorageKey), ResUtils.getString(activity, ResourceKeys.readWriteStorageKey), ResUtils.getString(activity, ResourceKeys.retryPermissionKey),
                },
                permissionTip, permissionCallback);
    }

    /**
     * The legacy path asks only for WRITE_EXTERNAL_STORAGE. At or above API 33 it requests the
     * same two media permissions as the read variant, with the write text as the video tip when
     * the flag is off.
     */
    public void requestLegacyWriteStoragePermission(Activity activity, PermissionUtil.PermissionCallback permissionCallback){
        Map<String,String> permissionTip = new LinkedHashMap<>();
        String storageTip = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivitySDK.getInstance().configAPI().isOpenAndroid13PermissionName()) {
                permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, ResUtils.getString(activity, ResourceKeys.android13PhotosKey));
                storageTip = ResUtils.getString(activity, ResourceKeys.android13VideosKey);
            } else {
                permissionTip.put(Manifest.permission.READ_MEDIA_IMAGES, ResUtils.getString(activity, ResourceKeys.readExternalStorageKey));
                storageTip = ResUtils.getString(activity, ResourceKeys.writeExternalStorageKey);
            }
            permissionTip.put(Manifest.permission.READ_MEDIA_VIDEO, storageTip);
        } else{
            storageTip = ResUtils.getString(activity, ResourceKeys.writeExternalStorageKey);
            permissionTip.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageTip);
        }

        PermissionUtil.requestPermission(activity, true,
                new String[]{
                        ResUtils.getString(activity, ResourceKeys.readWriteStorageKey), ResUtils.getString(activity, ResourceKeys.readWriteStorageKey), ResUtils.getString(activity, ResourceKeys.retryPermissionKey),
                },
                permissionTip, permissionCallback);
    }

    /**
     * Requests RECORD_AUDIO. microphoneKey and micPermissionKey have no entry in the English
     * fallback table, so if the resource strings are missing, getLocalizedText returns null for
     * these texts.
     */
    public void requestMicrophonePermission(Activity activity, PermissionUtil.PermissionCallback permissionCallback){
        Map<String,String> permissionTip = new LinkedHashMap<>();
        permissionTip.put(Manifest.permission.RECORD_AUDIO, ResourceKeys.getLocalizedText(activity, ResourceKeys.microphoneKey));
        PermissionUtil.requestPermission(activity, true,
                new String[]{
                        ResourceKeys.getLocalizedText(activity, ResourceKeys.micPermissionKey), ResourceKeys.getLocalizedText(activity, ResourceKeys.micPermissionKey), ResUtils.getString(activity, ResourceKeys.retryPermissionKey),
                },
                permissionTip, permissionCallback);

    }
}
