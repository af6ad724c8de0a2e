/*
 * End-to-end test that goes from the home screen's editor button through the permission request
 * with code 101, the chooser and the picked photo. It then runs the crop activity and checks the
 * crop result and the editor intent home starts with it. pickAndOpenCrop does the shared steps and
 * keeps home and the crop intent in fields, so each test can send the crop's result back to home.
 * drag feeds a down, move and up sequence to the image view to move or resize the crop box.
 */
package com.solnolia.animalphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solnolia.animalphotoedit.acts.Editpho_act;
import com.solnolia.animalphotoedit.acts.Phothomes_act;
import com.solnolia.animalphotoedit.pickerparent.picksbdcrop.Sbdcropimg_act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Pick a photo from home, crop it, and home opens the editor with the crop. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

    Phothomes_act home;
    Intent cropIntent;

    Sbdcropimg_act pickAndOpenCrop(File photo) throws Exception {
        home = Robolectric.buildActivity(Phothomes_act.class).setup().get();
        home.findViewById(R.id.uieditor).performClick();
        // The first click only asks for storage permission. The picker starts once the test grants
        // it and reports the result itself.
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        cropIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        Sbdcropimg_act crop = Robolectric.buildActivity(Sbdcropimg_act.class, cropIntent).setup().get();
        // The overlay appears only after the picture has loaded in the background.
        Pics.idleUntil(() -> crop.cropOverlay != null);
        return crop;
    }

    void drag(Sbdcropimg_act crop, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and one jump of dx,dy. The large offsets used below
        // push the box against the picture edges, where the assertions expect it to stop at 0.
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void doneWritesTheChosenSquareAndHomeOpensTheEditor() throws Exception {
        File photo = Pics.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 800, 600, 0);
        Sbdcropimg_act crop = pickAndOpenCrop(photo);
        assertNull(ShadowDialog.getLatestDialog());
        // The default box is square.
        assertEquals(crop.cropOverlay.cropRect.width(), crop.cropOverlay.cropRect.height(), 0.01f);

        // Move the box to the top-left corner, then grow it by its right edge.
        Rect box = crop.cropOverlay.computeLayout();
        drag(crop, box.centerX(), box.centerY(), -1000, -1000);
        box = crop.cropOverlay.computeLayout();
        drag(crop, box.right, box.centerY(), 1000, 0);
        assertEquals(0, crop.cropOverlay.cropRect.left, 0.01f);
        assertEquals(0, crop.cropOverlay.cropRect.top, 0.01f);
        // scale maps overlay units to photo pixels. A 600 px side is the full height of the
        // 800x600 photo, so the box grew until it reached the bottom edge.
        int side = Math.round(crop.cropOverlay.cropRect.width() * crop.scale);
        assertEquals(600, side);

        crop.findViewById(R.id.crop_done).performClick();
        // While saving, a progress dialog shows the saving message.
        ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(crop.getString(R.string.saving_image), shadowOf(saving).getMessage());
        Pics.idleUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // The output file is found through the URI in the result's output extra.
        Bitmap out = BitmapFactory.decodeFile(((Uri) result.getParcelableExtra("output")).getPath());
        assertEquals(600, out.getWidth());
        assertEquals(600, out.getHeight());
        // The square is the photo's top-left 600x600: red, green, blue and yellow at 400,300.
        assertTrue(Pics.near(Pics.QUADRANTS[0], out.getPixel(100, 100)));
        assertTrue(Pics.near(Pics.QUADRANTS[1], out.getPixel(500, 100)));
        assertTrue(Pics.near(Pics.QUADRANTS[2], out.getPixel(100, 500)));
        assertTrue(Pics.near(Pics.QUADRANTS[3], out.getPixel(500, 500)));

        // Sending the crop's result to home must make home start the editor with the output URI as
        // the string extra uri_Str.
        shadowOf(home).receiveResult(cropIntent, Activity.RESULT_OK, result);
        ShadowActivity.IntentForResult editor = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Editpho_act.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(result.getParcelableExtra("output").toString(), editor.intent.getStringExtra("uri_Str"));
    }

    @Test
    public void cancelReturns1005AndHomeReloadsItsAd() throws Exception {
        File photo = Pics.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 300, 200, 0);
        Sbdcropimg_act crop = pickAndOpenCrop(photo);
        crop.findViewById(R.id.crop_cancel).performClick();
        // Cancel finishes the crop activity with result code 1005.
        assertEquals(1005, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // home's nativeAd must be a different object after a 1005 result, which shows that home
        // loaded a new one.
        Object ad = home.nativeAd;
        shadowOf(home).receiveResult(cropIntent, 1005, null);
        assertNotSame(ad, home.nativeAd);
    }
}
