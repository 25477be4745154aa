/*
 * Builds the download dialog's view tree in code. getView stacks a logo title, an orange rule, a
 * fixed message, a hidden progress bar, a spacer, a scrollable status text and a row with cancel
 * and download buttons. Images are read from the app's assets by get, and setPressedBg wraps them
 * in a StateListDrawable so button backgrounds follow press, focus and enabled state. The widgets
 * other code needs to reach carry ids from the id constants, so they can be looked up in the
 * returned view. Sizes in dp are converted through GnCommonUtil.parsePxByDp.
 */
package com.obtatec.gsp.ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtatec.gsp.ui.drawable.GnBg;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnBeanUtils;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.InputStream;

/**
 * 用途：下载的界面布局类
 * 
 */
public class GnDownloadDialogLayout extends GnPublic {
	private Context mContext;

	/**
	 * 构造函数
	 * @param context 上下文的引用
	 */
	public GnDownloadDialogLayout(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 得到下载的界面布局
	 * @return View 下载的View对象
	 */
	public View getView() {
		LinearLayout con = new LinearLayout(mContext);
		con.setOrientation(LinearLayout.VERTICAL);
		con.setGravity(Gravity.CENTER);
		// A background failure is only logged, so the dialog still builds without it.
		try {
			con.setBackgroundDrawable(GnBg.getDrawable(mContext, "#FFF0F0E9"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		con.addView(getTitle());
		con.addView(getLine());
		con.addView(getDesc("为了获得更安全和便捷的支付体验，请升级支付服务"));
		// GONE takes the progress area out of the layout entirely; its bar keeps
		// id.download_progress_bar so it can still be located.
		View downloadSchedule = getDownloadSchedule();
		downloadSchedule.setVisibility(View.GONE);
		con.addView(downloadSchedule);
		con.addView(getBlanking());
		con.addView(getDownloadTextInfo());
		con.addView(getBottom());

		return con;
	}

	/**
	 * 获取顶部标题的布局
	 * @return View 对象
	 */
	private View getTitle() {
		LinearLayout titleCon = new LinearLayout(mContext);
		// Fixed 100 by 30 dp box for the logo, with 10 dp above and below and 20 dp at the sides,
		// held to the left.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GnCommonUtil.parsePxByDp(mContext, 100), GnCommonUtil.parsePxByDp(mContext, 30));
		params.topMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		params.bottomMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		params.leftMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		params.rightMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		params.gravity = Gravity.LEFT;
		titleCon.setLayoutParams(params);

		TextView title = getTextView("");
		// The logo is drawn as the background of an empty TextView. If the asset fails to load,
		// get returns null and the view has no background.
		title.setBackgroundDrawable(get(mContext, getClass(), "gionee/drawable/pay_amigo_logo.png"));
		titleCon.addView(title);
		return titleCon;
	}
	
	/**
	 * 设置说明文字
	 * @param info 说明文字
	 * @return View 说明文字的View
	 */
	private View getDesc(String info) {
		LinearLayout descCon = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		params.rightMargin = params.leftMargin;
		// The top margin is one and a half times the side margin, using integer division. If 20 dp
		// converts to 40 px, the top margin is 40 + 20 = 60 px.
		params.topMargin = params.leftMargin + params.leftMargin / 2;
		descCon.setLayoutParams(params);

		TextView tv = getTextView(info);
		tv.setId(id.desc_info);
		tv.setTextColor(Color.parseColor("#FF444444"));

		descCon.addView(tv);
		return descCon;
	}
	
	/**
	 * Variant with a caller-chosen id and 10 dp side margins but no top margin; the text keeps the
	 * black colour set by getTextView.
	 */
	private View getDesc(String info, int id) {
		LinearLayout descCon = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		params.rightMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		descCon.setLayoutParams(params);

		TextView tv = (TextView) getTextView(info, id);
		descCon.addView(tv);
		return descCon;
	}
	
	/**
	 * 设置标题下面的横线
	 * @return View 对象
	 */
	private View getLine() {
		LinearLayout line = new LinearLayout(mContext);
		// The height is 2 raw pixels, not dp, so the rule looks thinner on denser screens.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
		params.topMargin = GnCommonUtil.parsePxByDp(mContext, 5);
		params.bottomMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		line.setLayoutParams(params);
		line.setBackgroundDrawable(GnBg.getDrawableNoRound(mContext, "#FFFF940A"));
		return line;
	}
	
	/**
	 * 得到一个空白位置
	 * @return
	 */
	private View getBlanking() {
		LinearLayout l = new LinearLayout(mContext);
		// 10 dp spacer between the progress area and the status text.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, GnCommonUtil.parsePxByDp(mContext, 10));
		l.setId(id.default_id);
		l.setLayoutParams(lp);
		return l;
	}
	
	/**
	 * 得到下载界面的说明文字
	 * @return View
	 */
	private View getDownloadTextInfo() {
		ScrollView scrollViewText = new ScrollView(mContext);
		// The scroll area is fixed at 30 dp high, so longer status text scrolls instead of growing
		// the dialog.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, GnCommonUtil.parsePxByDp(mContext, 30));
		scrollViewText.setLayoutParams(lp);

		LinearLayout con = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		params.rightMargin = params.leftMargin;
		con.setLayoutParams(params);

		View tv = getTextView("", id.download_text_view);
		// Adding the text with params replaces the params set by getTextView and gives it the same
		// 20 dp side margins as its container.
		con.addView(tv, params);
		scrollViewText.addView(con);
		scrollViewText.setHorizontalScrollBarEnabled(false);
		return scrollViewText;
	}
	
	/**
	 * 得到重新下载界面的底部布局
	 * @return View
	 */
	private View getBottom() {
		LinearLayout con = new LinearLayout(mContext);
		con.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		params.leftMargin = params.bottomMargin;
		params.rightMargin = params.bottomMargin;

		con.setLayoutParams(params);

		Button button = (Button) getDownloadButton("下载 ", id.re_download_button, Color.WHITE);
		// Cancel is added before download, so it sits on the left of this horizontal row. Both
		// buttons use weight 1 with wrap width, so they share the spare width, and cancel's 20 dp
		// right margin forms the gap between them.
		con.addView(getCancelButton("取消", id.cancel_button, Color.parseColor("#FF444444")));
		con.addView(button);

		return con;
	}
	
	/**
	 * 得到重新下载界面的按钮
	 * @return View
	 */
	public View getDownloadButton(String btText, int id, int textColor) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		Button button = new Button(mContext);
		button.setId(id);
		// The pressed image is passed for both the pressed slot and the last slot.
		setPressedBg(mContext, getClass(), button,
				get(mContext, getClass(), "gionee/drawable/download_button_normal.png"),
				get(mContext, getClass(), "gionee/drawable/download_button_state_pressed.png"),
				get(mContext, getClass(), "gionee/drawable/download_button_state_pressed.png"));

		params.weight = 1;
		button.setLayoutParams(params);
		button.setText(btText);
		button.setTextColor(textColor);
		return button;
	}
	
	/**
	 * 得到取消按钮
	 * @return 取消按钮的View
	 */
	public View getCancelButton(String btText, int id, int textColor) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		Button button = new Button(mContext);
		button.setId(id);
		setPressedBg(mContext, getClass(), button,
				get(mContext, getClass(), "gionee/drawable/cancel_button_normal.png"),
				get(mContext, getClass(), "gionee/drawable/cancel_button_state_pressed.png"),
				get(mContext, getClass(), "gionee/drawable/cancel_button_state_pressed.png"));

		params.weight = 1;
		params.rightMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		button.setLayoutParams(params);
		button.setText(btText);
		button.setTextColor(textColor);
		return button;
	}
	
	/**
	 * Returns null after printing the stack trace if the asset cannot be opened or decoded. The
	 * stream is closed in finally on either path.
	 */
	public static Drawable get(Context context, Class clazz, String drawablePath) {
		InputStream is = null;
		Drawable drawable = null;
		try {
			is = context.getAssets().open(drawablePath);
			drawable = BitmapDrawable.createFromResourceStream(context.getResources(), null, is, "",
					null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}
	
	static public void setPressedBg(Context context, Class clazz, View v, Drawable normal,
			Drawable pressed, Drawable unableDrawable) {
		// StateListDrawable uses the first entry whose states all match, so the order of addState
		// calls matters. An enabled button being pressed matches the first entry and shows
		// unableDrawable. A focused view in a focused window shows pressed, whether or not it is
		// enabled. Any other enabled state shows normal. A disabled, unfocused button matches only
		// the empty set and gets the disable image.
		StateListDrawable drawable = new StateListDrawable();
		int[] state06 = { android.R.attr.state_pressed, android.R.attr.state_enabled };
		int[] state_enable = { android.R.attr.state_enabled, android.R.attr.state_focused };
		int[] state1 = { android.R.attr.state_enabled };
		int[] state2 = { android.R.attr.state_focused, android.R.attr.state_window_focused };
		int[] state3 = { android.R.attr.state_window_focused };
		// An empty state set matches any state, so it must stay the last entry or it would hide
		// every entry added after it.
		int[] state4 = {};
		drawable.addState(state06, unableDrawable);
		drawable.addState(state2, pressed);
		drawable.addState(state1, normal);
		// The fallback image is loaded from assets again on every call.
		String id = "gionee/drawable/download_button_state_disable.jpg";
		drawable.addState(state4,
				GnDownloadDialogLayout.get(context, clazz, id));
		v.setBackgroundDrawable(drawable);
	}
	
	/**
	 * 得到一个文字的View对象
	 * @param values TextView 对应的文字
	 * @param id TextView 的id 标识
	 * @return View
	 */
	public  View getTextView(String values, int id) {
		// Black text at wrap size; the id lets callers find this view in the returned tree.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView tv = new TextView(mContext);
		tv.setLayoutParams(params);
		tv.setText(values);
		tv.setId(id);
		tv.setTextColor(Color.BLACK);
		return tv;
	}
	
	public TextView getTextView(String values) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView tv = new TextView(mContext);
		tv.setLayoutParams(params);
		tv.setText(values);
		tv.setTextColor(Color.BLACK);
		return tv;
	}
	
	private View getDownloadSchedule() {
		ProgressBar inderminteProgressBar = new ProgressBar(mContext);
		// ProgressBar ignores setIndeterminate(false) while its mOnlyIndeterminate field is true,
		// which the default style sets, so the field is cleared first.
		GnBeanUtils.setFieldValue(inderminteProgressBar, "mOnlyIndeterminate", false);
		inderminteProgressBar.setIndeterminate(false);
		inderminteProgressBar.setId(id.download_progress_bar);
		Resources r = mContext.getResources();
		// Swapping in the platform's horizontal drawables makes the default spinner draw as a
		// horizontal bar; progress and secondary progress both start at 0.
		Drawable dailyProgressDrawable = r.getDrawable(android.R.drawable.progress_horizontal);
		inderminteProgressBar.setProgressDrawable(dailyProgressDrawable);
		Drawable dailyIndeterminateDrawable = r.getDrawable(android.R.drawable.progress_indeterminate_horizontal);
		inderminteProgressBar.setIndeterminateDrawable(dailyIndeterminateDrawable);
		inderminteProgressBar.setProgress(0);
		inderminteProgressBar.setSecondaryProgress(0);
		int margin = GnCommonUtil.parsePxByDp(mContext, 2);
		RelativeLayout progressBarCon = new RelativeLayout(mContext);
		// The bar is full width and 20 dp tall, inset 2 dp on each side; getView hides the
		// RelativeLayout wrapper, not the bar itself.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, GnCommonUtil.parsePxByDp(mContext, 20));
		lp.rightMargin = margin;
		lp.leftMargin = margin;
		inderminteProgressBar.setLayoutParams(lp);
		progressBarCon.addView(inderminteProgressBar);
		return progressBarCon;
	}

}
