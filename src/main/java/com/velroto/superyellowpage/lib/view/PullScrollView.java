/*
 * A ScrollView that, when the user drags downward at the top, shifts a header view and its first
 * child by a damped share of the finger distance, then animates both back on release. Scrolling
 * also turns how far the scroll has gone toward the reference view's top into a 0 to 255 alpha for
 * the title bar background and reports it through OnScrollYListener. onInterceptTouchEvent records
 * the touch-down point and the header's starting bounds, which doActionMove and rollBackAnimation
 * then rely on. setHeader and setTitelbar must be called before any touch or scroll reaches the
 * view. On release the scroll snaps either to the reference view's top or back to zero.
 */
package com.velroto.superyellowpage.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.velroto.superyellowpage.lib.R;

public class PullScrollView extends ScrollView {
	/**
	 * On release, the header's top must sit more than 100 px below its starting top for onTurn to
	 * fire.
	 */
	private static final int TURN_DISTANCE = 100;
	/**
	 * Content moves a quarter of the finger distance and the header moves half of that, so a 200
	 * px drag moves content 50 px and the header 25 px.
	 */
	private static final float SCROLL_RATIO = 0.25f;
	private View mHeader;// 滑动头部
	private int mHeaderHeight;// 滑动头部的高度
	/**
	 * In doActionMove, content is laid out only while its top stays at or above the header's
	 * current bottom minus this value.
	 */
	private int mHeaderVisibleHeight;// 滑动头部展示出来的部分
	private View mTitlebar;// 滑动标题部
	private int mInitTop;// 滑动头部初始时的top
	private int mInitBottom;// 滑动头部初始时的bottom
	/**
	 * Header bounds during a pull; rollBackAnimation compares mCurrentTop with mInitTop to decide
	 * on onTurn.
	 */
	private int mCurrentTop;
	private int mCurrentBottom;
	private View mContentView;// 滑动内容部
	/**
	 * An empty rect means no pull is in progress; it is filled on the first pulled move and
	 * emptied after the rollback.
	 */
	private Rect mContentRect = new Rect();// 用于记录滑动内容部初始时的位置
	private float mTouchDownY;
	/**
	 * While true, onTouchEvent consumes events without passing them to ScrollView, so the list
	 * does not scroll during a pull.
	 */
	private boolean mEnableTouch = false;
	private boolean isMoving = false;
	/**
	 * Set when the scroll reaches 0, so the next move restarts the pull distance from that point
	 * rather than from the original touch-down.
	 */
	private boolean isTop = false;
	private int newAlpha;
	private Drawable mTitleBarBackgroundDrawable;
	private OnScrollYListener mOnTurnListener;
	private View mHoldView;//占位item
    View mReferenceView;//占位item对应的view
	/**
	 * Direction locked for the gesture: taken from the first non-zero move while NORMAL, and reset
	 * whenever the scroll is at 0.
	 */
	private State mState = State.NORMAL;

	public interface OnScrollYListener {
		void onTurn();

		/**
		 * Receives the new and old scroll Y, the 0 to 1 fraction and the drawable with its alpha
		 * already applied.
		 */
		void onScrollChangedY(int newY, int oldY, Float offset, Drawable titleBg);
	}

    enum State {
        UP,//上拉
        DOWN,//下拉
        NORMAL  //正常
    }

	public PullScrollView(Context context) {
		super(context);
		init(context, null);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	private void init(Context context, AttributeSet attrs) {
		setOverScrollMode(OVER_SCROLL_NEVER);
		// 获取自定义属性，滑动头部高度，头部展示高度
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.PullScrollView);
			if (ta != null) {
				// Both dimensions are read as pixels and truncated to int, and are -1 when the
				// attribute is absent.
				mHeaderHeight = (int) ta.getDimension(1, -1);
				mHeaderVisibleHeight = (int) ta.getDimension(2, -1);
				ta.recycle();
			}

		}
	}

	public void setHeader(View v) {
		mHeader = v;
	}

    public void setHolderView(View v, View redView){
        mHoldView = v;
		mReferenceView = redView;
    }
	
	public void setTitelbar(View v) {
		mTitlebar = v;
	}

	public void setDrawable(Drawable d) {
		mTitleBarBackgroundDrawable = d;
	}

	public void setOnScrollYListener(OnScrollYListener l) {
		mOnTurnListener = l;
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is treated as content; with no child, onTouchEvent skips all pull
		// handling.
		if (getChildCount() > 0) {
			mContentView = getChildAt(0);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		float offset = 0;
		if (mReferenceView != null) {
        int redHeight = mReferenceView.getTop();
		// The scroll is clamped to between 0 and the reference view's top, then divided by that
		// top: top 400 and t 100 give 0.25, so alpha 63; t 600 gives 1.0, so alpha 255.
		offset = (float) Math.min(Math.max(t, 0), redHeight) / redHeight;
		}
        newAlpha = (int) (255 * offset);
		if (mTitleBarBackgroundDrawable != null) {
			mTitleBarBackgroundDrawable.setAlpha(newAlpha);
		}
		mTitlebar.setBackgroundDrawable(null);
		mTitlebar.setBackgroundDrawable(mTitleBarBackgroundDrawable);

		if (mOnTurnListener != null) {
			mOnTurnListener.onScrollChangedY(t, oldt, offset,
					mTitleBarBackgroundDrawable);
		}
		if (getScrollY() == 0) {
			isTop = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchDownY = ev.getY();
			// Header bounds are captured at each touch-down, and the rollback restores exactly
			// these.
			mInitTop = mHeader.getTop();
			mCurrentTop = mInitTop;
			mInitBottom = mHeader.getBottom();
			mCurrentBottom = mInitBottom;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mContentView != null) {
			doTouchEvent(ev);
		}

        // Consume the event while a pull is active.
        if (mEnableTouch){
        	return true;
        }
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private void doTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			doActionMove(ev);
			break;
		case MotionEvent.ACTION_UP:
			// With a reference top of 300 the threshold is 300/3*2 = 200: a release at scroll 250
			// snaps to 300, and one at 150 snaps to 0. At or beyond the top, nothing snaps. The
			// snaps are posted so they run after the current event is handled.
			if (mReferenceView != null && getScrollY() > mReferenceView.getTop() / 3 * 2 && getScrollY() < mReferenceView.getTop()) {
				post(new Runnable() {
					@Override
					public void run() {
						smoothScrollTo(getScrollX(), mReferenceView.getTop());
					}
				});
			} else if (mReferenceView != null && getScrollY() <= mReferenceView.getTop() / 3 * 2) {
				post(new Runnable() {
					@Override
					public void run() {
						smoothScrollTo(getScrollX(), 0);
					}
				});
			}

			// Only roll back if a pull actually recorded and moved the content.
			if (isNeedAnimation()) {
				rollBackAnimation();
			}
			if (getScrollY() == 0) {
				mState = State.NORMAL;
			}
			isMoving = false;
			mEnableTouch = false;
			break;
		}
	}

	private void doActionMove(MotionEvent ev) {
		float y = 0;
		if (getScrollY() == 0) {
            mState = State.NORMAL;
			if (isTop) {
				isTop = false;
				mTouchDownY = ev.getY();
			}
		}
		y = ev.getY() - mTouchDownY;
		if (y < 0) {
            if (mState == State.NORMAL) {
                mState = State.UP;
            }
        }else if (y > 0) {
            if (mState == State.NORMAL) {
                mState = State.DOWN;
            }
        }
        if (mState == State.UP) {
            // Upward gestures clamp y to at most 0 and turn the pull off, leaving scrolling to
            // ScrollView.
            y = y < 0 ? y : 0;
            isMoving = false;
            mEnableTouch = false;
        }else if (mState == State.DOWN) {
            // The pull engages once the finger distance is at least the current scroll offset;
            // after that, isMoving stays true until ACTION_UP.
            if (getScrollY() <= y) {
                mEnableTouch = true;
                isMoving = true;
            }
			y = y < 0 ? 0 : y;
        }

		if (isMoving) {
			// Content bounds are recorded once per pull, before the first shift.
			if (mContentRect.isEmpty()) {
				mContentRect.set(mContentView.getLeft(), mContentView.getTop(), mContentView.getRight(), mContentView.getBottom());
			}

			// 头部只移动内容部偏移量的一半
			mCurrentTop = (int) (mInitTop + 0.5f * y * SCROLL_RATIO);
			mCurrentBottom = (int) (mInitBottom + 0.5f * y * SCROLL_RATIO);

            float mOffSet = y * SCROLL_RATIO;
            int top = (int) (mContentRect.top + mOffSet);
            int bottom = (int) (mContentRect.bottom + mOffSet);
			int mOffsetBottom = mCurrentBottom - mHeaderVisibleHeight;
			// When the content top would fall below this limit the move is skipped, so all views
			// keep their last positions.
			if (top <= mOffsetBottom) {
				mContentView.layout(mContentRect.left, top, mContentRect.right, bottom);
				if (mHoldView != null && null != mReferenceView) {
					// Keeps the placeholder aligned with the reference view's bounds.
					mHoldView.layout(0, mReferenceView.getTop(), mReferenceView.getWidth(), mReferenceView.getTop() + mReferenceView.getHeight());
				}
            	mHeader.layout(mHeader.getLeft(), mCurrentTop, mHeader.getRight(), mCurrentBottom);
			}
		}
	}
	
	private void rollBackAnimation() {
		TranslateAnimation ta = null;
		// The layout is reset at once while the animation starts at the pulled offset and runs to
		// 0, so the header slides back over 200 ms.
		ta = new TranslateAnimation(0, 0, Math.abs(mInitTop - mCurrentTop), 0);
		ta.setDuration(200);
		mHeader.startAnimation(ta);
		mHeader.layout(mHeader.getLeft(), mInitTop, mHeader.getRight(),
				mInitBottom);

		TranslateAnimation tca = new TranslateAnimation(0, 0,
				mContentView.getTop(), mContentRect.top);
		tca.setDuration(200);
		mContentView.startAnimation(tca);
		mContentView.layout(mContentRect.left, mContentRect.top,
				mContentRect.right, mContentRect.bottom);

        if (mHoldView != null && null != mReferenceView) {
            mHoldView.layout(0, mReferenceView.getTop(), mReferenceView.getWidth(), mReferenceView.getTop() + mReferenceView.getHeight());
		}

		// Emptied so the next pull records fresh content bounds.
		mContentRect.setEmpty();
		// Because the header moves y*0.125, the finger must have travelled more than 800 px for
		// this to fire.
		if (mCurrentTop > mInitTop + TURN_DISTANCE && mOnTurnListener != null) {
			mOnTurnListener.onTurn();
		}
	}

	private boolean isNeedAnimation() {
		return !mContentRect.isEmpty() && isMoving;
	}

}
