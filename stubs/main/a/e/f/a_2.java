package a.e.f;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import java.util.Objects;

/**
 * Stand-in for the support library's precomputed text: a text with the measuring parameters
 * (c) it was laid out for. DeviceUtil.setPrecomputedText applies it only to a TextView whose own
 * parameters match.
 */
public class a_2 implements CharSequence {
    public final CharSequence text;
    public final a_3 c;

    public a_2(CharSequence text, a_3 params) {
        this.text = text;
        this.c = params;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }

    /** Text measuring parameters: paint, direction, break strategy and hyphenation frequency. */
    public static class a_3 {
        public final TextPaint paint;
        public final TextDirectionHeuristic textDir;
        public final int breakStrategy;
        public final int hyphenationFrequency;

        public a_3(PrecomputedText.Params params) {
            this(params.getTextPaint(), params.getTextDirection(), params.getBreakStrategy(),
                    params.getHyphenationFrequency());
        }

        public a_3(TextPaint paint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
            this.paint = paint;
            this.textDir = textDir;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        }

        /** True when text measured with other lays out as with these parameters. */
        public boolean a(a_3 other) {
            return breakStrategy == other.breakStrategy
                    && hyphenationFrequency == other.hyphenationFrequency
                    && textDir == other.textDir
                    && paint.getTextSize() == other.paint.getTextSize()
                    && paint.getTextScaleX() == other.paint.getTextScaleX()
                    && paint.getTextSkewX() == other.paint.getTextSkewX()
                    && paint.getLetterSpacing() == other.paint.getLetterSpacing()
                    && paint.getFlags() == other.paint.getFlags()
                    && Objects.equals(paint.getFontFeatureSettings(), other.paint.getFontFeatureSettings())
                    && Objects.equals(paint.getTextLocales(), other.paint.getTextLocales())
                    && Objects.equals(paint.getTypeface(), other.paint.getTypeface());
        }
    }
}
