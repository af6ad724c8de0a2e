/*
 * Holds a list of stickers and draws them in list order, so later ones appear on top; touch moves
 * the current one with one finger or scales and rotates it with two. Touch handling keeps a mode:
 * a down on a sticker selects it and starts a drag, and a second pointer switches to zoom with a
 * saved spacing and angle. Moves apply each change to the sticker's matrix, and any up or cancel
 * ends the gesture. With constrained set, drags are pulled back so the sticker's centre stays in
 * the view; locked turns off both touch and the outline.
 */
package com.solnolia.animalphotoedit.utils.usticks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.overlay.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Canvas that draws stickers in order and lets the user drag, scale and rotate the one under the
 * finger. The current sticker gets an outline while the view is not locked.
 */
public class Ustickview extends View {

    public interface OnStickerOperationListener {
    }

    /**
     * These are the gesture modes stored in mode. In MODE_NONE, move events change nothing.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;

    public List<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    public boolean locked;
    public boolean constrained;
    public OnStickerOperationListener onStickerOperationListener;
    public Paint borderPaint;
    public int mode = MODE_NONE;
    /**
     * lastX and lastY hold the previous finger position while dragging. Each move translates by
     * the difference and then replaces them.
     */
    public float lastX;
    public float lastY;
    /**
     * oldDistance and oldRotation hold the two-finger spacing and angle at the previous step. Each
     * move therefore applies only the change since then, not since the gesture began.
     */
    public float oldDistance;
    public float oldRotation;

    public Ustickview(Context context) {
        this(context, null);
    }

    public Ustickview(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    /**
     * Centres the sticker in the view, scales it down to fit when it is larger than the view, and
     * makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        float width = getWidth();
        float height = getHeight();
        sticker.matrix.reset();
        // This translation places the sticker's own box centred in the view before any scaling.
        sticker.matrix.postTranslate((width - sticker.getWidth()) / 2f, (height - sticker.getHeight()) / 2f);
        // A 400x300 sticker in a 200x600 view gives min(0.5, 2) = 0.5, so it is halved about the
        // view centre and stays centred. Stickers that already fit give a scale of 1 or more and
        // are never enlarged.
        float scale = Math.min(width / sticker.getWidth(), height / sticker.getHeight());
        // A view not laid out yet has no size, so nothing is scaled then.
        if (width > 0 && height > 0 && scale < 1) {
            sticker.matrix.postScale(scale, scale, width / 2f, height / 2f);
        }
        // Because it is added last, the new sticker is drawn on top and is found first by the hit
        // test.
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && currentSticker != null) {
            // Corners come as top-left, top-right, bottom-left, bottom-right.
            float[] c = currentSticker.getMappedCorners();
            // The four lines walk the edge from top-left to top-right, bottom-right and
            // bottom-left, so the outline follows the sticker when it is rotated.
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false while locked leaves the touch to the views beneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The topmost sticker under the finger becomes the current one. A touch on no
                // sticker is not taken, and the current sticker stays.
                Sticker touched = null;
                // The search runs from the end of the list, because later stickers are drawn over
                // earlier ones.
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        touched = stickers.get(i);
                    }
                }
                if (touched == null) {
                    // Not taking the down means the rest of that gesture is not delivered to this
                    // view.
                    return false;
                }
                currentSticker = touched;
                lastX = event.getX();
                lastY = event.getY();
                mode = MODE_DRAG;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom needs a current sticker and a second pointer. The spacing and angle saved
                // here are the base for the first move.
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // A finger moving from 100,100 to 110,95 shifts the sticker by 10,-5.
                    currentSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    if (constrained) {
                        constrainSticker(currentSticker);
                    }
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    // Scale by the distance ratio and rotate by the angle change, about the centre.
                    float newDistance = distance(event);
                    float newRotation = rotation(event);
                    PointF center = currentSticker.getMappedCenter();
                    // Fingers spreading from 100 to 150 px apart scale by 1.5, and a turn of the
                    // finger line from 0 to 30 degrees rotates by 30. Both use the sticker's
                    // centre, so it grows and turns in place.
                    float scale = newDistance / oldDistance;
                    currentSticker.matrix.postScale(scale, scale, center.x, center.y);
                    currentSticker.matrix.postRotate(newRotation - oldRotation, center.x, center.y);
                    oldDistance = newDistance;
                    oldRotation = newRotation;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture. After a two-finger zoom, the remaining
                // finger does not drag until a new down.
                mode = MODE_NONE;
                break;
        }
        return true;
    }

    /**
     * Moves the sticker back so that its centre lies inside the view.
     */
    public void constrainSticker(Sticker sticker) {
        PointF center = sticker.getMappedCenter();
        float dx = 0;
        float dy = 0;
        // Only the axis that overshoots is corrected. A centre at -20,50 in a 300x300 view gives
        // dx 20 and dy 0.
        if (center.x < 0) dx = -center.x;
        if (center.x > getWidth()) dx = getWidth() - center.x;
        if (center.y < 0) dy = -center.y;
        if (center.y > getHeight()) dy = getHeight() - center.y;
        sticker.matrix.postTranslate(dx, dy);
    }

    public float distance(MotionEvent event) {
        // Only pointers 0 and 1 are used, and callers check for at least two pointers first.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns the angle of the line from pointer 0 to pointer 1 in degrees, between -180 and 180
     * from atan2. Screen y grows downward, so increasing angles turn clockwise on screen.
     */
    public float rotation(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
