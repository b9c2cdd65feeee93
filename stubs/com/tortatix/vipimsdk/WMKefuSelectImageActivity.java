/*
 * Stand-in for the customer-service chat SDK (not served; its chat and storage servers are not
 * rebuilt).
 * The SDK's own picker screen: it opens the system picker and hands the picked image, copied into
 * the chat cache, to the waiting WMKefuSelectCallback.
 */
package com.tortatix.vipimsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class WMKefuSelectImageActivity extends Activity {
    static WMKefuSelectCallback<String> pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = "";
        Uri uri = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && uri != null) {
            File out = new File(WMKefuSDK.getInstance().getCachePathConfig().getCosDir(3), "select_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                path = out.getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                path = "";
            }
        }
        WMKefuSelectCallback<String> callback = pending;
        pending = null;
        finish();
        if (callback != null) {
            callback.onFinish(path);
        }
    }
}
