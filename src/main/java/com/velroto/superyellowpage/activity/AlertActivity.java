/*
 * Activity that exists to show one confirmation dialog, stretched to full screen width and
 * anchored at the bottom. Confirming logs a statistics request and, for three SIM operators
 * matched by exact name, sends the SMS "YE" to that operator's service number; other operators
 * only get a toast. Every way out, whether the back key, the cancel button or confirm, posts
 * mRunnable on mHandler so the activity finishes 100 ms later with an exit animation.
 */
package com.velroto.superyellowpage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerix.android.common.util.PhoneUtil;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;

public class AlertActivity extends Activity
{
  /**
   * Dialog id passed to showDialog in onCreate and matched again in onCreateDialog.
   */
  private final int SHOW_SEND_SMS_DIALOG = 1;
  /**
   * Delay in milliseconds, as postDelayed expects, between a close action and mRunnable finishing
   * the activity.
   */
  private final int FINISH_DELAYED_TIME = 100;
  Handler mHandler = new Handler();
  Runnable mRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      // Several paths can post this runnable, for example back pressed twice, so a later run sees
      // isFinishing and does nothing.
      if (!isFinishing())
      {
        finish();
        // No enter animation (0) and an exit animation looked up by name through
        // VelrotoResourceMap.
        overridePendingTransition(0,
            VelrotoResourceMap.getAnimId(getApplicationContext(), "velroto_superyellowpage_alertdialog_bottom_out"));
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_alert"));
    // showDialog makes the framework call onCreateDialog with this id to build the managed dialog.
    showDialog(SHOW_SEND_SMS_DIALOG);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (KeyEvent.KEYCODE_BACK == keyCode)
    {
      // Finishing is deferred by 100 ms here, and the super call below still runs.
      mHandler.postDelayed(mRunnable, FINISH_DELAYED_TIME);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog;
    if (id == SHOW_SEND_SMS_DIALOG)
    {
      dialog = getWarningDialog();
      // Touches outside do not cancel the dialog, so it closes only through its buttons or the
      // back key.
      dialog.setCanceledOnTouchOutside(false);
    } else
    {
      dialog = super.onCreateDialog(id);
    }
    return dialog;
  }

  private Dialog getWarningDialog()
  {
    LayoutInflater dialog_inflater = LayoutInflater.from(this.getApplicationContext());
    View dialog_view =
          dialog_inflater.inflate(VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_dialog_view"), null);
    AlertDialog dialog =
    	                         new AlertDialog.Builder(this, VelrotoResourceMap.getStyleId(getApplicationContext(), "velroto_animation_Activity"))
    	                             .setView(dialog_view).create();
    dialog.show();

    // The window attributes are edited after show() and pushed back with setAttributes below.
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    Display d = getWindowManager().getDefaultDisplay();

    Point size = new Point();
    d.getSize(size);

    // Width equals the display width in pixels, so on a 1080 by 1920 screen the dialog is 1080
    // wide.
    params.width = size.x;

    // Half-strength dimming of the content behind the dialog.
    params.dimAmount = 0.5f;
    params.gravity = Gravity.BOTTOM;
    dialog.getWindow().setAttributes(params);

    TextView tv_info =
    	                   (TextView) dialog_view.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                                                                                    "velroto_superyellowpage_tv_info"));
    Button bt_cancel =
    	                     (Button) dialog_view.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                                                                                   "velroto_superyellowpage_bt_cancel"));
    Button bt_confirm =
    	                       (Button) dialog_view.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
                                                                                     "velroto_superyellowpage_bt_confirm"));

    // The int from getStringId goes to TextView.setText(int), which loads that string resource.
    tv_info.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
                                                  "velroto_superyellowpage_alertdialog_tips_info"));

    bt_cancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Cancel sends nothing and only schedules the delayed finish.
        mHandler.postDelayed(mRunnable, FINISH_DELAYED_TIME);
      }
    });

    bt_confirm.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        // request for satistics.
        LogicBizFactory.createStaticsBiz(AlertActivity.this)
            .requestForStatics(null, 0, null, null, AlertActivity.this);
        // send the balance query SMS to the SIM operator's service number.

        String simOperatorName = PhoneUtil.getSimOperatorName(getApplicationContext());
        SmsManager smsManager = SmsManager.getDefault();
        // Operator names are compared exactly; any other name, including an empty one, falls to
        // the last branch and no SMS is sent.
        if ("中国移动".equals(simOperatorName))
        {
          Toast.makeText(AlertActivity.this, "正在发送短信查询余额", Toast.LENGTH_SHORT).show();
          // Null sent and delivery intents mean no result of the send is reported back here.
          smsManager.sendTextMessage("10086", null, "YE", null, null);
        } else if ("中国联通".equals(simOperatorName))
        {
          Toast.makeText(AlertActivity.this, "正在发送短信查询余额", Toast.LENGTH_SHORT).show();
          smsManager.sendTextMessage("10010", null, "YE", null, null);
        } else if ("中国电信".equals(simOperatorName))
        {
          Toast.makeText(AlertActivity.this, "正在发送短信查询余额", Toast.LENGTH_SHORT).show();
          smsManager.sendTextMessage("10001", null, "YE", null, null);
        } else
        {
          Toast.makeText(AlertActivity.this, "暂不支持此类Sim卡的余额查询", Toast.LENGTH_SHORT).show();
        }
        // The finish is scheduled whichever operator branch ran.
        mHandler.postDelayed(mRunnable, FINISH_DELAYED_TIME);
      }
    });

    dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
    {
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
      {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
          mHandler.postDelayed(mRunnable, FINISH_DELAYED_TIME);
        }
        // Returning false leaves the key unconsumed, so the dialog still handles it in its usual
        // way.
        return false;
      }
    });
    return dialog;
  }
}
