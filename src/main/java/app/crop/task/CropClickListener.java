/*
 * Handles the crop confirm click. It maps the overlay's crop rectangle through the activity's
 * scale and shrinks the output size to fit outputX by outputY while keeping the crop's shape. It
 * then crops through the activity and hands the result to a background save job. The activity's
 * saving flag stops repeat crops, and the interstitial ad check runs on every click afterwards.
 */
package app.crop.task;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.adhelper.core.config.AdConfig;
import com.solnolia.animalphotoedit.pickerparent.picksbdcrop.Sbdcropimg_act;

import shared.base.common.core.helpers.AppHelper;

public class CropClickListener implements View.OnClickListener {
	public final Sbdcropimg_act activity;

	public CropClickListener(Sbdcropimg_act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// A crop overlay is required, and once saving is set, later clicks skip cropping.
		if (activity.cropOverlay != null && !activity.saving) {
		activity.saving=true;
		Resources resources = activity.getResources();
        float scale = activity.scale;
        Rect scaledCropBounds = new Rect(
                (int) (activity.cropOverlay.cropRect.left * scale),
                (int) (activity.cropOverlay.cropRect.top * scale),
                (int) (activity.cropOverlay.cropRect.right * scale),
                (int) (activity.cropOverlay.cropRect.bottom * scale)
        );


        int outWidth = scaledCropBounds.width();

        int outHeight = scaledCropBounds.height();

        // The size is reduced only when both limits are positive and the crop exceeds one of them.
        // With 300x300 limits, a 400x200 crop becomes 300x150 and a 200x400 crop becomes 150x300.
        if (activity.outputX > 0 && activity.outputY > 0 && (outWidth > activity.outputX || outHeight > activity.outputY)) {


            float cropRatio = (float) outWidth / (float) outHeight;

            if (activity.outputX / (float) activity.outputY > cropRatio) {

                outWidth = (int) (activity.outputY * cropRatio + 0.5f);
                outHeight = activity.outputY;
            } else {

                outHeight = (int) (activity.outputX / cropRatio + 0.5f);
                outWidth = activity.outputX;
            }

        }

        // Any failure, including one from cropImage, ends the activity with result code 404 and
        // the Throwable in the error extra.
        try {
            Bitmap b = activity.cropImage(scaledCropBounds, outWidth, outHeight);
            if (b != null) {
                activity.imageView
                        .setRotateBitmap(new CropBitmap(b, activity.rotation), true);
                activity.imageView.center();
                activity.imageView.overlays.clear();

            }

            if (b != null) {
                // The cropped bitmap goes to a SaveRunnable run as a background job, while a null
                // result finishes the activity instead.
                ImageUtils.startBackgroundJob(activity, null,
                        resources.getString(2131623998),
                        activity.new SaveRunnable(b), activity.handler);
            } else {
                activity.finish();
            }
        } catch (Throwable e) {
            activity.setResult(404,
                    new Intent().putExtra("error", e));
            activity.finish();
        }
		}
		if(AdConfig.shouldShowAds(activity)) {

			if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
				AppHelper.logEvent(activity,"ads_adx","show","photocutdone");
				activity.interstitialAd.show();
			}

		}
	}
}
