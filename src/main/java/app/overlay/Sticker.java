package app.overlay;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {

    public Matrix matrix;

    
    /**
     * This is a shared scratch buffer that getMatrixValue overwrites on every call. Calls must not
     * overlap.
     */
    public float[] matrixValues = new float[9];
    
    public final float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }
    

    public boolean flipped;

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public void release() {
    }




    /**
     * Returns four x,y pairs in the order top-left, top-right, bottom-left, bottom-right. When
     * flipped, the x values swap, so the pairs follow the mirrored order.
     */
    public float[] getMappedCorners() {
        float[] mappedPoints = new float[8];
        Matrix matrix = this.matrix;
        boolean flipped = this.flipped;
        float[] unMappedBounds = new float[8];
        if (!flipped) {
            unMappedBounds[0] = 0;
            unMappedBounds[1] = 0;
            unMappedBounds[2] = getWidth();
            unMappedBounds[3] = 0;
            unMappedBounds[4] = 0;
            unMappedBounds[5] = getHeight();
            unMappedBounds[6] = getWidth();
            unMappedBounds[7] = getHeight();
        } else {
            unMappedBounds[0] = getWidth();
            unMappedBounds[1] = 0;
            unMappedBounds[2] = 0;
            unMappedBounds[3] = 0;
            unMappedBounds[4] = getWidth();
            unMappedBounds[5] = getHeight();
            unMappedBounds[6] = 0;
            unMappedBounds[7] = getHeight();
        }
        matrix.mapPoints(mappedPoints, unMappedBounds);
        return mappedPoints;
    }

    /**
     * The local center is mapped through the sticker matrix into canvas coordinates.
     */
    public PointF getMappedCenter() {
        PointF center = getCenter();
        float[] centerPoint = new float[]{center.x, center.y};
        float[] mappedCenterPoint = new float[centerPoint.length];
        matrix.mapPoints(mappedCenterPoint, centerPoint);
        return new PointF(mappedCenterPoint[0], mappedCenterPoint[1]);
    }

    /**
     * Determine whether the point is in sticker region.
     *
     * @param pointX The X coordinate of the point you want to test
     * @param pointY The Y coordinate of the point you want to test
     * @return True if the point is in sticker region, otherwise false.
     */
    public boolean contains(float pointX, float pointY) {
        // Undo the rotation so the corners can be tested as an axis-aligned box
        Matrix reverseRotationMatrix = new Matrix();
        // With rotation θ, MSKEW_X is -s·sinθ and MSCALE_X is s·cosθ, so atan2 gives -θ. Rotating
        // by -θ undoes the turn. For example, at 30° the atan2 result is -30°.
        reverseRotationMatrix.setRotate(
                (float) (
                        Math.atan2(
                                getMatrixValue(matrix, Matrix.MSKEW_X),
                                getMatrixValue(matrix, Matrix.MSCALE_X)
                        )
                                * (180 / Math.PI)
                )
        );

        float[] mappedBounds = new float[8];
        float[] mappedPoint = new float[2];

        reverseRotationMatrix.mapPoints(mappedBounds, this.getMappedCorners());
        reverseRotationMatrix.mapPoints(mappedPoint, new float[]{pointX, pointY});
        RectF polygon = new RectF(
                Float.POSITIVE_INFINITY,  // left
                Float.POSITIVE_INFINITY,  // top
                Float.NEGATIVE_INFINITY, // right
                Float.NEGATIVE_INFINITY  // bottom
        );

        // This walks the x,y pairs with i at each y index. Rounding to one decimal absorbs float
        // error from the inverse rotation, for example 99.99996 becomes 100.0.
        int i = 1;
        while (i < mappedBounds.length) {
            float x = Math.round(mappedBounds[i - 1] * 10) / 10f;
            float y = Math.round(mappedBounds[i] * 10) / 10f;
            polygon.left = x < polygon.left ? x : polygon.left;
            polygon.top = y < polygon.top ? y : polygon.top;
            polygon.right = x > polygon.right ? x : polygon.right;
            polygon.bottom = y > polygon.bottom ? y : polygon.bottom;
            i += 2;
        }

        // RectF.contains includes the left and top edges but excludes the right and bottom edges.
        // An empty rect contains no point.
        polygon.sort();

        return polygon.contains(mappedPoint[0], mappedPoint[1]);
    }

    /**
     * Get the center point of the sticker
     *
     * @return - the center point
     */
    public PointF getCenter() {
        // Integer division applies here, so a 101px-wide sticker has center x 50.
        return new PointF(getWidth()/2, getHeight()/2);
    }

}
