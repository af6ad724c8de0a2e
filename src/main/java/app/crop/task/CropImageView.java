/*
 * Displays a CropBitmap turned upright and fitted to the view, and routes touches to the crop
 * overlays drawn over it. center builds baseMatrix and copies it into every overlay, recomputing
 * each screen box; addOverlay does neither, so an overlay added afterwards gets its matrix and
 * drawRect from its caller or a later center. onTouchEvent picks an overlay on down, feeds it
 * deltas on move and lets go on up, with the motion fields as the state carried between those
 * events.
 */
package app.crop.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a CropBitmap upright, fitted and centred, with the crop overlays over it. Overlay
 * coordinates are those of the upright picture; getUnrotatedMatrix maps them to the view.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * Overlays are drawn and hit-tested in list order, and the first one hit on a touch down takes
     * the drag.
     */
    public List<CropOverlay> overlays = new ArrayList<>();
    public CropBitmap rotateBitmap;
    // Fit and centre of the upright picture in the view.
    public final Matrix baseMatrix = new Matrix();
    // The overlay being dragged, the part of it that was hit and the last touch point.
    public CropOverlay motionOverlay;
    public int motionHit;
    public float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with exactly the matrix passed to
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    // Shows the bitmap. With resetBase the fit is computed anew for it, else the old fit is kept.
    public void setRotateBitmap(CropBitmap bitmap, boolean resetBase) {
        rotateBitmap = bitmap;
        setImageBitmap(bitmap.bitmap);
        if (resetBase) {
            center();
        } else {
            // Keeping the fit still applies the new bitmap's rotation, because getImageViewMatrix
            // is rebuilt from it.
            setImageMatrix(getImageViewMatrix());
        }
    }

    // Fits the upright picture into the view and centres it, then hands the new fit to the
    // overlays. Runs again whenever the view's size changes.
    public void center() {
        if (rotateBitmap == null) {
            return;
        }
        baseMatrix.reset();
        int w = rotateBitmap.getRotatedWidth();
        int h = rotateBitmap.getRotatedHeight();
        // Before layout the view is 0 by 0; baseMatrix then stays identity, and onSizeChanged
        // calls center again once the real size is known.
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: a 2000x1000 upright picture in a 1080x1920 view gives scale min(0.54, 1.92)
            // = 0.54, so it shows as 1080x540, moved down by (1920 - 540) / 2 = 690.
            float scale = Math.min(getWidth() / (float) w, getHeight() / (float) h);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        }
        setImageMatrix(getImageViewMatrix());
        for (CropOverlay overlay : overlays) {
            // Each overlay gets its own copy of the fit, so later changes to baseMatrix reach it
            // only through another center.
            overlay.matrix.set(baseMatrix);
            overlay.drawRect = overlay.computeLayout();
        }
        invalidate();
    }

    // The view does not zoom, so its scale over the fit is always 1.
    public float getScale() {
        return 1f;
    }

    public Matrix getUnrotatedMatrix() {
        return new Matrix(baseMatrix);
    }

    // Turns the bitmap about its centre into upright position at 0,0, then applies the fit.
    public Matrix getImageViewMatrix() {
        Matrix m = new Matrix();
        // Needs rotateBitmap set. The steps put the bitmap's centre at the origin, turn it by the
        // CropBitmap rotation, then move that centre to the middle of the upright size from
        // getRotatedWidth and getRotatedHeight, so the upright picture starts at 0,0 before the
        // fit applies.
        m.postTranslate(-rotateBitmap.bitmap.getWidth() / 2f, -rotateBitmap.bitmap.getHeight() / 2f);
        m.postRotate(rotateBitmap.rotation);
        m.postTranslate(rotateBitmap.getRotatedWidth() / 2f, rotateBitmap.getRotatedHeight() / 2f);
        m.postConcat(baseMatrix);
        return m;
    }

    public void addOverlay(CropOverlay overlay) {
        overlays.add(overlay);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropOverlay overlay : overlays) {
            overlay.draw(canvas);
        }
    }

    // A touch goes to the first overlay whose box or edge is under the finger; later moves drag
    // that overlay until the finger lifts.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (CropOverlay overlay : overlays) {
                    int hit = overlay.getHit(event.getX(), event.getY());
                    if (hit != 0) {
                        motionOverlay = overlay;
                        motionHit = hit;
                        overlay.modifyMode = hit == CropOverlay.MOVE
                                ? CropOverlay.ModifyMode.Move : CropOverlay.ModifyMode.Grow;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionOverlay != null) {
                    motionOverlay.handleMotion(motionHit, event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionOverlay != null) {
                    motionOverlay.modifyMode = CropOverlay.ModifyMode.None;
                    motionOverlay = null;
                }
                break;
        }
        // The point is recorded after every event, including down, so the first move's delta runs
        // from the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true claims the gesture, so move and up events keep arriving even when the
        // down hit nothing.
        return true;
    }
}
