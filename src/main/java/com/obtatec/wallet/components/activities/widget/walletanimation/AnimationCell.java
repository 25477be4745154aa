/*
 * Holds one drawable with its own center, alpha and scale, and draws it as a rectangle of the
 * scaled size centered on that point. A controller moves it with setPosition or increateCenterY
 * and reads getTop to decide its state. It can call restore to send the cell back to the point
 * recorded by setInitCenterX and setInitCenterY, at half alpha and half scale.
 */
package com.obtatec.wallet.components.activities.widget.walletanimation;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class AnimationCell {
   
    private Drawable mDrawable;
    
    /**
     * Read once from the drawable; every scaled size is computed from these, so repeated setScale
     * calls do not compound.
     */
    private final int INTRINSIC_WIDTH;
    private final int INTRINSIC_HEIGHT;
    private int mCenterX;
    private int mCenterY;
    
    /**
     * Drawn size after scaling; an intrinsic width of 40 at scale 0.5 gives 20.
     */
    private int mDWidth;
    private int mDHeight;
    
    private int mAlpha = 255;
    private float mScale = 1.0f;
    private int mInitCenterX, mInitCenterY;
    
    public static final float INIT_SCALE = 0.5f;
    public static final float INIT_ALPHA = 0.5f;
    
    public AnimationCell(Drawable drawable) {
        this(drawable, 1, 1);
    }
    
    public AnimationCell(Drawable drawable, float alpha, float scale) {
        mDrawable = drawable;
        INTRINSIC_WIDTH = mDrawable.getIntrinsicWidth();
        INTRINSIC_HEIGHT = mDrawable.getIntrinsicHeight();
        
        mCenterX = INTRINSIC_WIDTH / 2;
        
        setAlpha(alpha);
        
        setScale(scale);
    }
    
    public void setAlpha(float alpha) {
        // Maps 0..1 onto the drawable's 0..255 range with truncation, so 0.5 gives 127 and the
        // default 1 gives 255.
        mAlpha = (int) (255 * alpha);
        mDrawable.setAlpha(mAlpha);
    }
    
    public void setScale(float scale) {
        // A negative scale is ignored and the previous drawn size stays in use.
        if (scale >= 0) {
            mScale = scale;
            mDWidth = (int) (INTRINSIC_WIDTH * mScale);
            mDHeight = (int) (INTRINSIC_HEIGHT * mScale);
        }
    }
    
    public void setPosition(int x, int y) {
        setCenterX(x);
        setCenterY(y);
    }
    
    public void setCenterX(int x) {
        mCenterX = x;
    }
    
    public void setCenterY(int y) {
        mCenterY = y;
    }
    
    public int getCenterX() {
        return mCenterX;
    }
    
    public int getCenterY() {
        return mCenterY;
    }
    
    /**
     * top关键子用于比较具体<br>
     * 而不是具体形状的相交（具体形状简化为矩形）<br>
     * 
     * 参照{@link AnimationController#rePrepare()}
     */
    public int getTop() {
        // A center of 100 with a drawn height of 20 gives a top of 90.
        return mCenterY - mDHeight / 2;
    }
    
    public void increateCenterY(int increase) {
        mCenterY += increase;
    }
    
    public int getIntrinsicWidth() {
        return INTRINSIC_WIDTH;
    }
    
    public int getIntrinsicHeight() {
        return INTRINSIC_HEIGHT;
    }
    
    public void draw(Canvas canvas) {
        // Centers the scaled size on the current center; with center 100 and drawn width 20 the
        // bounds run from 90 to 110.
        mDrawable.setBounds(mCenterX - mDWidth / 2, mCenterY - mDHeight / 2, mCenterX + mDWidth / 2, mCenterY
                + mDHeight / 2);
        mDrawable.draw(canvas);
    }
    
    public void setInitCenterX(int x) {
        mInitCenterX = x;
        // Also moves the cell there, so each init setter both records the restart point and places
        // the cell on it.
        setCenterX(mInitCenterX);
    }
    
    public void setInitCenterY(int y) {
        mInitCenterY = y;
        setCenterY(mInitCenterY);
    }
    
    public void restore() {
        // Re-applying the stored start point moves the current center back to it as well.
        setInitCenterX(mInitCenterX);
        setInitCenterY(mInitCenterY);
        setAlpha(INIT_ALPHA);
        setScale(INIT_SCALE);
    }
    
}
