/*
 * Draws a single-line row: an optional drawable on the left, a text label after it, and an
 * optional drawable pinned to the right edge, all centred vertically. Styled attributes supply the
 * drawables, text, colour, text size in sp, text margin and a minimum height. The setters change
 * these later and redraw only when the value actually changes. Height is the taller drawable plus
 * padding, raised to the minimum height. Disabling the view dims the text paint, and detaching it
 * from the window releases both drawables.
 */
package com.obtatec.wallet.unionpay.component.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obtatec.wallet.Styleable;

public class SelectItemView extends View {

	private TextPaint mTextPaint;
	private Drawable mLeftDrawable;
	private Drawable mRightDrawable;
	private CharSequence mText;
	private int mTextColor = Color.BLACK;
	/**
	 * Treated as sp and converted with applyDimension, so 15 becomes 30 px on a density-2 screen
	 * at font scale 1.
	 */
	private int mTextSize = 15;
	private int mTextMarginLeft;
	/**
	 * Width of the glyph "L" in the current paint. onDraw uses it as an approximate text height
	 * when centring the baseline.
	 */
	private float mTextOffset;
	/**
	 * Disabled text uses this fraction of mOriginalAlpha. For example, opaque 255 becomes
	 * (int)(255*0.4) = 102.
	 */
	private final float DISABLE_ALPHA = 0.4f;
	/**
	 * The text colour's alpha before any dimming. It is refreshed whenever the colour changes, so
	 * enabling the view restores that colour's own alpha.
	 */
	private int mOriginalAlpha;
	/**
	 * Lower bound on the content height before the measure spec applies; it stays 0 when the
	 * attribute is absent.
	 */
	private int mMinHeight;
	
	public SelectItemView(Context context) {
		this(context, null);
	}

	public SelectItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = getResources();
		mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.density = res.getDisplayMetrics().density;

		TypedArray ta = context.obtainStyledAttributes(attrs,
				Styleable.SelectItemView);
		int indexCount = ta.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
			case 0: {
				mLeftDrawable = ta.getDrawable(attr);
				break;
			}

			case 1: {
				mRightDrawable = ta.getDrawable(attr);
				break;
			}

			case 2: {
				mText = ta.getText(attr);
				break;
			}
			case 3: {
				mTextColor = ta.getColor(attr, Color.BLACK);
				break;
			}
			case 4: {
				// Read as a plain integer rather than a dimension, so the layout gives a bare sp
				// number.
				mTextSize = ta.getInteger(attr, mTextSize);
				break;
			}
			case 5: {
				mTextMarginLeft = ta.getDimensionPixelSize(attr, 0);
				break;
			}
			case 6: {
				mMinHeight = ta.getDimensionPixelSize(attr, Integer.MIN_VALUE);
				break;
			}
			default:
				break;
			}
		}
		ta.recycle();

		// Apply text color and size to the paint
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, mTextSize,res.getDisplayMetrics()));
		// Read after setColor, because setColor also sets the paint's alpha from the colour.
		mOriginalAlpha = mTextPaint.getAlpha();
		updateTextOffset();

		// Bounds are set once to the intrinsic size. onDraw positions the drawables by translating
		// the canvas, not by moving their bounds.
		setDrawableIntrinsicBounds(mLeftDrawable);
		setDrawableIntrinsicBounds(mRightDrawable);
	}

	
	private void updateTextOffset() {
		mTextOffset = mTextPaint.measureText("L");
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Skips unchanged states, so a repeated call does not trigger another redraw.
		if(isEnabled() != enabled) {
			super.setEnabled(enabled);
			if(enabled) {
				mTextPaint.setAlpha(mOriginalAlpha);
			} else {
				mTextPaint.setAlpha((int)(mOriginalAlpha * DISABLE_ALPHA));
			}
			invalidate();
		}
	}
	
	public void setTextColor(int textColor) {
		if(mTextColor != textColor) {
			mTextColor = textColor;
			mTextPaint.setColor(mTextColor);
			// The new colour's alpha becomes the baseline, and a disabled view dims on top of it
			// straight away.
			mOriginalAlpha =  mTextPaint.getAlpha();
			if(!isEnabled()) {
				mTextPaint.setAlpha((int)(mOriginalAlpha * DISABLE_ALPHA));
			}
			invalidate();
		}
	}
	
	public void setTextSize(int textSize) {
		if(mTextSize != textSize) {
			mTextSize = textSize;
			mTextPaint.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics()));
			updateTextOffset();
			invalidate();
		}
	}

	public void setText(CharSequence text) {
		// Null is ignored and leaves the current label in place. An equal text triggers no redraw.
		if (text != null && !text.equals(mText)) {
			mText = text;
			invalidate();
		}
	}

	public void setTextMarginLeft(int marginLeft) {
		if(mTextMarginLeft != marginLeft) {
			mTextMarginLeft = marginLeft;
			invalidate();
		}
	}
	
	public void setLeftDrawable(Drawable leftDrawable) {
		if(mLeftDrawable != leftDrawable) {
			// The old drawable is detached before the field is replaced, so it keeps no callback
			// into this view.
			updateDrawable(mLeftDrawable, leftDrawable);
			mLeftDrawable = leftDrawable;
			invalidate();
		}
	}

	public void setRightDrawable(Drawable rightDrawable) {
		if(mRightDrawable != rightDrawable) {
			updateDrawable(mRightDrawable, rightDrawable);
			mRightDrawable = rightDrawable;
			invalidate();
		}
	}
	
	private void updateDrawable(Drawable oldDrawable, Drawable newDrawable) {
		releaseDrawable(oldDrawable);
		setDrawableIntrinsicBounds(newDrawable);
	}

	private void setDrawableIntrinsicBounds(Drawable drawable) {
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}
	}

	private void releaseDrawable(Drawable drawable) {
		if (drawable != null) {
			drawable.setCallback(null);
			// Cancels any frames the drawable has scheduled on this view.
			unscheduleDrawable(drawable);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int contentHeight;
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		// contentHeight is the taller drawable plus vertical padding, or 0 with no drawables. For
		// example, left 24, right 32 and padding 8+8 give 48.
		if(mLeftDrawable != null) {
			contentHeight = mLeftDrawable.getIntrinsicHeight() + paddingTop + paddingBottom;
			if(mRightDrawable != null) {
				contentHeight = Math.max(contentHeight, paddingTop + mRightDrawable.getIntrinsicHeight() + paddingBottom);
			}
		} else {
			contentHeight = 0;
			if(mRightDrawable != null) {
				contentHeight = Math.max(contentHeight, paddingTop + mRightDrawable.getIntrinsicHeight() + paddingBottom);
			}
		}
		
		// mMinHeight wins when it is larger, so a minimum of 56 turns 48 into 56.
		contentHeight = Math.max(mMinHeight, contentHeight);
		
		// Asking for Integer.MAX_VALUE makes AT_MOST yield the full spec size and EXACTLY the
		// exact size. Only UNSPECIFIED returns MAX_VALUE itself.
		int width = resolveAdjustedSize(Integer.MAX_VALUE, widthMeasureSpec);
		int height = resolveAdjustedSize(contentHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private int resolveAdjustedSize(int desiredSize, int measureSpec) {
		int result = desiredSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = desiredSize;
			break;
		case MeasureSpec.AT_MOST:
			result = Math.min(desiredSize, specSize);
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mLeftDrawable != null) {
			canvas.save();
			// Bounds stay at the origin, so the translate moves the drawable to the left padding
			// and centres it vertically; save and restore undo the shift.
			canvas.translate(getPaddingLeft(), (getHeight() - mLeftDrawable.getIntrinsicHeight()) / 2);
			mLeftDrawable.draw(canvas);
			canvas.restore();
		}
		
		if(mText!= null) {
			int leftDrawableWidth = mLeftDrawable != null ? mLeftDrawable.getIntrinsicWidth() : 0;
			// Text starts after the left padding, the left drawable's width and the margin. The
			// baseline is (offset + height) / 2, so height 48 and offset 10 put it at 29.
			canvas.drawText(mText.toString(), getPaddingLeft() + leftDrawableWidth + mTextMarginLeft,
					(mTextOffset + getHeight()) / 2f, mTextPaint);
		}
		
		if (mRightDrawable != null) {
			canvas.save();
			// Pins the drawable so its right edge meets the right padding, centred vertically.
			canvas.translate(getWidth() - getPaddingRight() - mRightDrawable.getIntrinsicWidth(), (getHeight() - mRightDrawable.getIntrinsicHeight()) / 2);
			mRightDrawable.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears both drawables' callbacks and scheduled frames when the view leaves the window.
		releaseDrawable(mLeftDrawable);
		releaseDrawable(mRightDrawable);
	}

}
