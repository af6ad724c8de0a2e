/*
 * Keeps one crop box in picture coordinates together with its screen copy, paints the dimmed
 * surround, outline and handles, and turns drags into box changes. The owning view sets matrix and
 * fills drawRect through computeLayout. getHit classifies a touch; handleMotion then maps each
 * screen delta back through the inverse of matrix and either shifts the box or hands it to grow
 * and growAxis, which clamp it to imageRect. Each change refreshes drawRect and invalidates the
 * view.
 */
package app.crop.task;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box drawn over the picture. cropRect and imageRect are in picture coordinates; matrix
 * maps them to the view, and drawRect is cropRect on the screen.
 */
public class CropOverlay {
    public enum ModifyMode { None, Move, Grow }

    // Parts of the box a touch can hit, as bit flags.
    public static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    public final View view;
    public Matrix matrix;
    public RectF cropRect;
    public RectF imageRect;
    public Rect drawRect;
    public boolean maintainAspectRatio;
    public float initialAspectRatio;
    public final Paint outsidePaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint handlePaint = new Paint();
    public float outlineWidth;
    public int highlightColor = 0xFF33B5E5;
    public float handleRadius;
    public ModifyMode modifyMode = ModifyMode.None;
    public boolean focused;

    public CropOverlay(View view) {
        this.view = view;
    }

    public float dpToPx(float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }

    // cropRect mapped through matrix to the screen.
    public Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void draw(Canvas canvas) {
        Rect r = drawRect;
        int w = view.getWidth();
        int h = view.getHeight();
        // Dim the four bands around the box.
        canvas.drawRect(0, 0, w, r.top, outsidePaint);
        canvas.drawRect(0, r.bottom, w, h, outsidePaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, outsidePaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, outsidePaint);
        outlinePaint.setStrokeWidth(outlineWidth);
        outlinePaint.setColor(focused ? highlightColor : Color.WHITE);
        canvas.drawRect(r, outlinePaint);
        // Handles are drawn only on the focused box, with radius handleRadius / 2. getHit does not
        // check focus and accepts touches within the full handleRadius, so the grab area is wider
        // than the dot.
        if (focused) {
            // One handle in the middle of each edge.
            canvas.drawCircle(r.left, r.centerY(), handleRadius / 2, handlePaint);
            canvas.drawCircle(r.right, r.centerY(), handleRadius / 2, handlePaint);
            canvas.drawCircle(r.centerX(), r.top, handleRadius / 2, handlePaint);
            canvas.drawCircle(r.centerX(), r.bottom, handleRadius / 2, handlePaint);
        }
    }

    // The edges within handleRadius of screen point x,y, MOVE inside the box, or 0.
    public int getHit(float x, float y) {
        Rect r = computeLayout();
        float slop = handleRadius;
        // Example: a box at 100..300 on both axes with handleRadius 20. A touch at 105,200 gives
        // LEFT, and 102,298 gives LEFT | BOTTOM = 9. A touch at 200,200 is near no edge but inside
        // the box, so it gives MOVE.
        boolean inY = y > r.top - slop && y < r.bottom + slop;
        boolean inX = x > r.left - slop && x < r.right + slop;
        int hit = (inY && Math.abs(x - r.left) < slop ? LEFT
                : inY && Math.abs(x - r.right) < slop ? RIGHT : 0)
                | (inX && Math.abs(y - r.top) < slop ? TOP
                : inX && Math.abs(y - r.bottom) < slop ? BOTTOM : 0);
        return hit == 0 && r.contains((int) x, (int) y) ? MOVE : hit;
    }

    // Moves or grows the box by a screen delta, mapped into picture coordinates through the
    // inverse of matrix.
    public void handleMotion(int hit, float dx, float dy) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] delta = {dx, dy};
        inverse.mapVectors(delta);
        if (hit == MOVE) {
            // The box moves as a whole and stops at the picture's edges.
            RectF r = cropRect;
            // Each shift is clamped between the gap to the low picture edge and the gap to the
            // high one. For example, with left at 10, picture left at 0 and dx -30, max(-10, -30)
            // = -10, so the box stops at the edge.
            r.offset(Math.max(imageRect.left - r.left, Math.min(delta[0], imageRect.right - r.right)),
                    Math.max(imageRect.top - r.top, Math.min(delta[1], imageRect.bottom - r.bottom)));
        } else {
            grow(hit, delta[0], delta[1]);
        }
        drawRect = computeLayout();
        view.invalidate();
    }

    /**
     * Moves the grabbed edges: a side edge sets the width, else a top or bottom edge the height.
     * With maintainAspectRatio the other side follows, so a corner drag moves only the side edge.
     */
    public void grow(int hit, float dx, float dy) {
        float[] e = {cropRect.left, cropRect.top, cropRect.right, cropRect.bottom};
        float[] b = {imageRect.left, imageRect.top, imageRect.right, imageRect.bottom};
        boolean side = (hit & (LEFT | RIGHT)) != 0;
        // k turns the driven size into the other axis' size: a width sets the height as width /
        // initialAspectRatio, and a height sets the width as height * initialAspectRatio. A value
        // of 0 leaves the other axis alone.
        float k = maintainAspectRatio ? (side ? 1 / initialAspectRatio : initialAspectRatio) : 0;
        growAxis(e, b, side ? 0 : 1, (hit & (side ? LEFT : TOP)) != 0, side ? dx : dy, k);
        if (side && !maintainAspectRatio && (hit & (TOP | BOTTOM)) != 0) {
            growAxis(e, b, 1, (hit & TOP) != 0, dy, 0);
        }
        cropRect.set(e[0], e[1], e[2], e[3]);
    }

    /**
     * Moves the low or high edge of axis a (0 for x, 1 for y) of edges e by d. The size stays
     * inside the picture's bounds b and above a tenth of its shorter side. With k > 0 the other
     * axis takes size * k about its centre, pushed back inside the picture at its edges.
     */
    public static void growAxis(float[] e, float[] b, int a, boolean low, float d, float k) {
        // e and b hold left, top, right, bottom, so index a is the axis' low edge, a + 2 its high
        // edge, and o the other axis.
        int o = 1 - a;
        float min = Math.min(b[2] - b[0], b[3] - b[1]) / 10f;
        float max = low ? e[a + 2] - b[a] : b[a + 2] - e[a];
        if (k > 0) {
            // These bounds keep the other axis, which becomes size * k, at least min and no larger
            // than the picture on that axis.
            min = Math.max(min, min / k);
            max = Math.min(max, (b[o + 2] - b[o]) / k);
        }
        // Example: picture 0,0,1000,500, box 100,100,400,300, right edge dragged by 50 with k 0.5.
        // min = max(50, 100) = 100 and max = min(900, 1000) = 900, so the width becomes 350 and
        // right becomes 450. The height becomes 175; centred at 200, that gives top 112.5 and
        // bottom 287.5.
        float size = Math.min(Math.max(e[a + 2] - e[a] + (low ? -d : d), min), max);
        if (low) {
            e[a] = e[a + 2] - size;
        } else {
            e[a + 2] = e[a] + size;
        }
        if (k > 0) {
            float other = size * k;
            e[o] = Math.max(b[o], Math.min((e[o] + e[o + 2] - other) / 2, b[o + 2] - other));
            e[o + 2] = e[o] + other;
        }
    }
}
