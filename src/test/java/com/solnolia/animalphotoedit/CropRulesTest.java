/*
 * Robolectric tests of the crop activity's rules. Each builds a photo with Pics and starts
 * Sbdcropimg_act through open(). done() sets the overlay rect and scale directly, presses done and
 * decodes the written file, so limits and EXIF mapping are checked from pixel sizes and colours.
 * box() recomputes the expected default rectangle from the rotated bitmap size. dialogTask drives
 * DialogTask through the lifecycle with the controller kept in ctl.
 */
package com.solnolia.animalphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import app.crop.task.CropBitmap;
import app.crop.task.DialogTask;

import com.solnolia.animalphotoedit.pickerparent.picksbdcrop.Sbdcropimg_act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The rules under the crop job: sizes, default box, output limits, EXIF mapping, the error result, dialog. */
@RunWith(RobolectricTestRunner.class)
public class CropRulesTest {

    Application app = RuntimeEnvironment.getApplication();
    File out = new File(app.getCacheDir(), "cropped");
    /**
     * ctl keeps the controller of the latest open, so dialogTask can stop, restart and destroy
     * that activity.
     */
    ActivityController<Sbdcropimg_act> ctl;

    File pic(int w, int h, int deg) throws Exception {
        // The file name depends only on the rotation, so two pictures with the same rotation share
        // a file.
        return Pics.photo(new File(app.getCacheDir(), "p" + deg + ".jpg"), w, h, deg);
    }

    // Starts the crop screen with the intent Phothomes_act.cropImage sends.
    Sbdcropimg_act open(File photo, int ax, int ay) throws Exception {
        Intent i = new Intent(app, Sbdcropimg_act.class).setData(Uri.fromFile(photo))
                .putExtra("output", Uri.fromFile(out)).putExtra("aspect_x", ax).putExtra("aspect_y", ay);
        Sbdcropimg_act a = (ctl = Robolectric.buildActivity(Sbdcropimg_act.class, i).setup()).get();
        // A missing photo ends in an error result instead of an overlay, so there is nothing to
        // wait for.
        if (photo.exists()) {
            Pics.idleUntil(() -> a.cropOverlay != null);
        }
        return a;
    }

    // Crops the full-size upright rect 0,0,r,b (at scale 2) within the limit ox x oy; reads the file.
    Bitmap done(Sbdcropimg_act a, int r, int b, int ox, int oy) throws Exception {
        // Overlay coordinates are in view units. At scale 2, a rect of r/2 by b/2 covers r by b
        // pixels of the upright picture.
        a.cropOverlay.cropRect = new RectF(0, 0, r / 2f, b / 2f);
        a.scale = 2;
        a.outputX = ox;
        a.outputY = oy;
        a.findViewById(R.id.crop_done).performClick();
        Pics.idleUntil(a::isFinishing);
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(a).getResultCode());
        return BitmapFactory.decodeFile(out.getPath());
    }

    // The default box: centred, 4/5 of the upright picture's shorter side wide, num/den of that high.
    void box(Sbdcropimg_act a, boolean keep, int num, int den) {
        int w = a.rotateBitmap.getRotatedWidth(), h = a.rotateBitmap.getRotatedHeight();
        // For 1000x700 at 16:9, s = 700*4/5 = 560 and c = 9*560/16 = 315, giving a box of 220,192
        // to 780,507. The arithmetic is integer, so half pixels are dropped.
        int s = Math.min(w, h) * 4 / 5, c = num * s / den;
        assertEquals(new RectF((w - s) / 2, (h - c) / 2, (w - s) / 2 + s, (h - c) / 2 + c), a.cropOverlay.cropRect);
        assertEquals(keep, a.cropOverlay.maintainAspectRatio);
    }

    void size(int w, int h, Bitmap b) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    /** Quarter turns (also negative) swap width and height, others don't; no bitmap is 0. */
    @Test
    public void rotatedSizes() {
        // The first three entries are quarter turns, so 4x2 becomes 2x4; 180, 0 and 45 keep 4x2.
        int[] turns = {90, -90, 270, 180, 0, 45};
        for (int i = 0; i < turns.length; i++) {
            CropBitmap c = new CropBitmap(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), turns[i]);
            assertEquals(i < 3 ? 2 : 4, c.getRotatedWidth());
            assertEquals(i < 3 ? 4 : 2, c.getRotatedHeight());
        }
        // A null bitmap reports 0 for both sides whatever the rotation.
        CropBitmap none = new CropBitmap(null, 90);
        assertEquals(0, none.getRotatedWidth());
        assertEquals(0, none.getRotatedHeight());
    }

    /** Square and 16:9 default boxes; a wide and a tall crop shrink to fit the limit, rounded. */
    @Test
    public void boxesAndLimits() throws Exception {
        File p = pic(1000, 700, 0);
        Sbdcropimg_act a = open(p, 0, 0);
        // Aspect 0:0 gives a square default box whose ratio is not held.
        box(a, false, 1, 1);
        // 300 / (7/3) = 128.57 rounds to 129, in either branch.
        size(300, 129, done(a, 700, 300, 300, 300));
        a = open(p, 16, 9);
        box(a, true, 9, 16);
        // A 300x700 tall crop takes the height as the limit, so the width is 300*300/700 = 128.57,
        // rounded to 129.
        size(129, 300, done(a, 300, 700, 300, 300));
    }

    /** A crop of an EXIF-90 photo keeps the tag and holds exactly the chosen upright part. */
    @Test
    public void exifCrop() throws Exception {
        // Stored 700x1000, upright 1000x700 with blue, red / yellow, green quadrants.
        Sbdcropimg_act a = open(pic(700, 1000, 90), 0, 0);
        box(a, false, 1, 1);
        // Upright 0,0-600,400 is stored x 0-400, y 400-1000; one limit alone is no limit.
        Bitmap b = done(a, 600, 400, 300, 0);
        // The output keeps the stored 400x600 shape, and its kept EXIF tag turns it upright for
        // display.
        size(400, 600, b);
        assertEquals(90, new ExifInterface(out.getPath()).getRotationDegrees());
        for (int i = 0; i < 4; i++) {
            // Four stored-picture samples are taken, at x 200 or 380 and y 50 or 300, and compared
            // with QUADRANTS in order.
            assertTrue(Pics.near(Pics.QUADRANTS[i], b.getPixel(i % 2 == 0 ? 200 : 380, i < 2 ? 50 : 300)));
        }
    }

    /** A missing source returns 404 with "error". */
    @Test
    public void errorReturns404() throws Exception {
        Sbdcropimg_act a = open(new File(app.getCacheDir(), "none.jpg"), 0, 0);
        // The missing file makes the activity finish with result code 404.
        assertEquals(404, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getSerializableExtra("error") instanceof Throwable);
    }

    /** The dialog hides on stop and shows on start while the job runs, then is dismissed for good. */
    @Test
    public void dialogTask() throws Exception {
        Sbdcropimg_act a = open(pic(400, 300, 0), 1, 1);
        // The dialog is shown before the task, so run() has one to hide, show and dismiss.
        ProgressDialog d = ProgressDialog.show(a, null, "x");
        // The job runs inside run(). It stops the activity and checks that the dialog hides, then
        // restarts it and checks that the dialog shows again.
        DialogTask t = new DialogTask(a, () -> {
            ctl.pause().stop();
            assertFalse(d.isShowing());
            ctl.restart();
            assertTrue(d.isShowing());
        }, d, a.handler);
        t.run();
        // Idling lets the posted dismissal run. After that, a stop and restart must not bring the
        // dialog back.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        ctl.stop().restart();
        assertFalse(d.isShowing());
        // Destroyed before the posted dismissal runs: dismissed at once and the post dropped.
        ctl.stop();
        ProgressDialog d2 = ProgressDialog.show(a, null, "x");
        DialogTask t2 = new DialogTask(a, () -> {}, d2, a.handler);
        t2.run();
        // run() posts the dismissal on the activity's handler instead of dismissing at once.
        assertTrue(a.handler.hasCallbacks(t2.dismissTask));
        ctl.destroy();
        assertFalse(d2.isShowing());
        assertFalse(a.handler.hasCallbacks(t2.dismissTask));
    }
}
