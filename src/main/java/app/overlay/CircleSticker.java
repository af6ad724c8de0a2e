/*
 * Adds a circle at centerX, centerY (radius 30 by default), drawn in plain canvas coordinates
 * outside the sticker matrix, before the drawable is drawn over it.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class CircleSticker extends DrawableSticker{

    public float centerX;
    public float centerY;
    public float radius = 30;

    public CircleSticker(Drawable drawable) {
        super(drawable);

    }
    public void drawCircle(Canvas canvas, Paint paint){
        canvas.drawCircle(centerX, centerY, radius, paint);
        draw(canvas);
    }
}
