/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text. Releasing a touch over that icon empties the field. In init it registers itself as
 * its own touch, focus and text listener. The public setters are overridden to store outside
 * listeners in fields, which its own callbacks then forward to, instead of letting those listeners
 * replace it. An OnClearListener, if set, is told after each clear.
 */
package com.obtatec.wallet.unionpay.component.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener,View.OnTouchListener {
	private Drawable mClearDrawable;
	private OnTouchListener mTouchListener;
	private OnFocusChangeListener mFocusChangeListener;
	private OnClearListener mClearListener;
	private TextWatcher mTextWatcher;
	
	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled=false;
		if (getCompoundDrawables()[2] != null) {
			// Touch lands on the clear icon at the right edge
			boolean touchable = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth());
			if (touchable) {
				// Every event over the icon is consumed, not just ACTION_UP, so the outer touch
				// listener never sees touches there. The text is cleared only on release.
				handled=true;
				if(event.getAction() == MotionEvent.ACTION_UP){
					this.setText("");
					if(mClearListener!=null){
						mClearListener.didClearText();
					}
				}
			}
		}
		if(!handled&&mTouchListener!=null){
			handled=mTouchListener.onTouch(v, event);
		}
		return handled;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On gaining focus the icon follows whether there is text. On losing focus it is always
		// hidden, so an unfocused field never shows it.
		if (hasFocus) {
			setClearIconVisible(TextUtils.isEmpty(getText()) ? false : true);
		} else {
			setClearIconVisible(false);
		}
		
		if(mFocusChangeListener!=null){
			mFocusChangeListener.onFocusChange(v, hasFocus);
		}
	}

	private void init() {
		// A right drawable set in the layout is used as the icon; otherwise the platform's
		// presence_offline drawable is used.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.presence_offline);
		}
		// Bounds must be set by hand because setCompoundDrawables draws each drawable with its
		// existing bounds.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		// Calls go to super because the overridden setters below only store outside listeners;
		// this keeps the view itself wired in.
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
		super.addTextChangedListener(this);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// Only slot 2 changes. The left, top and bottom drawables are read back and passed through
		// unchanged.
		setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		if(mTextWatcher!=null){
			mTextWatcher.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The focus check stops text set in code on an unfocused field from showing the icon.
		if (this.isFocused()) {
			setClearIconVisible(TextUtils.isEmpty(s) ? false : true);
		}
		if(mTextWatcher!=null){
			mTextWatcher.onTextChanged(s, start, before, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(mTextWatcher!=null){
			mTextWatcher.afterTextChanged(s);
		}
	}
	
	public void setListener(OnClearListener listener) {
		this.mClearListener = listener;
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		this.mTouchListener = l;
	}
	
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		this.mFocusChangeListener = l;
	}
	
	/**
	 * Unlike EditText's own method, this keeps a single watcher, and each call replaces the
	 * previous one.
	 */
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		this.mTextWatcher = watcher;
	}

	public interface OnClearListener {
		public void didClearText();
	}
}
