/*
 * Draws LETTERS in equal-height bands down the view and maps a touch's y position to a band index.
 * It notifies the listener only when the touched band changes, and it highlights the selected
 * band. setSelection highlights a band by its label without notifying anyone.
 */
package com.velroto.superyellowpage.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The vertical index beside the city grid: one entry per section, a touch reports the section under
 * the finger.
 */
public class MyLetterListView extends View {
	/**
	 * The first two entries are section names rather than letters; onDraw shows only their first
	 * two characters.
	 */
	private static final String[] LETTERS = { "定位城市", "热门城市", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	/**
	 * Index into LETTERS of the highlighted band; -1 highlights none.
	 */
	private int selected = -1;

	public interface OnTouchingLetterChangedListener {
		/**
		 * onTouchEvent passes the same LETTERS index as both sectionIndex and index.
		 */
		void onTouchingLetterChanged(int sectionIndex, String letter, int index);
	}

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setSelection(String letter) {
		for (int i = 0; i < LETTERS.length; i++) {
			if (LETTERS[i].equals(letter)) {
				selected = i;
				invalidate();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal band; the text is 70% of the band height and its baseline sits
		// 80% of the way down the band.
		float h = getHeight() / (float) LETTERS.length;
		paint.setTextSize(h * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? Color.parseColor("#FF3F8FD2") : Color.DKGRAY);
			canvas.drawText(LETTERS[i].substring(0, Math.min(2, LETTERS[i].length())), getWidth() / 2f, h * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps y to a band: with height 560, 28 entries and y=110, (110/560)*28 = 5.5 truncates to
		// 5, the entry "D".
		int i = (int) (event.getY() / getHeight() * LETTERS.length);
		// Touches dragged above or below the view, and ACTION_UP, change nothing, so the selection
		// stays after lifting.
		if (i >= 0 && i < LETTERS.length && event.getAction() != MotionEvent.ACTION_UP) {
			if (i != selected && listener != null) {
				listener.onTouchingLetterChanged(i, LETTERS[i], i);
			}
			selected = i;
			invalidate();
		}
		// Always consumes the event so the view keeps receiving the move events of the gesture.
		return true;
	}
}
