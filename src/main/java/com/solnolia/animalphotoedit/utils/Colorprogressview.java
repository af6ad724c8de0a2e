/*
 * Draws a rounded hue bar with a circular indicator and turns the touch x position into a colour.
 * onSizeChanged lays out barRect and builds the gradient shader from COLORS. onDraw paints the bar
 * and places the indicator from position. onTouchEvent updates position, computes the colour with
 * colorAt over the same stops, and reports start, change and stop to the listener.
 */
package com.solnolia.animalphotoedit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal colour bar through the hues with a round indicator. Touching or dragging picks the
 * colour under the finger, worked out from the same colour stops the bar is drawn with.
 */
public class Colorprogressview extends View {

    public enum Orientation { HORIZONTAL, VERTICAL }

    public interface OnColorPickerChangeListener {
        void onColorChanged(Colorprogressview picker, int color);

        void onStart(Colorprogressview picker);

        void onStop(Colorprogressview picker);
    }

    /**
     * The seven stops, red back to red, make six equal segments. The gradient gets null positions,
     * so it spreads the stops evenly, which is the spacing colorAt's index arithmetic assumes.
     */
    public static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    public Orientation orientation = Orientation.HORIZONTAL;
    public OnColorPickerChangeListener listener;
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF barRect = new RectF();
    // Indicator position along the bar, from 0 (left end) to 1 (right end).
    public float position = 0f;

    public Colorprogressview(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar is a third of the height, inset by the indicator radius at both ends.
        float radius = h / 2f;
        // For a 600x60 view, radius is 30, so the bar spans x 30..570 and y 20..40. The indicator
        // circle then still fits inside the view at either end.
        barRect.set(radius, h / 3f, w - radius, h * 2 / 3f);
        // The shader runs horizontally from barRect.left to barRect.right only. CLAMP repeats the
        // end colours outside that span.
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the bar height gives fully round ends.
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint);
        // Position 0 puts the indicator centre on barRect.left and position 1 puts it on
        // barRect.right.
        float x = barRect.left + position * barRect.width();
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 2f, indicatorPaint);
    }

    /**
     * Interpolates the colour stops at a position from 0 to 1.
     */
    public static int colorAt(float fraction) {
        // Fraction 0.5 gives segment 3.0, i 3 and t 0, so the result is CYAN. Fraction 1 gives
        // segment 6, i is capped at 5 and t is 1, so the result is COLORS[6], red, without reading
        // past the array.
        float segment = fraction * (COLORS.length - 1);
        int i = Math.min((int) segment, COLORS.length - 2);
        float t = segment - i;
        int from = COLORS[i];
        int to = COLORS[i + 1];
        // Each channel, alpha included, goes linearly between the two neighbouring stops and is
        // rounded. Fraction 1/12 gives segment 0.5 between red and yellow, and green 127.5 rounds
        // to 128, giving 255,128,0.
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch x is measured against the bar, not the whole view, and clamped. Touches on the
        // inset ends or outside the view therefore give 0 or 1.
        position = Math.max(0f, Math.min(1f, (event.getX() - barRect.left) / barRect.width()));
        int color = colorAt(position);
        invalidate();
        // The indicator still moves and the event is still consumed when no listener is set.
        if (listener == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onStart is called before the first onColorChanged of a gesture, so a listener
                // sees the start first.
                listener.onStart(this);
                listener.onColorChanged(this, color);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onColorChanged(this, color);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onStop(this);
                break;
        }
        return true;
    }
}
