/*
 * A HeyButton whose background is either a solid colour clipped to a rounded outline or a fixed
 * shape drawable, chosen by useClip. The constructor reads the radius, colour and clip flag from
 * attributes and records the current text colour before any fading. setEnabled switches between
 * these stored colours and faded versions from ColorUtils.fadeColor. backgroundColor and
 * enabledTextColor keep the unfaded values that each state change returns to. When
 * ColorUtils.isWearOs is true, the text can wrap to two lines, is auto-sized and gets extra
 * padding.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;

/**
 * 可以定制 style 样式的 button
 */
public class HeyShapeButton extends HeyButton {

    /**
     * Unfaded background colour; setHeytapBg replaces it, and setEnabled and setUseClip reapply
     * it.
     */
    public int backgroundColor;
    public int cornerRadius;
    /**
     * Text colour recorded once in the constructor; setEnabled(true) restores it, replacing any
     * text colour set later.
     */
    public int enabledTextColor;
    public boolean useClip;

    public HeyShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyShapeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyShapeButton, 0, 0);
        cornerRadius = a.getDimensionPixelOffset(R.styleable.HeyShapeButton_heyCornerRadius,
                context.getResources().getDimensionPixelSize(R.dimen.hey_button_default_radius));
        backgroundColor = a.getColor(R.styleable.HeyShapeButton_heyBackgroundColor,
                context.getResources().getColor(R.color.default_background_color));
        // Clipping is on unless the attribute turns it off.
        useClip = a.getBoolean(R.styleable.HeyShapeButton_heyUseClip, true);
        setGravity(Gravity.CENTER);
        a.recycle();

        // Recorded before any fading, so re-enabling returns to the true colour.
        enabledTextColor = getCurrentTextColor();
        setHeytapBg(backgroundColor);
        // The faded colour is only applied, so backgroundColor keeps the one setEnabled(true)
        // restores.
        if (!isEnabled()) {
            setTextColor(ColorUtils.fadeColor(getCurrentTextColor()));
            applyBackground(ColorUtils.fadeColor(backgroundColor), cornerRadius);
        }

        if (ColorUtils.isWearOs(context)) {
            setSingleLine(false);
            setMaxLines(2);
            int ver = context.getResources().getDimensionPixelOffset(R.dimen.hey_wearos_dialog_padding_ver);
            int hor = context.getResources().getDimensionPixelOffset(R.dimen.hey_big_button_padding_horizontal);
            setPadding(hor, ver, hor, ver);
            // Sizes come from an integer array resource and are read as sp values.
            setAutoSizeTextTypeUniformWithPresetSizes(
                    context.getResources().getIntArray(R.array.hey_auto_size_text_sizes_code),
                    TypedValue.COMPLEX_UNIT_SP);
            setEllipsize(null);
            setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // If the state is unchanged, the method returns before any colour, background or outline
        // is rebuilt.
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(enabledTextColor);
            applyBackground(backgroundColor, cornerRadius);
        } else {
            setTextColor(ColorUtils.fadeColor(enabledTextColor));
            applyBackground(ColorUtils.fadeColor(backgroundColor), cornerRadius);
        }
    }

    /**
     * Stores the colour as the unfaded one and applies it at once, whatever the enabled state.
     */
    public void setHeytapBg(int color) {
        backgroundColor = color;
        applyBackground(backgroundColor, cornerRadius);
    }

    /**
     * The background is rebuilt from the unfaded colour in the chosen mode.
     */
    public void setUseClip(boolean useClip) {
        this.useClip = useClip;
        applyBackground(backgroundColor, cornerRadius);
    }

    /**
     * With clipping on, a solid colour is clipped to a rounded outline. With it off, the fixed
     * shape drawable is used unclipped, with its own outline, and bg and radius are ignored.
     */
    public final void applyBackground(int bg, final int radius) {
        if (useClip) {
            setBackgroundColor(bg);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The corner radius used is half of cornerRadius, e.g. 40 px gives 20 px
                    // corners. The radius is captured when the provider is created, and the
                    // outline is rebuilt from the view's current size.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius / 2);
                }
            });
            setClipToOutline(true);
        } else {
            setBackground(getContext().getResources().getDrawable(R.drawable.hey_button_shape));
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
    }
}
