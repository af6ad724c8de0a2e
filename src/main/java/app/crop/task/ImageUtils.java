/*
 * Static helpers: a two-pass bitmap decode that reads the size first and then the pixels at a
 * reduced sample size, and a starter that pairs a blocking progress dialog with a new worker
 * thread.
 */
package app.crop.task;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

/**
 * Decoding and background work shared by the card and crop screens.
 */
public class ImageUtils {

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least width x
     * height, so a 4000x3000 file asked at 200x200 is read at 1/8 (500x375).
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The loop stops as soon as either halved side would fall below the requested size.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Shows a progress dialog and runs the job on a new thread. DialogTask dismisses the dialog
     * through the handler when the job ends.
     */
    public static void startBackgroundJob(ObservedActivity activity, String title, String message, Runnable job, Handler handler) {
        // The dialog is indeterminate and not cancelable, so it stays up until the job's end
        // dismisses it.
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new DialogTask(activity, job, dialog, handler)).start();
    }
}
