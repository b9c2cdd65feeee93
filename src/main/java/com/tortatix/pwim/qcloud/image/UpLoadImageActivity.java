package com.tortatix.pwim.qcloud.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unity3d.player.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen for a picked or photographed picture: it shows the centre square of the image,
 * and "Use picture" saves that square and returns RESULT_OK with its path in "crop_image";
 * "Cancel" (or an image that can't be read) returns RESULT_CANCELED.
 */
public class UpLoadImageActivity extends Activity {
    private static final String TAG = "UpLoadImageActivity";
    private static final String EXTRA_IMAGE_PATH = "image_path";

    /**
     * The centre square, kept for saveAndReturn.
     */
    private Bitmap cropped;

    public static void startActivity(Activity activity, String imagePath, Uri originUri, int requestCode) {
        Intent intent = new Intent(activity, UpLoadImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.setData(originUri);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A path to an existing file takes precedence over the URI.
        Bitmap image = load(getIntent().getStringExtra(EXTRA_IMAGE_PATH), getIntent().getData());
        if (image == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // For a 4000x3000 image, side is 3000 and the square starts at x = 500, y = 0.
        int side = Math.min(image.getWidth(), image.getHeight());
        cropped = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);

        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Button ok = new Button(this);
        ok.setText(R.string.crop_image_ok);
        ok.setOnClickListener(v -> saveAndReturn());
        Button cancel = new Button(this);
        cancel.setText(R.string.crop_image_cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        LinearLayout buttons = new LinearLayout(this);
        // Width 0 with weight 1 on both buttons splits the row evenly.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        // Height 0 with weight 1 lets the preview fill all space above the buttons.
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    private Bitmap load(String path, Uri uri) {
        if (path != null && new File(path).exists()) {
            // decodeFile returns null for an unreadable file, which cancels in onCreate.
            return BitmapFactory.decodeFile(path);
        }
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private void saveAndReturn() {
        // The file name is fixed, so each save overwrites the previous crop.
        File out = new File(getCacheDir(), "crop_image.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, and the quality argument is ignored for it.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
            setResult(RESULT_OK, new Intent().putExtra("crop_image", out.getAbsolutePath()));
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + out, e);
            // When the write fails, the result is a cancel rather than the path of an incomplete
            // file.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
