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
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 4;
    public static final int BOTTOM = 8;
    public static final int MOVE = 16;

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
        if (focused) {
            // One handle in the middle of each edge.
            canvas.drawCircle(r.left, r.centerY(), handleRadius / 2, handlePaint);
            canvas.drawCircle(r.right, r.centerY(), handleRadius / 2, handlePaint);
            canvas.drawCircle(r.centerX(), r.top, handleRadius / 2, handlePaint);
            canvas.drawCircle(r.centerX(), r.bottom, handleRadius / 2, handlePaint);
        }
    }

    /**
     * Which edges a touch at screen point x,y grabs, MOVE inside the box, or 0 when it misses.
     * An edge counts within handleRadius of it.
     */
    public int getHit(float x, float y) {
        Rect r = computeLayout();
        float slop = handleRadius;
        boolean inY = y >= r.top - slop && y < r.bottom + slop;
        boolean inX = x >= r.left - slop && x < r.right + slop;
        int hit = 0;
        if (inY && Math.abs(x - r.left) < slop) {
            hit |= LEFT;
        } else if (inY && Math.abs(x - r.right) < slop) {
            hit |= RIGHT;
        }
        if (inX && Math.abs(y - r.top) < slop) {
            hit |= TOP;
        } else if (inX && Math.abs(y - r.bottom) < slop) {
            hit |= BOTTOM;
        }
        if (hit == 0 && r.contains((int) x, (int) y)) {
            hit = MOVE;
        }
        return hit;
    }

    /**
     * Moves or grows the box by a screen delta. The delta is mapped back into picture coordinates
     * through the inverse of matrix.
     */
    public void handleMotion(int hit, float dx, float dy) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] delta = {dx, dy};
        inverse.mapVectors(delta);
        if (hit == MOVE) {
            move(delta[0], delta[1]);
        } else {
            grow(hit, delta[0], delta[1]);
        }
        drawRect = computeLayout();
        view.invalidate();
    }

    // Moves the box, stopping at the picture's edges.
    public void move(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * Moves the grabbed edges. The new size stays inside imageRect and above a tenth of the
     * picture's shorter side; with maintainAspectRatio the other side follows about its centre,
     * pushed back inside the picture where it would cross an edge.
     */
    public void grow(int hit, float dx, float dy) {
        RectF r = cropRect;
        RectF img = imageRect;
        float ratio = initialAspectRatio;
        float minSize = Math.min(img.width(), img.height()) / 10f;
        if ((hit & (LEFT | RIGHT)) != 0) {
            boolean left = (hit & LEFT) != 0;
            float w = left ? r.width() - dx : r.width() + dx;
            float maxW = left ? r.right - img.left : img.right - r.left;
            float minW = minSize;
            if (maintainAspectRatio) {
                maxW = Math.min(maxW, img.height() * ratio);
                minW = Math.max(minSize, minSize * ratio);
            }
            w = Math.min(Math.max(w, minW), maxW);
            if (left) {
                r.left = r.right - w;
            } else {
                r.right = r.left + w;
            }
            if (maintainAspectRatio) {
                float h = w / ratio;
                r.top = Math.max(img.top, Math.min(r.centerY() - h / 2, img.bottom - h));
                r.bottom = r.top + h;
                return;
            }
        }
        if ((hit & (TOP | BOTTOM)) != 0) {
            boolean top = (hit & TOP) != 0;
            float h = top ? r.height() - dy : r.height() + dy;
            float maxH = top ? r.bottom - img.top : img.bottom - r.top;
            float minH = minSize;
            if (maintainAspectRatio) {
                maxH = Math.min(maxH, img.width() / ratio);
                minH = Math.max(minSize, minSize / ratio);
            }
            h = Math.min(Math.max(h, minH), maxH);
            if (top) {
                r.top = r.bottom - h;
            } else {
                r.bottom = r.top + h;
            }
            if (maintainAspectRatio) {
                float w = h * ratio;
                r.left = Math.max(img.left, Math.min(r.centerX() - w / 2, img.right - w));
                r.right = r.left + w;
            }
        }
    }
}
