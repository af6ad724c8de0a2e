/*
 * Runs the crop step. onCreate reads the source Uri, output Uri and aspect extras, reads the EXIF
 * rotation and decodes the picture twice, first for bounds and then for pixels at a power-of-two
 * sample size. It hands the result to the CropImageView, then starts CropLayoutTask on a new
 * thread. scale and rotation, set there, later link the on-screen box to the full-size source in
 * cropImage. SaveRunnable writes on a background thread and posts its result through handler,
 * which runs on the main looper, so its setResult and finish happen on the UI thread.
 */
package com.solnolia.animalphotoedit.pickerparent.picksbdcrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import androidx.exifinterface.media.ExifInterface;

import app.crop.task.CropBitmap;
import app.crop.task.CropClickListener;
import app.crop.task.CropImageView;
import app.crop.task.CropLayoutTask;
import app.crop.task.CropOverlay;
import app.crop.task.EmptyAdListener;
import app.crop.task.ObservedActivity;

import com.adhelper.core.config.AdConfig;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solnolia.animalphotoedit.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen. It shows the picture from the intent's data Uri, sampled down to the screen,
 * with a crop box; Done crops the full-size picture and writes it as a JPEG to the "output" Uri.
 * Results: RESULT_OK with "output", 1005 on cancel, 404 with "error" on a failure.
 */
public class Sbdcropimg_act extends ObservedActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CropImageView imageView;
    public CropBitmap rotateBitmap;
    public CropOverlay cropOverlay;
    public boolean saving;
    // The factor from the loaded picture back to full size.
    public float scale = 1f;
    // The source's EXIF rotation in degrees.
    public int rotation;
    public int aspectX, aspectY, outputX, outputY;
    public Uri sourceUri;
    public Uri outputUri;
    public InterstitialAd interstitialAd;
    public AdView bannerAdView;

    // Holds the screen for CropInitRunnable, which builds the crop box on the main thread.
    public class Cropper {
        public final Sbdcropimg_act activity = Sbdcropimg_act.this;
    }

    // Writes the cropped bitmap as a JPEG to the output Uri on the background thread, then
    // returns the result on the handler.
    public class SaveRunnable implements Runnable {
        public final Bitmap bitmap;

        public SaveRunnable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            try {
                // The stream is closed before the EXIF tag is edited, so the tag is written into a
                // complete file.
                try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                // The pixels stay in the source's orientation; the EXIF tag tells the editor how
                // to turn them upright.
                if (rotation != 0 && "file".equals(outputUri.getScheme())) {
                    // Only file Uris get the tag, because ExifInterface is opened here by path.
                    ExifInterface exif = new ExifInterface(outputUri.getPath());
                    // Any rotation other than 90 or 180 is tagged as 270; the value comes from
                    // getRotationDegrees, which gives 0, 90, 180 or 270.
                    int orientation = rotation == 90 ? ExifInterface.ORIENTATION_ROTATE_90 : rotation == 180
                            ? ExifInterface.ORIENTATION_ROTATE_180 : ExifInterface.ORIENTATION_ROTATE_270;
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                    exif.saveAttributes();
                }
                handler.post(() -> {
                    setResult(RESULT_OK, new Intent().putExtra("output", outputUri));
                    finish();
                });
            } catch (final Throwable e) {
                handler.post(() -> {
                    setResult(404, new Intent().putExtra("error", e));
                    finish();
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sbdcropimg_act);
        imageView = findViewById(R.id.crop_image);
        findViewById(R.id.crop_done).setOnClickListener(new CropClickListener(this));
        findViewById(R.id.crop_cancel).setOnClickListener(v -> onBackPressed());

        // The banner is shown only when a placement id exists and either ads or banners are on.
        String bannerPlacementId = getString(R.string.facebook_banner);
        if (!TextUtils.isEmpty(bannerPlacementId)
                && (AdConfig.shouldShowAds(this) || AdConfig.shouldShowBanner(this))) {
            RelativeLayout adContainer = findViewById(R.id.crop_banner);
            bannerAdView = new AdView(this, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
            bannerAdView.setAdListener(new EmptyAdListener(this));
            adContainer.addView(bannerAdView);
            bannerAdView.loadAd();
        }
        // The interstitial is shown by CropClickListener after Done.
        if (AdConfig.shouldShowAds(this)) {
            // When ads are off, interstitialAd stays null.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.flag_inters));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        Intent intent = getIntent();
        sourceUri = intent.getData();
        // SaveRunnable opens this Uri without a check, so the extra has to be present.
        outputUri = intent.getParcelableExtra("output");
        // Missing aspect extras read as 0.
        aspectX = intent.getIntExtra("aspect_x", 0);
        aspectY = intent.getIntExtra("aspect_y", 0);
        try {
            // This first stream is used only for the EXIF rotation and is consumed by it; each
            // later decode opens its own stream.
            try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
                rotation = new ExifInterface(in).getRotationDegrees();
            }
            // Sample the picture down by powers of two while it still covers its fitted size on
            // the screen.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            // rotation / 90 is odd for 90 and 270, so width and height swap when the upright
            // picture is fitted to the screen.
            boolean turned = (rotation / 90) % 2 != 0;
            DisplayMetrics screen = getResources().getDisplayMetrics();
            float fit = Math.min(screen.widthPixels / (float) (turned ? options.outHeight : options.outWidth),
                    screen.heightPixels / (float) (turned ? options.outWidth : options.outHeight));
            // Example: a 4000x3000 source with no rotation on a 1080x1920 screen. fit = min(0.27,
            // 0.64) = 0.27. The loop doubles once (2 * 0.27 <= 1) and stops at 4 (1.08 > 1), so
            // sampleSize is 2. The picture then loads near 2000x1500, still wider than the 1080
            // pixels it fills.
            int sampleSize = 1;
            while (sampleSize * 2 * fit <= 1f) {
                sampleSize *= 2;
            }
            int fullWidth = options.outWidth;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + sourceUri);
            }
            // Both widths are in the source's own orientation, so the rotation does not affect the
            // ratio; in the example above, scale is 4000 / 2000 = 2.
            scale = fullWidth / (float) bitmap.getWidth();
            imageView.setRotateBitmap(rotateBitmap = new CropBitmap(bitmap, rotation), true);
        } catch (Throwable e) {
            setResult(404, new Intent().putExtra("error", e));
            finish();
            // Returning here skips the layout thread when nothing was loaded.
            return;
        }
        new Thread(new CropLayoutTask(this)).start();
    }

    // Decodes the source Uri with the given options, through the content resolver.
    public Bitmap decode(BitmapFactory.Options options) throws IOException {
        // A new stream is opened on every call, so the same Uri can be decoded for bounds, for
        // sampled pixels and at full size for the crop.
        try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Crops the full-size source. rect is in full-size upright coordinates; it is turned back into
     * the source's own coordinates, cut from the whole decoded source and scaled down to the
     * output size when larger. The result is in the source's orientation.
     */
    public Bitmap cropImage(Rect rect, int outWidth, int outHeight) throws IOException {
        Bitmap full = decode(new BitmapFactory.Options());
        // toUpright turns the source by rotation and moves it back to 0,0; its inverse maps the
        // upright rect into the source.
        Matrix toUpright = new Matrix();
        toUpright.setRotate(rotation);
        RectF bounds = new RectF(0, 0, full.getWidth(), full.getHeight());
        toUpright.mapRect(bounds);
        // Example: a 3000x4000 source turned 90 degrees maps to x -4000..0 and y 0..3000, and
        // moving it by 4000 gives a 4000x3000 upright picture at 0,0. An upright rect 0,0,1000,500
        // then maps back to source x 0..500, y 3000..4000.
        toUpright.postTranslate(-bounds.left, -bounds.top);
        Matrix toSource = new Matrix();
        toUpright.invert(toSource);
        RectF mapped = new RectF(rect);
        toSource.mapRect(mapped);
        Rect cut = new Rect();
        mapped.round(cut);
        // Clipping keeps the rounded rect from reaching past the source's edges.
        cut.intersect(0, 0, full.getWidth(), full.getHeight());
        // The output size is given upright, so for 90 and 270 it is swapped to match the cut, just
        // as the 1000x500 rect above became 500x1000.
        if ((rotation / 90) % 2 != 0) {
            int t = outWidth;
            outWidth = outHeight;
            outHeight = t;
        }
        Bitmap cropped = Bitmap.createBitmap(full, cut.left, cut.top, cut.width(), cut.height());
        if (cropped.getWidth() > outWidth || cropped.getHeight() > outHeight) {
            // When either side is too large, the cut is scaled to exactly the output size,
            // whatever its own proportions.
            cropped = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
        }
        // The cut can be full itself when it covers the whole source and no scaling follows;
        // recycling it then would destroy the result.
        if (cropped != full) {
            full.recycle();
        }
        return cropped;
    }

    // Cancel and back return 1005.
    @Override
    public void onBackPressed() {
        setResult(1005);
        finish();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, which then notifies the ObservedActivity
        // listeners.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }
}
