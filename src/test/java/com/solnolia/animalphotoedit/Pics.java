/*
 * Shared test helpers. photo paints pixels, compresses them to JPEG, then tags the rotation in
 * EXIF. idleUntil polls a condition between looper runs. near compares colours with a tolerance
 * for JPEG loss. assetsLeftOpen brackets a job with two probe streams and counts the native assets
 * opened in between that are still registered.
 */
package com.solnolia.animalphotoedit;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.res.android.Registries;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test pictures, a bounded wait on the main looper and a count of asset streams left open. */
public class Pics {
    /** Quadrant colours of {@link #photo}: top-left, top-right, bottom-left, bottom-right. */
    public static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /** Writes a w x h JPEG in four coloured quadrants, with the given EXIF rotation (0 for none). */
    public static File photo(File file, int w, int h, int degrees) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // h/2 and w/2 use integer division. For 400x200, pixel (250,50) has y<100 and
                // x>=200, giving index 1, GREEN; pixel (10,150) gives index 2, BLUE.
                bitmap.setPixel(x, y, QUADRANTS[(y < h / 2 ? 0 : 2) + (x < w / 2 ? 0 : 1)]);
            }
        }
        // The result of mkdirs is ignored; if the folder can't be made, the stream below throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 is still lossy, so decoded colours drift slightly; near() allows for
            // that.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (degrees != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // Any degree value other than 90 or 180, 45 included, is written as ROTATE_270; 0
            // writes no tag at all.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(
                    degrees == 90 ? ExifInterface.ORIENTATION_ROTATE_90 : degrees == 180
                            ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_ROTATE_270));
            exif.saveAttributes();
        }
        return file;
    }

    /** Runs the main looper, and lets background threads work, until done (at most 10 s). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of a 20 ms sleep put the bound at about 10 s plus the idle time. A condition
        // already true returns without idling.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last check after the final round, so a condition met on it still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** True when the colour is near the expected one (JPEG is lossy). */
    public static boolean near(int expected, int actual) {
        // Each of red, green and blue must differ by less than 60, and alpha is ignored. For
        // example, RED (255,0,0) matches (210,40,30).
        return Math.abs(Color.red(expected) - Color.red(actual)) < 60
                && Math.abs(Color.green(expected) - Color.green(actual)) < 60
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 60;
    }

    /** The asset streams that the job opens and leaves open: native assets made while it runs. */
    public static int assetsLeftOpen(Runnable job) throws IOException {
        long from = assetId();
        job.run();
        long to = assetId();
        int open = 0;
        // The count rests on native asset ids growing with each open. Ids strictly between the two
        // probes belong to the job, and the probes are closed by try-with-resources, so they never
        // count.
        for (long id = from + 1; id < to; id++) {
            if (Registries.NATIVE_ASSET_REGISTRY.peekNativeObject(id) != null) {
                open++;
            }
        }
        return open;
    }

    static long assetId() throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Needs at least one file under card_bg; an empty list throws
        // ArrayIndexOutOfBoundsException.
        String name = "card_bg/" + assets.list("card_bg")[0];
        try (AssetManager.AssetInputStream probe = (AssetManager.AssetInputStream) assets.open(name)) {
            return probe.getNativeAsset();
        }
    }
}
