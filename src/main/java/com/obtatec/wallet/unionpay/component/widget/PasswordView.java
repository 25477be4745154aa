/*
 * Draws a row of outlined squares, one per password slot, and fills a dot in the centre of each
 * slot already entered. Styled attributes set the slot count, square side, gap and dot radius.
 * onMeasure sizes the row and calls updateRects to rebuild the squares from the measured height.
 * onDraw only paints those stored rectangles, so nothing appears before the first measure.
 * setPasswordCount changes the number of filled slots and redraws.
 */
package com.obtatec.wallet.unionpay.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.wallet.Styleable;

import java.util.ArrayList;

public class PasswordView extends View {

	/**
	 * These field defaults hold when the matching attribute is missing from the layout, because
	 * the constructor loop visits only attributes that are set.
	 */
	private int mSquareSideLength = 40;
	
	private int mHorizontalSpace = 20;

	private int mCircleRadius = 8;

	private Paint mRectPaint;
	
	private ArrayList<Rect> mRects = new ArrayList<Rect>();
	
	private int mCurrentPasswordCount;
	
	/**
	 * Left at 0 when the layout gives no count attribute, which leaves mRects empty and draws no
	 * squares.
	 */
	private int mPasswordCount;
	
	public PasswordView(Context context) {
		this(context, null);
	}

	public PasswordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				Styleable.PasswordView);
		int indexCount = ta.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = ta.getIndex(i);
			// Cases 0 to 3 are indexes into Styleable.PasswordView, read here as count, side
			// length, gap and dot radius.
			switch (attr) {
			case 0: {
				mPasswordCount = ta.getInteger(attr, 6);
				break;
			}

			case 1: {
				mSquareSideLength = ta.getDimensionPixelSize(attr, 20);
				break;
			}

			case 2: {
				mHorizontalSpace = ta.getDimensionPixelSize(attr, 10);
				break;
			}
			case 3: {
				mCircleRadius = ta.getDimensionPixelSize(attr, 5);
				break;
			}
			default:
				break;
			}
		}
		ta.recycle();
		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightModel = MeasureSpec.getMode(heightMeasureSpec);
			
		// Example: 6 slots of 40 px with 20 px gaps and no padding give 6*40 + 5*20 = 340 px wide
		// and 40 px tall.
		int width = paddingLeft + paddingRight + mPasswordCount * mSquareSideLength + (mPasswordCount - 1) * mHorizontalSpace;
		int height = paddingTop + paddingBottom + mSquareSideLength;
		
		// Width is capped at the spec size whatever the mode. Height is raised to the spec size
		// only in EXACTLY mode.
		width = Math.min(widthSize, width);
		if(heightModel != MeasureSpec.UNSPECIFIED && heightModel != MeasureSpec.AT_MOST) {
			height = Math.max(heightSize, height);
		}
		setMeasuredDimension(width, height);
		updateRects();
	}
	
	private void updateRects() {
		mRects.clear();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		
		// Squares are centred in the content height. For example, height 60 with no padding and
		// side 40 gives centre 30, top 10 and bottom 50.
		int squareCenterY = paddingTop + (getMeasuredHeight() - paddingTop - paddingBottom) / 2;
		int squareLeft = paddingLeft;
		int squareTop = squareCenterY - mSquareSideLength / 2;
		int squareRight = paddingLeft + mSquareSideLength;
		int squareBottom = squareCenterY + mSquareSideLength / 2;
		// Each square starts one side plus one gap to the right of the previous square.
		int step = mSquareSideLength + mHorizontalSpace;
		
		for(int i = 0; i < mPasswordCount; i++) {
			mRects.add(new Rect(squareLeft, squareTop, squareRight, squareBottom));
			squareLeft += step;
			squareRight += step;
		}
	}
	
	public void setPasswordCount(int passwordCount) {
		// Counts above the slot count are clamped. A negative count passes through, and onDraw
		// then fills no dots.
		if(passwordCount > mPasswordCount) {
			passwordCount = mPasswordCount;
		}
		if(passwordCount != mCurrentPasswordCount) {
			mCurrentPasswordCount = passwordCount;
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The single Paint is shared by both passes, so each pass sets its own style first: stroke
		// for outlines, then fill for dots.
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setStrokeWidth(1);	
		
		int count = mRects.size();
		for(int i = 0; i < count; i++) {
			canvas.drawRect(mRects.get(i), mRectPaint);
		}
		
		mRectPaint.setStyle(Paint.Style.FILL);
		// Dots fill from the left. mCurrentPasswordCount must not exceed mRects.size(), which the
		// clamp ensures once onMeasure has run.
		for(int i = 0; i < mCurrentPasswordCount; i++) {
			Rect rect = mRects.get(i);
			canvas.drawCircle(rect.centerX(), rect.centerY(), mCircleRadius, mRectPaint);
		}	
		
	}
}
