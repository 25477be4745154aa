/*
 * Builds a falling-drops animation over a background image. Six drop cells alternate left and
 * right of the middle line, and each rePrepare call moves them down one step, growing and fading
 * them in as they descend. Any cell that passes the clip line is sent back to its start point. All
 * sizes come from the background's intrinsic size and the screen density, so they are fixed after
 * construction. The view calls drawBg, then drawDropCell, then rePrepare for each frame.
 */
package com.obtatec.wallet.components.activities.widget.walletanimation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import com.obtatec.wallet.R;

import java.util.ArrayList;
import java.util.Random;

public class AnimationController {
    
    private Context mContext;

    private final int WIDTH;
    private final int HEIGHT;
    
    private final int SCALE_HEIGHT;
    private final int ALPHA_HEIGHT;
    private final int CLIP_HEIGHT;
    private final int RANDOM_SPACE_X;
    
    private ArrayList<AnimationCell> mDropCells = new ArrayList<AnimationCell>();
    
    private AnimationCell mBgCell;
    private final int PRE_INCREASE_HEIGHT;
    private final int CELL_SPACE_HEIGHT;
    private final int BASE_WIDTH_TO_MIDDLE_LINE;
    
    public AnimationController(Context context) {
        mContext = context;
        
        Resources res = mContext.getResources();
        // Drops start at half alpha and half scale, the same state restore returns them to.
        mDropCells.add(new AnimationCell(res.getDrawable(R.drawable.loading_1), AnimationCell.INIT_ALPHA, AnimationCell.INIT_SCALE));
        mDropCells.add(new AnimationCell(res.getDrawable(R.drawable.loading_2), AnimationCell.INIT_ALPHA, AnimationCell.INIT_SCALE));
        mDropCells.add(new AnimationCell(res.getDrawable(R.drawable.loading_3), AnimationCell.INIT_ALPHA, AnimationCell.INIT_SCALE));
        mDropCells.add(new AnimationCell(res.getDrawable(R.drawable.loading_4), AnimationCell.INIT_ALPHA, AnimationCell.INIT_SCALE));
        mDropCells.add(new AnimationCell(res.getDrawable(R.drawable.loading_5), AnimationCell.INIT_ALPHA, AnimationCell.INIT_SCALE));
        mDropCells.add(new AnimationCell(res.getDrawable(R.drawable.loading_5), AnimationCell.INIT_ALPHA, AnimationCell.INIT_SCALE));
        
        // With density 2 this gives a step of 10, an offset of 20 from the middle, a vertical
        // spacing of 70 and a random spread of 10 pixels.
        float density = res.getDisplayMetrics().density;
        PRE_INCREASE_HEIGHT = (int) (5 * density);
        BASE_WIDTH_TO_MIDDLE_LINE = (int) (10 * density);
        CELL_SPACE_HEIGHT = (int) (35 * density);
        RANDOM_SPACE_X = (int) (5 * density);
        
        mBgCell = new AnimationCell(res.getDrawable(R.drawable.loading_bg));
        WIDTH = mBgCell.getIntrinsicWidth();
        // A background 100 pixels high gives HEIGHT 220, scale and alpha bands of 55 each, and
        // CLIP_HEIGHT 220 - 82 = 138.
        HEIGHT = (int) (mBgCell.getIntrinsicHeight() * 2.2f);
        SCALE_HEIGHT = (int) (HEIGHT * 0.25);
        ALPHA_HEIGHT = (int) (HEIGHT * 0.25);
        CLIP_HEIGHT = (int) (HEIGHT - mBgCell.getIntrinsicHeight() * 0.82f);
        
        // Bottom-aligns the background, so with those numbers it covers 120 to 220 and the clip
        // line sits 18 pixels below its top edge.
        mBgCell.setCenterY(HEIGHT - mBgCell.getIntrinsicHeight() / 2);
        
        setPositionY();
    }

    private void setPositionY() {
        int middleWidth = WIDTH / 2;
        
        boolean left = true;
        Random random = new Random();
        
        int size = mDropCells.size();
        // With six cells, CLIP_HEIGHT 138 and spacing 70, the shared start point is 138 - 385 =
        // -247, above the view.
        int startPosition = (int) (CLIP_HEIGHT - CELL_SPACE_HEIGHT * (size - 0.5f));
        
        int i = 0;
        for (AnimationCell cell : mDropCells) {
            cell.setInitCenterY(startPosition);
            if (left) {
                // Random.nextInt needs RANDOM_SPACE_X to be positive; the X is picked once here
                // and restore keeps reusing it, so each drop stays in its own column.
                cell.setInitCenterX(middleWidth - BASE_WIDTH_TO_MIDDLE_LINE - random.nextInt(RANDOM_SPACE_X));
            } else {
                cell.setInitCenterX(middleWidth + BASE_WIDTH_TO_MIDDLE_LINE + random.nextInt(RANDOM_SPACE_X));
            }
            // Spreads the first frame out: cell 0 at 103, cell 1 at 33, and so on down to the last
            // cell at -247, the start point itself.
            cell.setCenterY((int) (CLIP_HEIGHT - CELL_SPACE_HEIGHT * (i + 0.5f)));
            left = !left;
            
            i++;
        }
    }
    
    public int getWidth() {
        return WIDTH;
    }
    
    public int getHeight() {
        return HEIGHT;
    }
    
    public void rePrepare() {
        for (AnimationCell cell : mDropCells) {
            cell.increateCenterY(PRE_INCREASE_HEIGHT);
            // The top edge is compared, so a cell is recycled only once it lies wholly below the
            // clip line and is already hidden.
            int top = cell.getTop();
            if (top >= CLIP_HEIGHT) {
                cell.restore();
            } else {
                if (top > SCALE_HEIGHT) {
                    cell.setScale(1.0f);
                } else {
                    // Grows linearly from 0.5 at top 0 to 1.0 at SCALE_HEIGHT; with 55, a top of
                    // 27 gives about 0.75. Tops below -SCALE_HEIGHT give a negative scale, which
                    // setScale ignores, so the size stays as before.
                    cell.setScale((top * (AnimationCell.INIT_SCALE) / SCALE_HEIGHT + AnimationCell.INIT_SCALE));
                }
                
                if (top > ALPHA_HEIGHT) {
                    cell.setAlpha(1);
                } else {
                    cell.setAlpha(top * (AnimationCell.INIT_ALPHA) / ALPHA_HEIGHT + AnimationCell.INIT_ALPHA);
                }
            }
            
        }
    }
    
    public void drawBg(Canvas canvas) {
        mBgCell.draw(canvas);
    }
    
    public void drawDropCell(Canvas canvas) {
        canvas.save();
        
        // Drops are clipped to the band above CLIP_HEIGHT so they vanish at that line; save and
        // restore keep the clip from reaching later drawing on this canvas.
        canvas.clipRect(0, 0, canvas.getWidth(), CLIP_HEIGHT);
        
        for (AnimationCell cell : mDropCells) {
            cell.draw(canvas);
        }
        
        canvas.restore();
    }
}
