/*
 * Stand-in for the publisher's permission library (not served): it asks Android for the
 * permissions of the map that aren't granted yet, through a fragment without a view, and answers
 * the callback with the granted, the denied and the denied-for-good ones (denied without a
 * rationale to show). The prompt texts and the prompt switch are accepted and not shown.
 */
package com.wellevia.permission.newapi;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionUtil {
    public static final String FRAGMENT_TAG = "permission_util_request";
    public static final int REQUEST_CODE = 0x7a1;

    public interface PermissionCallback {
        void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever);
    }

    public static void requestPermission(Activity activity, boolean showPrompt, String[] alertTexts,
                                         Map<String, String> permissionTips, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissionTips.keySet()) {
            (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? granted : missing).add(permission);
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onPermissionResult(granted, new ArrayList<>(), new ArrayList<>());
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.granted = granted;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        List<String> granted;
        List<String> missing;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    deniedForever.add(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.onPermissionResult(granted, denied, deniedForever);
            }
        }
    }
}
