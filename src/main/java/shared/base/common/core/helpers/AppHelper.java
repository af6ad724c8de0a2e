/*
 * Static helpers shared by the screens. logEvent wraps one key and value into the map the
 * analytics call takes, and saveImage writes a bitmap as a uniquely named JPEG into a folder named
 * after the app on external storage. getRotation reads the EXIF rotation of a file, and close
 * shuts a stream while ignoring null.
 */
package shared.base.common.core.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import com.solnolia.animalphotoedit.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Event logging, picture saving, EXIF rotation and stream closing shared by the screens.
 */
public class AppHelper {

    // The key and value go to the analytics SDK as the event's one attribute.
    public static void logEvent(Context context, String eventId, String key, String value) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put(key, value);
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    /**
     * Writes the bitmap as a new JPEG into <external storage>/<app_name>/, the folder that
     * Galleryphot_act lists. The folder is made when missing.
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // When the folder already exists this does nothing. Any failure to write is printed, not
        // thrown, so callers cannot tell whether a file was saved.
        dir.mkdirs();
        try {
            // createTempFile picks a fresh name starting with img_ and ending with .jpg, so saves
            // never replace each other.
            File file = File.createTempFile("img_", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality is 95 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The EXIF orientation in degrees: 0, 90, 180 or 270; 0 when the file has none.
    public static int getRotation(File file) {
        try {
            // Any IOException, such as a missing or unreadable file, gives 0, the same as a file
            // without the tag.
            return new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    // Closes a stream that a failed open may have left null; a failed close is only logged.
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
