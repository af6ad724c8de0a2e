/*
 * Builds the first crop overlay for the rotated image. It starts from a centred box sized from the
 * shorter side and narrows it to the requested aspect ratio when one is set. The box then gets the
 * view's unrotated matrix, paints and handle sizes before it is added to the image view. If the
 * view then holds exactly one overlay, that overlay becomes the activity's focused cropOverlay.
 */
package app.crop.task;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solnolia.animalphotoedit.pickerparent.picksbdcrop.Sbdcropimg_act;

public class CropInitRunnable implements Runnable {
    public final Sbdcropimg_act.Cropper state;

    public CropInitRunnable(Sbdcropimg_act.Cropper state) {
        this.state = state;
    }

    @Override
    public void run() {
        CropOverlay overlay;
        // With no rotated bitmap no overlay is made, but the view is still invalidated below.
        if (state.activity.rotateBitmap != null) {
            overlay = new CropOverlay(state.activity.imageView);
            int width = state.activity.rotateBitmap.getRotatedWidth();
            int height = state.activity.rotateBitmap.getRotatedHeight();
            Rect imageRect = new Rect(0, 0, width, height);


            // Make the default size about 4/5 of the shorter side
            int cropWidth = Math.min(width, height) * 4 / 5;
            int cropHeight = cropWidth;

            // Fit the requested aspect ratio, if one is set
            if (state.activity.aspectX != 0 && state.activity.aspectY != 0) {

                // This is integer math: a 1000x800 image gives a 640 box, and aspect 16:9 trims
                // the height to 9*640/16 = 360.
                if (state.activity.aspectX > state.activity.aspectY) {
                    cropHeight = state.activity.aspectY * cropWidth / state.activity.aspectX;
                } else {
                    cropWidth = state.activity.aspectX * cropHeight / state.activity.aspectY;
                }
            }

            // Centring that 640x360 box in 1000x800 gives x = 180 and y = 220.
            int x = (width - cropWidth) / 2;
            int y = (height - cropHeight) / 2;

            RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            Matrix m = state.activity.imageView.getUnrotatedMatrix();
            boolean maintainAspectRatio = state.activity.aspectX != 0 && state.activity.aspectY != 0;
            overlay.matrix = new Matrix(m);
            overlay.cropRect = cropRect;
            overlay.imageRect = new RectF(imageRect);
            overlay.maintainAspectRatio = maintainAspectRatio;
            // The ratio is taken from the final box, e.g. 640/360 ≈ 1.78.
            overlay.initialAspectRatio = overlay.cropRect.width() / overlay.cropRect.height();
            overlay.drawRect = overlay.computeLayout();
            overlay.outsidePaint.setARGB(125, 50, 50, 50);
            overlay.outlinePaint.setStyle(Paint.Style.STROKE);
            overlay.outlinePaint.setAntiAlias(true);
            overlay.outlineWidth = overlay.dpToPx(2.0F);
            overlay.handlePaint.setColor(overlay.highlightColor);
            overlay.handlePaint.setStyle(Paint.Style.FILL);
            overlay.handlePaint.setAntiAlias(true);
            overlay.handleRadius = overlay.dpToPx(12.0F);
            overlay.modifyMode = CropOverlay.ModifyMode.None;
            state.activity.imageView.addOverlay(overlay);
        }

        state.activity.imageView.invalidate();
        // Only a single overlay is taken as the active one; with zero or several, cropOverlay is
        // left unchanged.
        if (state.activity.imageView.overlays.size() == 1) {
            state.activity.cropOverlay = state.activity.imageView.overlays.get(0);
            state.activity.cropOverlay.focused = true;
        }
    }
}
