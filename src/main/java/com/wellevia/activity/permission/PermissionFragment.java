package com.wellevia.activity.permission;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment without a view that asks for runtime permissions. It first shows the prompt (alert
 * text 0) with the tip of each missing permission; after a denial it asks once whether to retry
 * (alert text 2). The listener gets the granted, the denied, and the denied-for-good permissions.
 */
public class PermissionFragment extends Fragment {
    public static final String TAG = "wp_act_permission_fragment";
    private int requestCode;
    private String[] alertTexts;
    private Map<String, String> permissionTips = new LinkedHashMap<>();
    private PermissionResultListener resultListener;
    private boolean retried;

    public static PermissionFragment newInstance(int requestCode, String[] alertTexts, Map<String, String> permissionTips) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.requestCode = requestCode;
        fragment.alertTexts = alertTexts;
        // A null map becomes empty, so onCreate finds nothing missing and finishes at once with
        // three empty lists.
        fragment.permissionTips = permissionTips == null ? new LinkedHashMap<String, String>() : permissionTips;
        return fragment;
    }

    public void setResultListener(PermissionResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void show(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked when the fragment is created; if everything is already granted, no dialog is
        // shown and every key is reported as granted.
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            finish(new ArrayList<>(permissionTips.keySet()), new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        // Text 0 is "" when alertTexts has no usable entry there, so the message may be only the
        // tips.
        StringBuilder message = new StringBuilder(text(0));
        for (String permission : missing) {
            String tip = permissionTips.get(permission);
            // A permission with a null or empty tip adds no line but is still requested.
            if (tip != null && !tip.isEmpty()) {
                message.append("\n").append(tip);
            }
        }
        // The dialog can't be dismissed, so one of the two callbacks always runs. Cancel reports
        // the missing permissions as denied and none as denied for good.
        new AlertDialog.Builder(getActivity())
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> requestMissing())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish(grantedPermissions(), missing, new ArrayList<String>()))
                .setCancelable(false)
                .show();
    }

    private void requestMissing() {
        // Rechecks at click time, so the request holds what is missing now, not the list built in
        // onCreate.
        requestPermissions(missingPermissions().toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored and leave the fragment attached.
        if (code != requestCode) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A denial that can still show a rationale counts as denied; one that can't counts as
            // denied for good.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                (shouldShowRequestPermissionRationale(permissions[i]) ? denied : deniedForever).add(permissions[i]);
            }
        }
        // The retry dialog shows at most once per fragment. A second round of denials, or denials
        // that are all for good, goes straight to finish.
        if (!denied.isEmpty() && !retried) {
            retried = true;
            new AlertDialog.Builder(getActivity())
                    .setMessage(text(2))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestMissing())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish(grantedPermissions(), denied, deniedForever))
                    .setCancelable(false)
                    .show();
            return;
        }
        finish(grantedPermissions(), denied, deniedForever);
    }

    private String text(int index) {
        // Gives "" for a null array, an index past the end or a null entry.
        return alertTexts != null && alertTexts.length > index && alertTexts[index] != null ? alertTexts[index] : "";
    }

    private List<String> missingPermissions() {
        // The order follows the key order of permissionTips.
        List<String> missing = new ArrayList<>(permissionTips.keySet());
        missing.removeAll(grantedPermissions());
        return missing;
    }

    private List<String> grantedPermissions() {
        List<String> granted = new ArrayList<>();
        for (String permission : permissionTips.keySet()) {
            if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }

    private void finish(List<String> granted, List<String> denied, List<String> deniedForever) {
        // Removal is skipped when the fragment isn't attached, but the listener is still called.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (resultListener != null) {
            resultListener.onPermissionResult(granted, denied, deniedForever);
        }
    }

    public interface PermissionResultListener {
        void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever);
    }
}
