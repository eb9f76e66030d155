/*
 * An ImageView that paints its drawable through a BitmapShader as a circle, a rounded rectangle or
 * an oval, with an optional stroked border. The type attribute selects the shape, and oval is the
 * default. onMeasure forces a square for the circle and derives its radius, onSizeChanged sets the
 * inset rect for the other two shapes, and onDraw scales the image to cover the shape before it
 * fills the shape and strokes the border over the same geometry. The paints, path and matrix are
 * created once in the constructor and reused on every draw.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.heytap.wearable.R;

public class HeyRoundImageView extends ImageView {

    public Paint bitmapPaint;
    public Paint borderPaint;
    public BitmapShader shader;
    public Matrix matrix;
    public int viewSize;
    /**
     * These values are compared against the type attribute read in the constructor.
     */
    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;
    private static final int TYPE_OVAL = 2;
    public int type;
    public int borderColor;
    /**
     * The shape is inset by half of this width so that the stroke, centred on the edge, stays
     * inside the view.
     */
    public float borderWidth;
    /**
     * Applies to all four corners of the rounded shape, but only while every per-corner radius is
     * zero.
     */
    public float cornerRadius;
    public float circleRadius;
    public float leftTopCornerRadius;
    public float rightTopCornerRadius;
    public float leftBottomCornerRadius;
    public float rightBottomCornerRadius;
    public Path path;
    public RectF rect;

    public HeyRoundImageView(Context context) {
        this(context, null);
    }

    public HeyRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyRoundImageView,
                defStyleAttr, 0);
        type = a.getInt(R.styleable.HeyRoundImageView_type, TYPE_OVAL);
        borderColor = a.getColor(R.styleable.HeyRoundImageView_border_color, 0);
        borderWidth = a.getDimension(R.styleable.HeyRoundImageView_border_width, 0);
        // The default is 10dp converted to pixels and truncated to an int, so at a density of 2.75
        // the 27.5 pixels become 27.
        cornerRadius = a.getDimension(R.styleable.HeyRoundImageView_corner_radius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        leftTopCornerRadius = a.getDimension(R.styleable.HeyRoundImageView_leftTop_corner_radius, 0);
        leftBottomCornerRadius = a.getDimension(R.styleable.HeyRoundImageView_leftBottom_corner_radius, 0);
        rightTopCornerRadius = a.getDimension(R.styleable.HeyRoundImageView_rightTop_corner_radius, 0);
        rightBottomCornerRadius = a.getDimension(R.styleable.HeyRoundImageView_rightBottom_corner_radius, 0);
        a.recycle();
        path = new Path();
        matrix = new Matrix();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // Uses the smaller of the two spec sizes: with specs of 120 and 100 and a border of 4,
            // viewSize is 100 and the radius is 100/2 - 2 = 48.
            viewSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            circleRadius = viewSize / 2 - borderWidth / 2;
            setMeasuredDimension(viewSize, viewSize);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND || type == TYPE_OVAL) {
            // A border of 4 in a 100x80 view gives rect (2,2,98,78), so the stroke's outer edge
            // lands exactly on the view's edge.
            rect = new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The draw filter turns on anti-aliasing and bitmap filtering for everything drawn on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // Without a drawable nothing is drawn at all, not even the border.
        if (getDrawable() == null) {
            return;
        }
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // A drawable with no size of its own (a plain colour) is rasterised at the view's.
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(bitmapCanvas);
            }
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = 1.0f;
            // Cleared first, so no scale or shift of an earlier image stays behind.
            matrix.reset();
            if (type == TYPE_CIRCLE) {
                // Centre-crops onto the square: a 200x100 bitmap in viewSize 100 gets scale 1.0
                // and dx = (200 - 100) / 2 = 50, so the middle 100 pixels are shown.
                int w = Math.min(bitmap.getWidth(), bitmap.getHeight());
                scale = viewSize * 1.0f / w;
                float dx = (bitmap.getWidth() * scale - viewSize) / 2f;
                float dy = (bitmap.getHeight() * scale - viewSize) / 2f;
                matrix.setTranslate(-dx, -dy);
            } else if (type == TYPE_ROUND || type == TYPE_OVAL) {
                // Centre-crop for the rounded and oval shapes, skipped when the bitmap already
                // matches the view size: a 100x100 bitmap in a 200x100 view gets scale max(2,1) =
                // 2, dx 0 and dy 50.
                if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                    float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                    float scaleY = getHeight() * 1.0f / bitmap.getHeight();
                    scale = Math.max(scaleX, scaleY);
                    float dx = (bitmap.getWidth() * scale - getWidth()) / 2f;
                    float dy = (bitmap.getHeight() * scale - getHeight()) / 2f;
                    matrix.setTranslate(-dx, -dy);
                }
            }
            // preScale puts the scale before the translation, so the bitmap is scaled first and
            // then shifted by dx and dy in view pixels.
            matrix.preScale(scale, scale);
            shader.setLocalMatrix(matrix);
            shader.setLocalMatrix(matrix);
            bitmapPaint.setShader(shader);
        }
        if (type == TYPE_ROUND) {
            path.reset();
            // Any nonzero per-corner radius switches to per-corner mode, and every corner left at
            // zero is then square.
            if (leftTopCornerRadius == 0 && leftBottomCornerRadius == 0 && rightTopCornerRadius == 0 && rightBottomCornerRadius == 0) {
                path.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
            } else {
                // addRoundRect takes x and y radius pairs clockwise from the top-left corner, so
                // the order here is top-left, top-right, bottom-right, bottom-left.
                path.addRoundRect(rect, new float[]{leftTopCornerRadius, leftTopCornerRadius, rightTopCornerRadius, rightTopCornerRadius, rightBottomCornerRadius, rightBottomCornerRadius, leftBottomCornerRadius, leftBottomCornerRadius}, Path.Direction.CW);
            }
            canvas.drawPath(path, bitmapPaint);
            canvas.drawPath(path, borderPaint);
        } else if (type == TYPE_CIRCLE) {
            // The centre is the radius plus half the border, which equals viewSize / 2 for an even
            // size: viewSize 100 with border 4 gives centre 50 and radius 48.
            canvas.drawCircle(circleRadius + borderWidth / 2, circleRadius + borderWidth / 2, circleRadius, bitmapPaint);
            canvas.drawCircle(circleRadius + borderWidth / 2, circleRadius + borderWidth / 2, circleRadius, borderPaint);
        } else {
            // The oval fills rect, so a non-square view shows an ellipse rather than a circle.
            canvas.drawOval(rect, bitmapPaint);
            canvas.drawOval(rect, borderPaint);
        }
    }
}
