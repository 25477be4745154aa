/*
 * Fills its bounds with one colour, then draws the text centred in white at half the bounds'
 * height. Instances come only from Builder.buildRect. Alpha and colour filter always go to both
 * paints together, so the tile and its letter change as one.
 */
package com.obtatec.wallet.unionpay.component.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A rectangle of one colour with a white text in its middle.
 */
public class TextDrawable extends Drawable {
    private final String text;
    private final Paint fill = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color) {
        this.text = text;
        fill.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, fill);
        // The text size is worked out again on every draw, so the tile scales with its view; for
        // example, bounds 96 px tall give 48 px text.
        textPaint.setTextSize(bounds.height() / 2f);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs sit centred vertically.
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because setAlpha can make both paints see-through.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
