/*
 * An ImageView drawn as a circle, either by clipping the view to an oval outline (useClip, the
 * default) or by painting the image through a BitmapShader into a round rect. The constructor
 * picks the mode from the heyUseClip attribute. Clip mode leaves drawing to ImageView, while
 * shader mode needs the paint and matrix from initPaint and the rect and size from onSizeChanged
 * before onDraw runs. setImageDrawable reinstalls the oval outline in clip mode and otherwise
 * makes sure the paint exists. setUseClip changes only the flag and creates the paint; it neither
 * installs nor removes an outline.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.heytap.wearable.R;

public class HeyRoundImageAntiAlias extends ImageView {

    public Paint paint;
    public BitmapShader shader;
    /**
     * The shader mode's drawing area, rebuilt from padding on each size change; it is not set
     * while useClip is true.
     */
    public RectF rect;
    public Matrix matrix;
    /**
     * The view width captured in onSizeChanged; it drives both the image scale and the corner
     * radius.
     */
    public int size;
    public boolean useClip = true;
    /**
     * An inset in pixels that is applied only when onSizeChanged next rebuilds rect.
     */
    public int padding = 0;

    public HeyRoundImageAntiAlias(Context context) {
        this(context, null);
    }

    public HeyRoundImageAntiAlias(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyRoundImageAntiAlias(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyRoundImageAntiAlias,
                defStyleAttr, 0);
        useClip = a.getBoolean(R.styleable.HeyRoundImageAntiAlias_heyUseClip,true);
        a.getDimension(R.styleable.HeyRoundImageAntiAlias_heyRadius,0);
        if(useClip) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is an oval matching the view's bounds, which is a circle when
                    // the view is square.
                    outline.setOval(0, 0, getWidth(), getHeight());
                }
            });
            setClipToOutline(true);
        } else {
            initPaint();
        }
        a.recycle();
    }

    /**
     * Lazily creates the paint and matrix. The shader path in onDraw needs both, so the
     * constructor, setUseClip and setImageDrawable run it when useClip is false.
     */
    public final void initPaint() {
        if(paint == null) {
            paint = new Paint();
            matrix = new Matrix();
            paint.setAntiAlias(true);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(useClip) {
            return;
        }
        // In shader mode rect is inset by padding on all sides, and size records only the width,
        // so the scale and radius follow the width even in a non-square view.
        rect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        size = w;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if(useClip) {
            super.onDraw(canvas);
            return;
        }

        // With no drawable, the paint's current shader is left unchanged before the round rect is
        // drawn.
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Other drawables are rasterised at their intrinsic size, or at the view's size
                // when they have none (a plain colour), as Bitmap.createBitmap rejects a width or
                // height of zero or less.
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(bitmapCanvas);
            }

            // bitmap -> shader
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // Scales the shorter bitmap side to the view width: a 200x100 bitmap in a 50-wide view
            // gets scale 0.5 and is drawn as 100x50, anchored top-left with no shift, and CLAMP
            // extends the edge pixels past the bitmap.
            int w = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float scale = size * 1.0f / w;

            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
        // The radius is half the width minus padding, in integer arithmetic: a 100-wide square
        // with padding 5 gives rect 5..95 and radius 45, which is a full circle.
        canvas.drawRoundRect(rect,size/2 - padding, size/2 - padding, paint);
    }

    public void setHeyPadding(int padding) {
        // Takes effect only after the next onSizeChanged, because rect is not rebuilt here.
        this.padding = padding;
    }

    public void setUseClip(boolean  useClip) {
        // Setting the flag does not touch the outline or rect; those change only through
        // setImageDrawable and onSizeChanged.
        this.useClip = useClip;
        initPaint();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // In shader mode only the paint is needed, because onDraw rasterises the drawable itself.
        if(!useClip) {
            initPaint();
            return;
        }
        // In clip mode the oval outline and clipping are reinstalled on every image change.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, getWidth(), getHeight());
            }
        });
        setClipToOutline(true);
    }
}
