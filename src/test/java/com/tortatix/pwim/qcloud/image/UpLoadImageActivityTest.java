package com.tortatix.pwim.qcloud.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The crop screen's answers: the centre square, a cancel, an image that can't be read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpLoadImageActivityTest {

    /**
     * Starts the crop screen the way callers do: the intent that the static startActivity sends
     * from the caller is built into the activity. Only one of path and uri is given; the other is
     * null.
     */
    private static Activity open(String path, Uri uri) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UpLoadImageActivity.startActivity(caller, path, uri, 300);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(UpLoadImageActivity.class, started).setup().get();
    }

    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void thePictureIsCutToItsCentreSquare() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For a 90x30 picture the centre square has the shorter side, 30, and spans x 30 to
            // 60.
            Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = open(null, Uri.fromFile(file));

        tap(crop, "Use picture");

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap square = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("crop_image"));
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cancelAndUnreadablePicturesAnswerCanceled() throws Exception {
        // An unreadable path finishes the screen during setup with RESULT_CANCELED, with no tap
        // needed.
        Activity missing = open("/no/such/picture.png", null);
        assertTrue(missing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(missing).getResultCode());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = open(file.getPath(), null);
        // A readable picture still answers RESULT_CANCELED when Cancel is tapped.
        tap(crop, "Cancel");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
