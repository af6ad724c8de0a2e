/*
 * Draws text over a background drawable as a sticker, with both placed by the sticker matrix. The
 * drawable fills drawBounds, and the text is laid out with a cached StaticLayout and centred
 * vertically. Sizes come from the drawable's intrinsic size, so the drawable has to be set before
 * the rects. Each setter that changes the text, its paint or the drawable clears the cached layout
 * so the next draw rebuilds it. resizeText picks a font size that fits textBounds.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

public class TextSticker extends Sticker {

    public Drawable drawable;
    public Rect drawBounds;
    public Rect textBounds;
    public String text;

    public float textSize;
    public Layout.Alignment alignment;

    // Custom extra space between lines. Default is 0.
    public float spacingAdd = 0f;

    // Text line space multiply.
    public float spacingMult = 1f;

    public float padding;

    public Context context;

    public TextPaint textPaint;
    /**
     * This is the cached line layout; null means draw must rebuild it from the current text and
     * paint.
     */
    public StaticLayout layout;



    public TextSticker(Context context) {
        this.context = context;
        this.drawable = null;
        // The drawable is loaded before the rects below, since getWidth and getHeight read its
        // intrinsic size.
        this.drawable = ContextCompat.getDrawable(context, 2131230912);
        this.matrix = new Matrix();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        this.drawBounds = new Rect(0, 0, getWidth(), getHeight());
        this.textBounds = new Rect(0, 0, getWidth(), getHeight());
        padding = spToPx(6);
        textSize = spToPx(32);
        alignment = Layout.Alignment.ALIGN_CENTER;

        textPaint.setTextSize(textSize);

    }

    public final float spToPx(final float sp) {
        // This uses scaledDensity, so the user's font scale applies; at 3.0, 32sp becomes 96px.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        if (drawable != null) {
            drawable = null;
        }
    }

    public final int measureTextHeight(final CharSequence text, final int width, final float textFontSize) {
        final TextPaint measureTextPaint = textPaint;
        // This resizes the shared textPaint itself, so the size stays changed after measuring.
        measureTextPaint.setTextSize(textFontSize);

        // Alignment does not change the height, so normal alignment is enough for measuring.
        final StaticLayout staticLayout = new StaticLayout(
                text,
                measureTextPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                spacingMult,
                spacingAdd,
                true
        );
        return staticLayout.getHeight();
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);

        if (drawable != null) {
            drawable.setBounds(drawBounds);
            drawable.draw(canvas);
        }

        // The background and the text each get their own save and restore around the same matrix.
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        // Draw the text right inside the drawable:


        // Center height:
        if (textBounds.width() == getWidth()) {
            // If the text box is as wide as the drawable, we can simply center the text inside the textBoxRect:
            if (layout == null) {
                layout = new StaticLayout(
                        text,
                        textPaint,
                        textBounds.width(),
                        alignment,
                        spacingMult,
                        spacingAdd,
                        true
                );
            }
            // Integer halves centre the block: a 300px-high drawable with a 120px layout shifts
            // the text down 90.
            canvas.translate(0, (getHeight() / 2) - (layout.getHeight() / 2));
        } else {
            // Center the existing layout vertically inside the text box
            canvas.translate(textBounds.left, textBounds.top + (textBounds.height() / 2) - (layout.getHeight() / 2));
        }
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Sets the background drawable. Both rects follow its intrinsic size.
     */
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawBounds.set(0, 0, getWidth(), getHeight());
        textBounds.set(0, 0, getWidth(), getHeight());
        layout = null;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        layout = null;
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        layout = null;
        return this;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        layout = null;
    }

    /**
     * Shrinks the text size from textSize in 2px steps, down to 6sp, until the text fits the
     * height of textBounds, and sets it on textPaint. textSize itself is left as it is.
     */
    public TextSticker resizeText() {
        float minTextSize = spToPx(6);
        float targetSize = textSize;
        while (targetSize > minTextSize
                && measureTextHeight(text, textBounds.width(), targetSize) > textBounds.height()) {
            // Math.max clamps the last step at the minimum so the loop stops there; at 3.0
            // scaledDensity, 96px steps to 94, 92 and so on, never below 18px.
            targetSize = Math.max(targetSize - 2, minTextSize);
        }
        // The loop may have left the paint at another tried size, so this sets the chosen one, and
        // clearing the layout makes draw use it.
        textPaint.setTextSize(targetSize);
        layout = null;
        return this;
    }

}
