/*
 * Feeds an expandable list on the shop detail screen: each group is a CategoryPackage, and its
 * children depend on the package type. Types 1–3 show shop parameters, 4 shows group-buy deals, 6
 * shows one comment row, 7 shows call-log records, and 5 is a header with no children.
 * getGroupView and getChildView inflate or recycle rows that carry view holders, then hand off to
 * render methods that show one of four sub-layouts in a shared child row. The render methods work
 * on the childHolder field, which getChildView sets just before calling them. Call-log timestamps
 * go through formatCallDate, which uses two reusable Time objects and the optional formats given
 * through setTimeFormat and setDateFormat.
 */
package com.velroto.superyellowpage.activity;

import android.content.Context;
import android.graphics.Paint;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.VelrotoResourceMapForTheme;
import com.velroto.superyellowpage.lib.view.RoundedImageView;
import com.velroto.superyellowpage.modelbean.CallLogBean;
import com.velroto.superyellowpage.modelbean.CategoryPackage;
import com.velroto.superyellowpage.modelbean.Comments;
import com.velroto.superyellowpage.modelbean.Groupon;
import com.velroto.superyellowpage.modelbean.ShopParam;
import com.velroto.superyellowpage.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CategoryListAdapter extends BaseExpandableListAdapter {

	public static final long SECOND_IN_MILLIS = DateUtils.SECOND_IN_MILLIS;
	public static final long MINUTE_IN_MILLIS = DateUtils.MINUTE_IN_MILLIS;
	public static final long HOUR_IN_MILLIS = DateUtils.HOUR_IN_MILLIS;
	public static final long DAY_IN_MILLIS = DateUtils.DAY_IN_MILLIS;
	public static final long WEEK_IN_MILLIS = DateUtils.WEEK_IN_MILLIS;
	/**
	 * Six days, or 518,400,000 ms.
	 */
	public static final long SIXDAY_IN_MILLIS = DAY_IN_MILLIS * 6;

	/**
	 * Groups in display order; the index in this list is the group position. Only the reference
	 * passed to the constructor is stored.
	 */
	private List<CategoryPackage> mList;
	private LayoutInflater inflater;
	/**
	 * Day labels indexed 0 for Sunday through 6 for Saturday, the same order as Time.weekDay.
	 */
	private String[] mDayOfWeek;
	/**
	 * Reused by every formatCallDate call and set again each time, so no value carries over
	 * between calls.
	 */
	private Time sNowTime;
	private Time sThenTime;
	private Context ctx;
	/**
	 * Holder of the group row being bound; reassigned on every getGroupView call.
	 */
	private GroupViewHolder groupHolder;
	/**
	 * Holder of the child row currently being bound. The render methods read and write it, so its
	 * contents only match a row during a getChildView call.
	 */
	ChildViewHolder childHolder;
	final ShopDetailActivity shopDetailActivity;
	/**
	 * Both formats stay null until their setters run. While mTimeFormat is null, formatCallDate
	 * leaves out the time. While mDateFormat is null, it leaves out the month-day text.
	 */
	private DateFormat mTimeFormat;
	private DateFormat mDateFormat;

	/**
	 * The list is untyped but is read back through mList as CategoryPackage. The activity supplies
	 * the image loader, its context, and the flags read while binding rows (source, telLength,
	 * simDisplay, customService).
	 */
	public CategoryListAdapter(final ShopDetailActivity shopDetailActivity,
			Context context, List list) {
		this.shopDetailActivity = shopDetailActivity;
		mList = list;
		ctx = context;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDayOfWeek = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		sNowTime = new Time();
		sThenTime = new Time();
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A non-null param list wins over a groupon list whatever the type. The groupon count is
		// returned whether or not shopDetailActivity.expend is set. Type 7 reads the call-log list
		// without a null check.
		CategoryPackage category = mList.get(groupPosition);
		if (null != category.getParamsList()) {
			return category.getParamsList().size();
		} else if (null != category.getGrouponList()) {
			if(this.shopDetailActivity.expend){
				return category.getGrouponList().size();
			}else{
				return category.getGrouponList().size();
			}
		} else if (category.getType() == 5) {
			return 0;
		} else if (category.getType() == 6) {
			return 1;
		} else if (category.getType() == 7) {
			return category.getCallLogList().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only types 1–4 yield an item. Comment rows (6) and call-log rows (7) return null.
		Object child = null;
		CategoryPackage category = mList.get(groupPosition);
		if (category.getType() == 1
				|| category.getType() == 2
				|| category.getType() == 3) {
			child = category.getParamsList().get(childPosition);
		} else if (category.getType() == 4) {
			child = category.getGrouponList().get(childPosition);
		}
		return child;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so a child id is unique only within its group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new row has its child views looked up once and stored in a holder under the view's
		// default tag. A recycled row gets its holder back from that tag.
		if (convertView == null) {
			convertView = inflater
					.inflate(
							VelrotoResourceMap
									.getLayoutId(
											ctx,
											"velroto_superyellowpage_list_detail_category_group"),
							null);
			groupHolder = new GroupViewHolder(this);
			groupHolder.tv_dispgrp_name = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_dispgrp_name"));
			groupHolder.view_divider = convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_group_divider"));
			groupHolder.tv_expend_name = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_groupon_expend"));
			// The divider background comes from one of two drawables, picked by
			// VelrotoResourceMapForTheme.
			groupHolder.view_divider.setBackgroundResource(VelrotoResourceMapForTheme.getDrawableId(ctx, "oppo_catgory_title_bg","black_oppo_catgory_title_bg"));
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}

		CategoryPackage category = mList.get(groupPosition);

		// A type-5 group puts its name in the expand-style text and hides the title and divider.
		// Other types show the name as a title with a divider. With no name, all three are hidden
		// and the row is blank.
		if (category.getTypeName() != null
				&& category.getTypeName().length() > 0) {
			if (category.getType() == 5) {
				groupHolder.tv_expend_name.setText(category.getTypeName());
				groupHolder.tv_expend_name.setVisibility(View.VISIBLE);
				groupHolder.tv_dispgrp_name.setVisibility(View.GONE);
				groupHolder.view_divider.setVisibility(View.GONE);
			} else {
				groupHolder.tv_dispgrp_name.setText(category.getTypeName());
				groupHolder.tv_dispgrp_name.setVisibility(View.VISIBLE);
				groupHolder.tv_expend_name.setVisibility(View.GONE);
				groupHolder.view_divider.setVisibility(View.VISIBLE);
			}
		} else {
			groupHolder.tv_expend_name.setVisibility(View.GONE);
			groupHolder.view_divider.setVisibility(View.GONE);
			groupHolder.tv_dispgrp_name.setVisibility(View.GONE);
		}

		// Two keyed tags record the group and child positions, so code that holds only the row
		// view can recover where it sits. A child position of -1 marks a group row.
		convertView.setTag(VelrotoResourceMap.getViewId(ctx,
				"velroto_superyellowpage_tv_dispgrp_name"), groupPosition);
		convertView.setTag(VelrotoResourceMap.getViewId(ctx,
				"velroto_superyellowpage_tv_groupon_expend"), -1);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// One layout holds all four child sub-layouts (params, groupon, comment, call record).
		// Every child view is looked up here once; some lookups resolve ids through
		// shopDetailActivity.context and the others through ctx.
		if (convertView == null) {
			convertView = inflater.inflate(VelrotoResourceMap.getLayoutId(ctx,
					"velroto_superyellowpage_list_detail_item"), null);
			childHolder = new ChildViewHolder(this);
			childHolder.item_layout = (RelativeLayout) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_detail_item_layout"));

			childHolder.shopparams_layout = (RelativeLayout) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_shopparams_layout"));
			childHolder.iv_left_icon = (ImageView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_iv_left_icon"));
			childHolder.iv_right_icon = (ImageView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_iv_right_icon"));
			childHolder.tv_tag = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_tag"));
			childHolder.tv_subtext = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_subtext"));
			childHolder.tv_text = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_text"));
			childHolder.tv_text_green = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_text_green"));
			childHolder.groupon_layout = (LinearLayout) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_groupon_layout"));
			childHolder.iv_tg = (ImageView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_iv_tg"));
			childHolder.iv_myy = (ImageView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_iv_myy"));
			childHolder.iv_myy_sj = (ImageView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_iv_sj"));
			childHolder.tv_tg_content = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_tv_tg_content"));
			childHolder.tv_tg_price = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_tv_tg_price"));
			childHolder.tv_tg_title = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_tv_tg_title"));
			childHolder.tv_tg_value = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_tv_tg_value"));
			childHolder.comment_layout = (RelativeLayout) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_comment_layout"));
			childHolder.comment_divider = convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_comment_divider"));
			childHolder.tv_comment_title = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_comment_title"));
			childHolder.rb_comment_level = (RatingBar) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_comment_level"));
			childHolder.tv_comment_content = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_comment_content"));
			childHolder.tv_comment_size = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_comment_size"));
			childHolder.tv_groupon_more_count = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_service_groupon_more"));
			childHolder.iv_comments_source_logo = (RoundedImageView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_iv_shop_detail_coments_come_from"));
			childHolder.tv_comments_source = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_tv_shop_detail_coments_come_from"));
			childHolder.ll_comments_source_logo = (LinearLayout) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_ll_shop_detail_coments_logo"));

			childHolder.record_layout = (RelativeLayout) convertView
					.findViewById(VelrotoResourceMap.getViewId(ctx,
							"velroto_superyellowpage_record_layout"));
			childHolder.iv_record_logo = (ImageView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_record_logo"));
			childHolder.tv_date = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_record_date"));

			childHolder.tv_duration = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_record_duration"));
			childHolder.tv_record_status = (TextView) convertView
					.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context,
							"velroto_superyellowpage_record_status"));
			childHolder.divider = (View)convertView.findViewById(VelrotoResourceMap.getViewId(shopDetailActivity.context, "velroto_superyellowpage_detail_item_divider"));
			
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		// Dispatches on the group type. Each render method shows its own sub-layout and hides the
		// other three, so recycled rows switch cleanly between kinds. For params and groupons the
		// divider is hidden under the last child. For example, with 3 params, child 2 gives 3 == 2
		// + 1, so its divider is GONE.
		CategoryPackage category = mList.get(groupPosition);
		if (category.getType() == 1
				|| category.getType() == 2
				|| category.getType() == 3) {
			List<ShopParam> params = category.getParamsList();
			// If the position is out of range or the list is null, nothing is rendered and a
			// recycled row keeps its previous content.
			if (null != params && params.size() > childPosition) {
				ShopParam param = params.get(childPosition);
				renderShopParamView(param, groupPosition, childPosition);
				if (params.size() == childPosition + 1) {
					childHolder.divider.setVisibility(View.GONE);
				}else{
					childHolder.divider.setVisibility(View.VISIBLE);
				}
			}
		} else if (category.getType() == 4) {
			List<Groupon> grouponList = category.getGrouponList();
			if (null != grouponList && grouponList.size() > childPosition) {
				Groupon groupon = grouponList.get(childPosition);
				renderGrouponView(groupon);
				if (grouponList.size() == childPosition + 1) {
					childHolder.divider.setVisibility(View.GONE);
				}else{
					childHolder.divider.setVisibility(View.VISIBLE);
				}
			}
		} else if (category.getType() == 6) {
                            Comments comments = category.getComments();
                            // The comment row is filled only for a comment with a positive review
                            // id. Otherwise the recycled row keeps whatever it showed before.
                            if (null != comments && comments.getReview_id() > 0) {
                                    renderCommentView(comments);
                                    childHolder.divider.setVisibility(View.GONE);
                            }
		} else if (category.getType() == 7) {
			List<CallLogBean> callLogList = category.getCallLogList();
			if (null != callLogList && callLogList.size() > childPosition) {
				renderRecordView(callLogList.get(childPosition));
				childHolder.divider.setVisibility(View.GONE);
			}
		}
		// Same keyed position tags as on group rows, here with the real child position.
		convertView.setTag(VelrotoResourceMap.getViewId(ctx,
				"velroto_superyellowpage_tv_dispgrp_name"), groupPosition);
		convertView.setTag(VelrotoResourceMap.getViewId(ctx,
				"velroto_superyellowpage_tv_groupon_expend"), childPosition);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void renderGrouponView(Groupon groupon) {
		// Shows the groupon sub-layout and hides the other three.
		childHolder.shopparams_layout.setVisibility(View.GONE);
		childHolder.groupon_layout.setVisibility(View.VISIBLE);
		childHolder.comment_layout.setVisibility(View.GONE);
		childHolder.record_layout.setVisibility(View.GONE);
		// The title prefers the short title, then the full title, then empty text. The content
		// line below always uses the full title.
		if (groupon.getShortTitle() != null
				&& groupon.getShortTitle().length() > 0) {
			childHolder.tv_tg_title.setText(groupon.getShortTitle()
					);
		} else if (groupon.getTitle() != null
				&& groupon.getTitle().length() > 0) {
			childHolder.tv_tg_title.setText(groupon.getTitle());
		} else {
			childHolder.tv_tg_title.setText("");
		}

		if (groupon.getTitle() != null && groupon.getTitle().length() > 0) {
			childHolder.tv_tg_content.setText(groupon.getTitle());
		} else {
			childHolder.tv_tg_content.setText("");
		}

		// The price gets a trailing space and the original value gets a yuan suffix shown struck
		// through. The strike-through flag is never cleared, and this TextView is only filled for
		// groupons.
		childHolder.tv_tg_price.setText(groupon.getPrice() + " ");
		childHolder.tv_tg_value.setText(groupon.getValue() + "元");
		// Adds strike-through to the paint's existing flags.
		childHolder.tv_tg_value.getPaint().setFlags(
				childHolder.tv_tg_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The default drawable is resolved by name; getIdentifier gives 0 when no such drawable
		// exists, which is why the fallback below checks for 0.
		int defalutId = shopDetailActivity.context.getResources()
				.getIdentifier(
						"velroto_superyellowpage_default_tg",
						"drawable",
						shopDetailActivity.context.getPackageName());
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defalutId).showImageForEmptyUri(defalutId)
				.showImageOnFail(defalutId).cacheInMemory(true)
				.cacheOnDisk(true).build();
		String logoUrl = groupon.getLogo();
		if (logoUrl != null && !"".equals(logoUrl)) {
			// A bare logo name is joined to a fixed logo host path. Any value starting with
			// "http", including https, is used as is.
			if (!logoUrl.startsWith("http")) {
				logoUrl = "http://logos.example/logo/100/" + logoUrl;
			}

			// Loads asynchronously through the activity's shared loader, showing the default image
			// while loading, for an empty URI and on failure, with memory and disk caching.
			shopDetailActivity.imageLoader.displayImage(logoUrl, childHolder.iv_tg, displayImageOptions);
		} else {
			if (defalutId != 0) {
				childHolder.iv_tg.setImageResource(defalutId);
			}
		}

		// INVISIBLE rather than GONE, so the row layout keeps the badge space even without a
		// reservation.
		if (groupon.isReservation()) {
			childHolder.iv_myy.setVisibility(View.VISIBLE);
			childHolder.iv_myy_sj.setVisibility(View.VISIBLE);
		} else {
			childHolder.iv_myy.setVisibility(View.INVISIBLE);
			childHolder.iv_myy_sj.setVisibility(View.INVISIBLE);
		}

	}

	public void renderShopParamView(ShopParam param, int groupPosition,
			int childPosition) {
		// Shows the params sub-layout and hides the other three.
		childHolder.shopparams_layout.setVisibility(View.VISIBLE);
		childHolder.groupon_layout.setVisibility(View.GONE);
		childHolder.comment_layout.setVisibility(View.GONE);
		childHolder.record_layout.setVisibility(View.GONE);

		// Param type 4 may wrap to two lines. Every other type is forced back to one line, which
		// also resets recycled rows.
		if (param.getType() == 4) {
			childHolder.tv_text.setSingleLine(false);
			childHolder.tv_text.setMaxLines(2);
		} else {
			childHolder.tv_text.setSingleLine(true);
		}

		if (!TextUtils.isEmpty(param.getText())) {
			childHolder.tv_text.setVisibility(View.VISIBLE);
			if (param.getType() == 1) {
				// The green phone style is used only for the first child of the first group, when
				// the activity reports telLength > 1 and source == 1. Both phone branches pass the
				// text through Utils.goldTelNumber first.
				if (shopDetailActivity.telLength > 1 && shopDetailActivity.source == 1
						&& groupPosition == 0 && childPosition == 0) {
					childHolder.tv_text_green.setVisibility(View.VISIBLE);
					childHolder.tv_text.setVisibility(View.GONE);
					childHolder.tv_text_green.setText(Utils.goldTelNumber(param
							.getText()));
				} else {
					childHolder.tv_text.setVisibility(View.VISIBLE);
					childHolder.tv_text_green.setVisibility(View.GONE);
					childHolder.tv_text.setText(Utils.goldTelNumber(param
							.getText()));
				}
			} else {
				childHolder.tv_text.setVisibility(View.VISIBLE);
				childHolder.tv_text_green.setVisibility(View.GONE);
				childHolder.tv_text.setText(param.getText());
			}
		} else {
			// Empty text clears tv_text but leaves its visibility as it was, and hides the green
			// variant.
			childHolder.tv_text.setText("");
			childHolder.tv_text_green.setVisibility(View.GONE);
		}

		// Subtext and tag are tested only for null, so an empty string still shows its (blank)
		// view.
		if (param.getSubText() != null) {
			childHolder.tv_subtext.setText(param.getSubText());
			childHolder.tv_subtext.setVisibility(View.VISIBLE);
		} else {
			childHolder.tv_subtext.setVisibility(View.GONE);
		}

		if (param.getTag() != null) {
			childHolder.tv_tag.setText(param.getTag());
			childHolder.tv_tag.setVisibility(View.VISIBLE);
		} else {
			childHolder.tv_tag.setVisibility(View.GONE);
		}

			// A left icon starting with "http" is loaded remotely with a default icon as
			// placeholder. The literal string "null" hides the icon but keeps its space. Any other
			// value is taken as a drawable name and resolved through VelrotoResourceMap.
			if (param.getIconLeft() != null && !param.getIconLeft().equals("")) {
				childHolder.iv_left_icon.setVisibility(View.VISIBLE);
				if (param.getIconLeft().startsWith("http")) {
					int defalutId = VelrotoResourceMap.getDrawableId(ctx,
							"velroto_superyellowpage_icon_default");
					DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(defalutId)
							.showImageForEmptyUri(defalutId)
							.showImageOnFail(defalutId).cacheInMemory(true)
							.cacheOnDisk(true).build();
					shopDetailActivity.imageLoader.displayImage(param.getIconLeft(),
							childHolder.iv_left_icon, displayImageOptions);
				} else {
					if (param.getIconLeft().equals("null")) {
						childHolder.iv_left_icon.setVisibility(View.INVISIBLE);
					} else {
						childHolder.iv_left_icon.setImageResource(VelrotoResourceMap.getDrawableId(ctx, param.getIconLeft()));
					}
				}
			} else {
				childHolder.iv_left_icon.setVisibility(View.GONE);
			}

		if (param.getIconRight() != null && !param.getIconRight().equals("")) {
			LogUtil2.I(ShopDetailActivity.TAG, "shopParam icon = " + param.getIconRight());
			if (param.getIconRight().startsWith("http")) {
				int defalutId = VelrotoResourceMap.getDrawableId(ctx,
						"velroto_superyellowpage_icon_arrow");
				DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(defalutId)
						.showImageForEmptyUri(defalutId)
						.showImageOnFail(defalutId).cacheInMemory(true)
						.cacheOnDisk(true).build();
				shopDetailActivity.imageLoader.displayImage(param.getIconRight(),
						childHolder.iv_right_icon, displayImageOptions);
			} else {
				childHolder.iv_right_icon.setImageResource(VelrotoResourceMap.getDrawableId(ctx, param.getIconRight()));
			}
		} else {
			// With no right icon, the view gets a transparent image instead of being hidden.
			childHolder.iv_right_icon
					.setImageResource(android.R.color.transparent);
		}
	}

	public void renderCommentView(Comments comments) {
		// The argument only decides whether to render. Every field shown below is read from
		// shopDetailActivity.customService.getComments(), not from the argument.
		if (null != comments && comments.getReview_id() > 0) {
			childHolder.shopparams_layout.setVisibility(View.GONE);
			childHolder.groupon_layout.setVisibility(View.GONE);
			childHolder.comment_layout.setVisibility(View.VISIBLE);
			childHolder.record_layout.setVisibility(View.GONE);

			displaySourceLogo(shopDetailActivity.customService.getComments()
					.getSource_logo(), childHolder.iv_comments_source_logo);

			String commentSource = shopDetailActivity.customService.getComments()
					.getSource();
			// The source label is set only when the source is non-empty. There is no else branch,
			// so an empty source leaves the label as it was.
			if (commentSource != null && !"".equals(commentSource)) {
				childHolder.tv_comments_source.setVisibility(View.VISIBLE);
				childHolder.tv_comments_source.setText("来自" + commentSource);

			}

			// String.valueOf of a number is never empty, so the test comes down to count > 0. A
			// count of 12 gives "全部评论12条"; 0 or less gives "查看全部评论".
			if (!TextUtils.isEmpty(String.valueOf(shopDetailActivity.customService
					.getComments().getCount()))
					&& shopDetailActivity.customService.getComments().getCount() > 0) {
				childHolder.tv_comment_size.setVisibility(View.VISIBLE);
				childHolder.tv_comment_size.setText("全部评论"
						+ String.valueOf(shopDetailActivity.customService.getComments()
								.getCount()) + "条");
			} else {
				childHolder.tv_comment_size.setVisibility(View.VISIBLE);
				childHolder.tv_comment_size.setText("查看全部评论");
			}
			childHolder.tv_comment_content.setText(shopDetailActivity.customService
					.getComments().getText_excerpt());
			childHolder.tv_comment_title.setText(shopDetailActivity.customService
					.getComments().getUser_nickname());
			// The rating is stored at ten times the star scale: 45 becomes 4.5 stars.
			childHolder.rb_comment_level.setRating(((float) shopDetailActivity.customService
					.getComments().getReview_rating()) / 10);
		}
	}

	private void displaySourceLogo(String logoUrl, ImageView imageView) {

		// The view is made visible before the URL is checked, so an empty URL leaves it visible
		// with its previous image.
		imageView.setVisibility(View.VISIBLE);
		if (logoUrl != null && !"".equals(logoUrl)) {
			LogUtil2.I(ShopDetailActivity.TAG, "url not null");
			if (!logoUrl.startsWith("http")) {
				logoUrl = "http://logos.example/logo/100/" + logoUrl;
			}
			// There are no placeholder images here. Load results go to a SourceLogoLoadingListener
			// built on this adapter.
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();

			shopDetailActivity.imageLoader.displayImage(logoUrl, imageView, displayImageOptions,
					new SourceLogoLoadingListener(this));

		}
	}

	public void renderRecordView(CallLogBean record) {
		// Shows the call-record sub-layout and hides the other three.
		childHolder.shopparams_layout.setVisibility(View.GONE);
		childHolder.groupon_layout.setVisibility(View.GONE);
		childHolder.comment_layout.setVisibility(View.GONE);
		childHolder.record_layout.setVisibility(View.VISIBLE);
		// Record types 1, 2, 3 and 10 pick the incoming, outgoing, ringtone-or-missed and declined
		// drawables with matching labels. Any other type leaves the icon, duration and status as
		// the recycled row had them, but the date below is still set.
		switch (record.getType()) {
		case 1:
			childHolder.iv_record_logo.setImageResource(VelrotoResourceMap.getDrawableId(shopDetailActivity.context, "oppo_call_incoming_icon"));
			childHolder.tv_duration.setText(record.getDuration());
			// A non-empty SIM label is put before the status, separated by two spaces.
			if(!TextUtils.isEmpty(shopDetailActivity.simDisplay)){
				childHolder.tv_record_status.setText(shopDetailActivity.simDisplay + "  呼入");
			} else {
				childHolder.tv_record_status.setText("呼入");
			}
			break;
		case 2:
			childHolder.iv_record_logo.setImageResource(VelrotoResourceMap.getDrawableId(shopDetailActivity.context, "oppo_call_outgoing_icon"));
			childHolder.tv_duration.setText(record.getDuration());
			if(!TextUtils.isEmpty(shopDetailActivity.simDisplay)){
				childHolder.tv_record_status.setText(shopDetailActivity.simDisplay + "  呼出");
			} else {
				childHolder.tv_record_status.setText("呼出");
			}
			break;
		case 3:
			// A ring time under 2 shows the ringtone icon and a fixed one-ring label. Otherwise
			// the missed icon and the seconds are shown: a ring time of 5 gives "响铃5秒".
			if(record.getRing_time() < 2){
				childHolder.iv_record_logo.setImageResource(VelrotoResourceMap.getDrawableId(shopDetailActivity.context, "oppo_call_ringtone_icon"));
				childHolder.tv_duration.setText("响铃1声");
			} else {
				childHolder.iv_record_logo.setImageResource(VelrotoResourceMap.getDrawableId(shopDetailActivity.context, "oppo_call_missed_icon"));
				childHolder.tv_duration.setText("响铃"+record.getRing_time()+"秒");
			}
			if(!TextUtils.isEmpty(shopDetailActivity.simDisplay)){
				childHolder.tv_record_status.setText(shopDetailActivity.simDisplay + "  未接");
			} else {
				childHolder.tv_record_status.setText("未接");
			}
			break;
		case 10:
			childHolder.iv_record_logo.setImageResource(VelrotoResourceMap.getDrawableId(shopDetailActivity.context, "oppo_call_declined_icon"));
			childHolder.tv_duration.setText("未接通");
			if(!TextUtils.isEmpty(shopDetailActivity.simDisplay)){
				childHolder.tv_record_status.setText(shopDetailActivity.simDisplay + "  拒接");
			} else {
				childHolder.tv_record_status.setText("拒接");
			}
			break;
		default:
			break;
		}
		// Always runs after the switch, so every record shows a date, even for an unknown type.
		childHolder.tv_date.setText(formatCallDate(record.getDate()));
	}

	/**
	 * Needed before rows bind for the time part to appear; formatCallDate runs the result through
	 * formatCallTime.
	 */
	public void setTimeFormat(DateFormat format) {
		mTimeFormat = format;
	}

	/**
	 * Only tested for null in formatCallDate: it turns the month-day text on, but the text itself
	 * comes from a fixed MM-dd or dd-MM pattern.
	 */
	public void setDateFormat(DateFormat format) {
		mDateFormat = format;
	}

	/**
	 * Zero-pads a one-digit hour. timeString must contain ':' or '.', or indexOfColon stays -1 and
	 * substring throws StringIndexOutOfBoundsException.
	 */
	public String formatCallTime(String timeString) {
		Locale locale = Locale.getDefault();
		String ISO3Country = locale.getISO3Country();
		StringBuffer timeBuffer = new StringBuffer();
		int indexOfColon = timeString.indexOf(":");
		if (indexOfColon == -1) {
			indexOfColon = timeString.indexOf(".");
		}

		// In 24-hour mode, US-locale text is left unchanged; elsewhere a one-character hour is
		// padded, so "9:05" becomes "09:05".
		if (android.text.format.DateFormat.is24HourFormat(shopDetailActivity)) {
			if (ISO3Country.equals("USA")) {
				timeBuffer.append(timeString);
			} else {
				if (timeString.substring(0, indexOfColon).length() == 1) {
					timeBuffer.append('0');
				}
				timeBuffer.append(timeString);
			}
		} else {
			// In 12-hour mode, US text with a one-character hour is padded. Elsewhere, a
			// three-character part before the separator is read as a two-character prefix plus one
			// digit, and a zero is inserted after the prefix: "PM9:05" becomes "PM09:05".
			if (ISO3Country.equals("USA")) {
				if (timeString.substring(0, indexOfColon).length() == 1) {
					timeBuffer.append('0');
				}
				timeBuffer.append(timeString);
			} else {
				if (timeString.substring(0, indexOfColon).length() == 3) {
					timeBuffer.append(timeString.substring(0, 2));
					timeBuffer.append('0');
					timeBuffer.append(timeString.substring(2));
				} else {
					timeBuffer.append(timeString);
				}
			}
		}
		return timeBuffer.toString();
	}

	private String formatCallDate(long date) {
		// Builds "date time": a relative day word, a weekday name or a month-day, then a space,
		// then the time. The space is always there, even when one part is empty.
		long startaySecond = 0;
		String dateStr = "";
		String timeStr = "";
		long now = System.currentTimeMillis();
		long durtime = now - date;
		sNowTime.set(now);
		sThenTime.set(date);
		// The month-day pattern becomes day-month only when the system DATE_FORMAT setting is
		// exactly "dd-MM-yyyy".
		SimpleDateFormat sdfMMdd = new SimpleDateFormat("MM-dd");
		String dd_format = Settings.System.getString(
				ctx.getContentResolver(),
				Settings.System.DATE_FORMAT);
		if (dd_format != null && dd_format.equals("dd-MM-yyyy")) {
			sdfMMdd = new SimpleDateFormat("dd-MM");
		}
		// Milliseconds since local midnight. At 10:00:00 this is 36,000,000.
		startaySecond = MINUTE_IN_MILLIS * sNowTime.minute + HOUR_IN_MILLIS
				* sNowTime.hour + SECOND_IN_MILLIS * sNowTime.second;

		// A future timestamp falls through to month-day. Otherwise the checks go from today, to
		// yesterday, to earlier this week. For example, now is Wednesday 10:00 (weekDay 3) and the
		// call was Monday 15:00, so durtime is 154,800,000. That is past yesterday's limit of
		// 122,400,000 but under 36,000,000 + 3 × 86,400,000 = 295,200,000, so the day name for
		// Monday is shown.
		if (durtime < 0) {
			if (mDateFormat != null) {
				dateStr = sdfMMdd.format(date);
			}
		} else if (durtime < startaySecond) {
			dateStr = "今天";
		} else if (durtime < (startaySecond + DAY_IN_MILLIS)) {
			dateStr = "昨天";
		} else if (durtime < (startaySecond + sNowTime.weekDay * DAY_IN_MILLIS)) {
			int weekDay = -1;
			// Maps the Time weekday constants onto mDayOfWeek indexes; weekDay stays -1 only for
			// values outside Sunday–Saturday.
			switch (sThenTime.weekDay) {
			// 0-6代表周日到周六
			case Time.SUNDAY:
				weekDay = 0;
				break;
			case Time.MONDAY:
				weekDay = 1;
				break;
			case Time.TUESDAY:
				weekDay = 2;
				break;
			case Time.WEDNESDAY:
				weekDay = 3;
				break;
			case Time.THURSDAY:
				weekDay = 4;
				break;
			case Time.FRIDAY:
				weekDay = 5;
				break;
			case Time.SATURDAY:
				weekDay = 6;
				break;
			default:
				break;
			}
			if (weekDay != -1) {
				dateStr = this.mDayOfWeek[weekDay];
			}
		} else {
			if (mDateFormat != null) {
				dateStr = sdfMMdd.format(date);
			}
		}
		// Fallback: if no day text was chosen but a date format is set, month-day is used.
		if (mDateFormat != null && TextUtils.isEmpty(dateStr)) {
			dateStr = sdfMMdd.format(date);
		}
		// Without a time format, only the date part and a trailing space are returned.
		if (mTimeFormat != null) {
			timeStr = formatCallTime(mTimeFormat.format(date));
		}

		return dateStr + " " + timeStr;
	}

}
