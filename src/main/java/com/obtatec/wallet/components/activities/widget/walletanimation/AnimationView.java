/*
 * Shows the controller's animation as a fixed-size view that redraws itself every 40 ms. Each
 * onDraw paints the background and drops, posts a delayed invalidate while the animation is open,
 * then advances the drops for the next frame. stopAnimation only clears the flag, so the loop ends
 * at the next draw.
 */
package com.obtatec.wallet.components.activities.widget.walletanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class AnimationView extends View {
    
    private AnimationController mController;
    
    private final int DELAY_TIME = 40;
    private boolean mAnimationOpen = true;
    
    private Runnable mInvalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public AnimationView(Context context) {
        this(context, null);
    }
    
    public AnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mController = new AnimationController(getContext());
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are not consulted; the size always comes from the controller.
        setMeasuredDimension(mController.getWidth(), mController.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mController.drawBg(canvas);
        mController.drawDropCell(canvas);
        
        if (mAnimationOpen) {
            postDelayed(mInvalidateRunnable, DELAY_TIME);
        }
        
        // Runs after drawing, so the first frame shows the layout set up at construction.
        mController.rePrepare();
    }

    /**
     * 取消动画
     */
    public void stopAnimation() {
        mAnimationOpen = false;
    }
}
