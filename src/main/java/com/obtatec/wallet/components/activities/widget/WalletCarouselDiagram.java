/*
 * Drives an auto-advancing image gallery with indicator dots for LifeAssiActivity.
 * notifyDataSetChanged refills the item list and calls init, which wires the gallery, adapter,
 * dots and click handler only while images_ga is still null. onCreate schedules ImageTimerTask
 * every 7 s on a Timer, and each run sends the next position to a Handler that selects it. While
 * timeCondition is false, which onPause sets, the task blocks in wait. A watcher thread checks
 * every 1.5 s and wakes the task once onResume has cleared timeFlag, and onDestroy ends the thread
 * and timer and releases a waiting task.
 */
package com.obtatec.wallet.components.activities.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.constants.BiPageIds;
import com.obtatec.wallet.bean.response.CarouselDiagramResponse.CarouselDiagramResponseBody.CarouselDiagramResponseBodyList;
import com.obtatec.wallet.components.activities.LifeAssiActivity;
import com.obtatec.wallet.components.activities.WebViewActivity;
import com.obtatec.wallet.components.activities.adapter.WalletCarouselDiagramAdapter;
import com.obtatec.wallet.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WalletCarouselDiagram {

    /**
     * Static lock shared by every instance, so init runs for one carousel at a time.
     */
    private static Object sInitObject = new Object();
    public GuideGallery images_ga;
    LifeAssiActivity mActivity;
    public List<String> urls;
    /**
     * Index of the dot currently drawn as current; changePointView updates it.
     */
    private int focusedPosition = 0;
    private Thread timeThread = null;
    /**
     * onResume clears this flag, and the watcher thread sets it back to true, waking the task when
     * it found it false.
     */
    public boolean timeFlag = true;
    boolean isExit = false;
    public ImageTimerTask timeTaks = new ImageTimerTask();
    /**
     * Position computed by the most recent timer run.
     */
    int gallerypisition = 0;
    /**
     * Cleared and refilled in place, never replaced, so the adapter given this reference in init,
     * getIndex and the click handler all read the same list.
     */
    protected List<CarouselDiagramResponseBodyList> mCarouselDiagramResponseBodyList = new ArrayList<CarouselDiagramResponseBodyList>();

    public WalletCarouselDiagram(LifeAssiActivity activity){
        mActivity = activity;
    }

    /**
     * Call once per instance: scheduling the same TimerTask again throws IllegalStateException.
     * The first run comes 7000 ms after scheduling, then every 7000 ms.
     */
    public synchronized void onCreate(){
        autoGallery.scheduleAtFixedRate(timeTaks, 7000, 7000);
        timeThread = new Thread() {
            public void run() {
                // The watcher polls every 1.5 s, so a resume reaches the task up to about 1.5 s
                // later.
                while (!isExit) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Holding the task's monitor is required for notifyAll and pairs with the wait
                    // in ImageTimerTask.run.
                    synchronized (timeTaks) {
                        if (timeFlag == false) {
                            timeTaks.timeCondition = true;
                            timeTaks.notifyAll();
                        }
                        timeFlag = true;
                    }
                }
            }
        };
        timeThread.start();
    }
    
    public void notifyDataSetChanged(
            List<CarouselDiagramResponseBodyList> bodyList) {
        mCarouselDiagramResponseBodyList.clear();
        mCarouselDiagramResponseBodyList
                .addAll(bodyList);
        init();
    }

    private void init() {
        try {
            synchronized (sInitObject) {
                // Setup happens only while images_ga is null; later calls just change the list
                // contents, and the dots are not rebuilt.
                if (!CommonUtil.isNotNull(images_ga)) {
                    mActivity.findViewById(
                            R.id.image_wall_gallery_default_layout)
                            .setVisibility(View.GONE);
                    images_ga = (GuideGallery) mActivity
                            .findViewById(R.id.image_wall_gallery);
                    images_ga.setImageActivity(this);
                    WalletCarouselDiagramAdapter adapter = new WalletCarouselDiagramAdapter(
                            mActivity, mCarouselDiagramResponseBodyList);
                    images_ga.setAdapter(adapter);
                    LinearLayout linear = (LinearLayout) mActivity
                            .findViewById(R.id.gallery_point_linear);
                    // One dot per item, with the first marked current to match focusedPosition 0.
                    for (int i = 0; i < mCarouselDiagramResponseBodyList.size(); i++) {
                        ImageView imageview = new ImageView(mActivity);
                        if (i == 0) {
                            imageview
                                    .setBackgroundResource(R.drawable.feature_point_cur);
                        } else {
                            imageview
                                    .setBackgroundResource(R.drawable.feature_point);
                        }
                        linear.addView(imageview);
                    }
                    images_ga
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                                    // Gallery positions grow without bound because the timer keeps
                                    // adding one, so getIndex wraps them; with 3 items, position 7
                                    // maps to 7 % 3 = 1.
                                    mActivity.trackEventWithParams(ActionCode.CAROUSEL_ITEM_CLICK,BiPageIds.LIFE_ASSI_PAGE_IDS[0], mCarouselDiagramResponseBodyList.get(getIndex(position)).getShowId());
                                    String clickUrl = mCarouselDiagramResponseBodyList.get(getIndex(position)).getShowClickUrl();
                                    String name = mCarouselDiagramResponseBodyList.get(getIndex(position)).getShowName();
                                    
                                    // A URL is launched only when CommonUtil.isNull reports
                                    // clickUrl as present; login only decides whether user
                                    // parameters are appended.
                                    if (!CommonUtil.isNull(clickUrl)) {
                                        if (mActivity.mAccountForLocal.isAccountLogin(mActivity.entranceCode)) {
                                            String userId = mActivity.mAccountForLocal.getUserId(mActivity.entranceCode);
                                            Map<String, Object> BIInfo = mActivity.mAccountForLocal.getBIInfo(mActivity.entranceCode);
                                            // tn stays empty when BIInfo or its "tn" entry is
                                            // missing.
                                            String tn = "";
                                            if (GnCommonUtil.isNotNull(BIInfo) && GnCommonUtil.isNotNull(BIInfo.get("tn"))) {
                                                tn = BIInfo.get("tn").toString();
                                            }
                                            // Picks the separator from any existing query, so
                                            // "a/b" becomes "a/b?userId=…&tn=…" and "a/b?id=1"
                                            // becomes "a/b?id=1&userId=…&tn=…".
                                            if(clickUrl.contains("?")){
                                                clickUrl += "&";
                                            }else{
                                                clickUrl += "?";
                                            }
                                            clickUrl += "userId=" + userId + "&tn=" + tn;
                                        }
                                        WebViewActivity.launch(mActivity, clickUrl, name);
                                    }
                                }
                            });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for an empty list, since size is 0 and no modulo runs, and otherwise pos modulo
     * the size; with 4 items, pos 9 gives 1.
     */
    final int getIndex(int pos) {
        int index = mCarouselDiagramResponseBodyList.size();
        if (index != 0) {
            index = pos % mCarouselDiagramResponseBodyList.size();
        }
        return index;
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs
     * this object; what 1 carries the target position under "pos".
     */
    final Handler autoGalleryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:

                // The raw, unwrapped position is passed to setSelection.
                int index = msg.getData().getInt("pos");
                images_ga.setSelection(index);
                break;
            default:
                break;
            }
        }
    };

    Timer autoGallery = new Timer();

    /**
     * If either the old or the new index has no dot, nothing changes and focusedPosition keeps its
     * old value.
     */
    public void changePointView(int pos) {
        LinearLayout linear = (LinearLayout) mActivity
                .findViewById(R.id.gallery_point_linear);
        View focusView = linear.getChildAt(focusedPosition);
        View curView = linear.getChildAt(pos);
        if (null == focusView || null == curView) {
            return;
        }
        ImageView focusImageview = (ImageView) focusView;
        ImageView curImageview = (ImageView) curView;
        focusImageview.setBackgroundResource(R.drawable.feature_point);
        curImageview.setBackgroundResource(R.drawable.feature_point_cur);
        focusedPosition = pos;
    }
    /**
     * Does not wake the task directly; clearing timeFlag lets the watcher thread do it on its next
     * check.
     */
    public void onResume(){
        synchronized (timeTaks) {
            timeFlag = false;
        }
    }
    /**
     * The next timer run then blocks in wait before advancing the gallery.
     */
    public void onPause(){
        timeTaks.timeCondition = false;
    }
    /** Ends the thread and the timer; a task that waits for the resume is let go. */
    public void onDestroy(){
        isExit = true;
        autoGallery.cancel();
        synchronized (timeTaks) {
            // Setting the condition before notifyAll lets the waiting loop exit instead of waiting
            // again.
            timeTaks.timeCondition = true;
            timeTaks.notifyAll();
        }
    }

    class ImageTimerTask extends TimerTask {

        public volatile boolean timeCondition = true;

        @Override
        public void run() {
            synchronized (this) {
                // The condition is checked again after every wake, so a wake while still paused
                // goes back to waiting. Blocking here holds the Timer thread, and
                // scheduleAtFixedRate then runs missed executions in quick succession once
                // released.
                while (!timeCondition) {
                    try {
                        Thread.sleep(100);
                        wait();
                    } catch (InterruptedException ie) {
                        // Clears the interrupt flag, and the loop keeps waiting until
                        // timeCondition is true.
                        Thread.interrupted();
                    }
                }
            }
            try {
                // Next position is the current selection plus one, with no wrap here; a selection
                // of 4 sends 5.
                gallerypisition = images_ga.getSelectedItemPosition() + 1;
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", gallerypisition);
                message.setData(bundle);
                message.what = 1;
                // The selection change goes through the Handler so the view is touched on that
                // handler's thread rather than the Timer thread.
                autoGalleryHandler.sendMessage(message);
            } catch (Exception e) {
                // gallery may not be initialised yet
            }
        }
    }

}
