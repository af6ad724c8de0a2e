/*
 * Tests the sticker rules the canvas rests on. A sticker's hit test is checked through its own
 * matrix, and TextSticker's font fitting and cached layout are checked directly. Ustickview's
 * placement, drag, constraint, lock and two-finger gestures are driven by built multi-pointer
 * events. sq, ev and v keep each test to its numbers.
 */
package com.solnolia.animalphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.text.StaticLayout;
import android.view.MotionEvent;

import app.overlay.DrawableSticker;
import app.overlay.Sticker;
import app.overlay.TextSticker;

import com.solnolia.animalphotoedit.utils.usticks.Ustickview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the editing canvas rests on: hit test, text fitting, and the sticker view's gestures. */
@RunWith(RobolectricTestRunner.class)
public class StickerRulesTest {

    Context ctx = RuntimeEnvironment.getApplication();

    static Sticker sq(int w, int h) {
        // The ShapeDrawable's intrinsic size gives the sticker a w x h size without drawing any
        // real shape.
        ShapeDrawable d = new ShapeDrawable();
        d.setIntrinsicWidth(w);
        d.setIntrinsicHeight(h);
        return new DrawableSticker(d);
    }

    // An event with one pointer per x,y pair.
    static MotionEvent ev(int action, float... xy) {
        // An odd trailing value is dropped by the division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0..n-1 in the order the x,y pairs are given.
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // The arguments after the coords are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static float v(Sticker s, int i) {
        return s.getMatrixValue(s.matrix, i);
    }

    @Test
    public void containsFollowsTheTurnedShape() {
        // 100x100 turned 30 degrees (at 45 a wrong-way unturn would give 90, square again), centre 150,150.
        Sticker s = sq(100, 100);
        s.matrix.postRotate(30, 50, 50);
        s.matrix.postTranslate(100, 100);
        assertTrue(s.contains(150, 150));
        // Relative to the centre, (135,90) is (-15,-60). Undoing the 30 degree turn gives about
        // (-43,-44), inside the ±50 square, though the untouched -60 lies outside.
        assertTrue(s.contains(135, 90));
        // (105,105) is (-45,-45) from the centre, a corner of an unturned square. Undoing the turn
        // gives about (-61,-16), outside.
        assertFalse(s.contains(105, 105));
    }

    @Test
    public void resizeTextFitsTheBoxAndDrawRebuildsTheLayout() {
        TextSticker t = new TextSticker(ctx);
        // 32sp is the starting size, converted to pixels by display density.
        float full = t.spToPx(32);
        t.setText("Hi").resizeText();
        assertEquals(full, t.textPaint.getTextSize(), 0.01f);
        // Five lines never fit 80px at 32sp; the size steps down until they fit or reach 6sp
        // (Robolectric's legacy layout keeps line height fixed, so there it ends at the floor).
        t.setText("a\nb\nc\nd\ne").resizeText();
        float size = t.textPaint.getTextSize();
        float min = t.spToPx(6);
        // size < full shows the text shrank, and size >= min shows it stopped at the 6sp floor or
        // above.
        assertTrue(size < full && size >= min);
        assertTrue(size == min || t.measureTextHeight(t.text, t.textBounds.width(), size) <= t.textBounds.height());

        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        // Draw builds the layout when none is cached; setText drops it to null, and the next draw
        // builds a new one from the new text.
        t.draw(canvas);
        StaticLayout first = t.layout;
        t.setText("Bye");
        assertNull(t.layout);
        t.draw(canvas);
        assertNotNull(t.layout);
        assertNotSame(first, t.layout);
        assertEquals("Bye", t.layout.getText().toString());
    }

    @Test
    public void viewPlacesDragsConstrainsAndLocks() {
        Ustickview view = new Ustickview(ctx);
        // Laying out without a window still gives the view its 400x300 size, which placement and
        // constraints use.
        view.layout(0, 0, 400, 300);
        Sticker big = sq(800, 600);
        view.addSticker(big);
        // An 800x600 sticker in a 400x300 view is scaled by 0.5 to fit and centred at (200,150).
        assertEquals(0.5f, v(big, Matrix.MSCALE_X), 0.001f);
        assertEquals(new PointF(200, 150), big.getMappedCenter());

        Sticker s = sq(100, 100);
        view.addSticker(s);
        // A sticker smaller than the view keeps scale 1, also centred at (200,150), so the touch
        // below lands on both stickers.
        assertEquals(1f, v(s, Matrix.MSCALE_X), 0.001f);
        assertTrue(view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 200, 150)));
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 230, 170));
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 230, 170));
        // The sticker added last is dragged by (30,20) while the big one stays put, so the top
        // sticker takes the touch.
        assertEquals(new PointF(230, 170), s.getMappedCenter());
        assertEquals(new PointF(200, 150), big.getMappedCenter());

        view.setConstrained(true);
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 230, 170));
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 1230, -830));
        // A move of (1000,-1000) would put the centre at (1230,-830); constrained, it is clamped
        // to the view's corner (400,0).
        assertEquals(new PointF(400, 0), s.getMappedCenter());

        view.setLocked(true);
        // When locked, touch-down is refused and the following move changes nothing.
        assertFalse(view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 390, 10)));
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 200, 150));
        assertEquals(new PointF(400, 0), s.getMappedCenter());
    }

    @Test
    public void twoFingersScaleAndRotateAboutTheCentre() {
        Ustickview view = new Ustickview(ctx);
        view.layout(0, 0, 400, 300);
        Sticker s = sq(100, 100);
        view.addSticker(s);
        // Fingers at c and c+(20,0), then at c and c+(0,40): twice as far, turned +90.
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 200, 150));
        // ACTION_POINTER_DOWN with index 1 in the pointer index bits marks the second finger as
        // the new one.
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 150, 220, 150));
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 200, 150, 200, 190));
        assertEquals(0f, v(s, Matrix.MSCALE_X), 0.001f);
        // The finger vector goes from (20,0) to (0,40): length 20 to 40 is scale 2, and angle 0 to
        // 90 degrees is the turn. So MSCALE_X is 2·cos90 = 0 and MSKEW_Y is 2·sin90 = 2.
        assertEquals(2f, v(s, Matrix.MSKEW_Y), 0.001f);
        PointF c = s.getMappedCenter();
        assertEquals(200, c.x, 0.01f);
        // The pivot is the sticker's centre, where the first finger rests, so the centre stays at
        // (200,150).
        assertEquals(150, c.y, 0.01f);
    }
}
