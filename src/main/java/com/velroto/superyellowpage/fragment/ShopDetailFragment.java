package com.velroto.superyellowpage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.fragment.BaseFragment;
import com.velroto.superyellowpage.activity.ShopDetailActivity;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.VelrotoResourceMapForTheme;
import com.velroto.superyellowpage.lib.view.RoundedImageView;
import com.velroto.superyellowpage.modelbean.CategoryPackage;
import com.velroto.superyellowpage.modelbean.Comments;
import com.velroto.superyellowpage.modelbean.CustomMenu;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.modelbean.Groupon;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopParam;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.req.ShopCustomGrouponReq;
import com.velroto.superyellowpage.utils.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail tab of the shop detail pager: the shop's phones, address and website from the "rt"
 * argument, then its stored quick services, groupons and comment. Taps are handled by the
 * detail screen.
 */
public class ShopDetailFragment extends BaseFragment {
	Activity mActivity;
	boolean expend;
	ImageLoader imageLoader;
	CustomService customService;
	private RecognitionTelephone rt;
	private ExpandableListView listView;
	private CategoryListAdapter adapter;
	private final List<CategoryPackage> pkgList = new ArrayList<CategoryPackage>();

	public static Fragment getInstantiate(Context context, String name) {
		return Fragment.instantiate(context, name);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(VelrotoResourceMap.getLayoutId(mActivity, "velroto_superyellowpage_fragment_detail_shop"), null);
	}

	@Override
	protected void findViewById(View v) {
		listView = (ExpandableListView) v.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_fm_detail_shop_list"));
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
				if (pkgList.get(groupPosition).getType() == 5) {
					expend = !expend;
					show();
				}
				return true;
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
				CategoryPackage cp = pkgList.get(groupPosition);
				ShopDetailActivity detail = (ShopDetailActivity) mActivity;
				if (cp.getParamsList() != null) {
					detail.getItem(view, cp.getParamsList(), childPosition);
				} else if (cp.getType() == 4) {
					detail.getGrouponItem(cp.getGrouponList(), childPosition);
				} else if (cp.getType() == 6) {
					detail.getComment(cp.getComments());
				}
				return true;
			}
		});
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		imageLoader = ImageLoader.getInstance();
		rt = getArguments().getParcelable("rt");
		show();
		if (rt != null && rt.getId() != null) {
			LogicBizFactory.createShopDetailBiz(mActivity).readCustomGroupondb(this, rt.getId());
		}
	}

	@Override
	protected void onEventMainThread(int type, Event event) {
		if (type == 40) {
			ShopCustomGrouponReq req = (ShopCustomGrouponReq) event;
			customService = new CustomService();
			customService.setCustomList(req.getCustomList());
			customService.setGrouponList(req.getGrouponList());
			customService.setComments(req.getDianPingBean());
			show();
		}
	}

	private void show() {
		pkgList.clear();
		List<ShopParam> params = new ArrayList<ShopParam>();
		if (rt != null) {
			addPhone(params, rt.getTel());
			if (rt.getOtherTels() != null) {
				for (TelephoneNum tel : rt.getOtherTels()) {
					addPhone(params, tel);
				}
			}
			if (!TextUtils.isEmpty(rt.getAddress())) {
				params.add(param(rt.getAddress(), null, "velroto_superyellowpage_icon_address", 4));
			}
			if (!TextUtils.isEmpty(rt.getWebsite())) {
				params.add(param("官方网站", null, "velroto_superyellowpage_icon_link", 5));
			}
		}
		pkgList.add(pkg(1, null, params));
		if (customService != null && customService.getCustomList() != null && customService.getCustomList().size() > 0) {
			List<ShopParam> services = new ArrayList<ShopParam>();
			for (CustomMenu menu : customService.getCustomList()) {
				ShopParam p = param(menu.getTitle(), menu.getSubTitle(), menu.getIcon(), 3);
				p.setData(menu.getUrl());
				p.setActionMenu(menu.getActionMenu());
				services.add(p);
			}
			pkgList.add(pkg(2, "快捷服务", services));
		}
		List<Groupon> groupons = customService == null ? null : customService.getGrouponList();
		if (groupons != null && groupons.size() > 0) {
			CategoryPackage pkg = pkg(4, "优惠&评论", null);
			pkg.setGrouponList(expend || groupons.size() <= 2 ? groupons : groupons.subList(0, 2));
			pkgList.add(pkg);
			if (groupons.size() > 2) {
				pkgList.add(pkg(5, expend ? "收起" : "查看全部" + groupons.size() + "条团购", null));
			}
		}
		if (customService != null && customService.getComments() != null && customService.getComments().getReview_id() > 0) {
			CategoryPackage pkg = pkg(6, groupons == null || groupons.isEmpty() ? "优惠&评论" : null, null);
			pkg.setComments(customService.getComments());
			pkgList.add(pkg);
		}
		if (adapter == null) {
			adapter = new CategoryListAdapter(this, mActivity, pkgList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		for (int i = 0; i < pkgList.size(); i++) {
			listView.expandGroup(i);
		}
	}

	private static void addPhone(List<ShopParam> params, TelephoneNum tel) {
		if (tel != null && tel.getTelNum() != null) {
			params.add(param(tel.getTelNum(), tel.getTelDesc(), "velroto_superyellowpage_icon_phone", 1));
		}
	}

	private static ShopParam param(String text, String subText, String icon, int type) {
		ShopParam p = new ShopParam();
		p.setText(text);
		p.setSubText(subText);
		p.setIconLeft(icon);
		p.setType(type);
		return p;
	}

	private static CategoryPackage pkg(int type, String name, List<ShopParam> params) {
		CategoryPackage pkg = new CategoryPackage();
		pkg.setType(type);
		pkg.setTypeName(name);
		pkg.setParamsList(params);
		return pkg;
	}

	/**
	 * Each group is a CategoryPackage, and its type decides the children: types 1 to 3 show ShopParam
	 * rows, 4 shows Groupon rows and 6 shows a single comment. For type 5 the header shows an expand
	 * label and has no children.
	 */
	public static class CategoryListAdapter extends BaseExpandableListAdapter {
		public static final long SECOND_IN_MILLIS = DateUtils.SECOND_IN_MILLIS;
		public static final long MINUTE_IN_MILLIS = DateUtils.MINUTE_IN_MILLIS;
		public static final long HOUR_IN_MILLIS = DateUtils.HOUR_IN_MILLIS;
		public static final long DAY_IN_MILLIS = DateUtils.DAY_IN_MILLIS;
		public static final long WEEK_IN_MILLIS = DateUtils.WEEK_IN_MILLIS;
		/**
		 * One week minus one day: 604,800,000 - 86,400,000 = 518,400,000 ms.
		 */
		public static final long SIXDAY_IN_MILLIS = WEEK_IN_MILLIS - DAY_IN_MILLIS;
		private DateFormat mDateFormat;
		private DateFormat mTimeFormat;
		private Time sNowTime;
		private Time sThenTime;
		private String[] mDayOfWeek;
		private List<CategoryPackage> mList;
		private LayoutInflater inflater;
		private Context ctx;

		/**
		 * This is a field, not a local. The render methods write into whichever holder getChildView
		 * bound last, so they must be called only right after getChildView sets it.
		 */
		ChildViewHolder childHolder;
		private GroupViewHolder groupHolder;
	
		final ShopDetailFragment fragment;
	
		public CategoryListAdapter(ShopDetailFragment fragment, Context ctx, List data) {
			this.fragment = fragment;
			// The caller's list is kept by reference. Changes to it reach the view only after
			// notifyDataSetChanged.
			this.mList = data;
			this.ctx = ctx;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Index 0 is Sunday, which matches Time.weekDay numbering (0 to 6).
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
			// The lists are checked before the type. Any package that carries a params list counts
			// those rows, whatever its type. Type 7 expects getCallLogList() to be non-null.
			CategoryPackage cp = (CategoryPackage) mList.get(groupPosition);
			if (cp.getParamsList() != null) {
				return cp.getParamsList().size();
			} else if (cp.getGrouponList() != null) {
				if (fragment.expend) {
					return cp.getGrouponList().size();
				} else {
					return cp.getGrouponList().size();
				}
			} else if (cp.getType() == 5) {
				return 0;
			} else if (cp.getType() == 6) {
				return 1;
			} else if(cp.getType() == 7) {
				return cp.getCallLogList().size();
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
			CategoryPackage cp = (CategoryPackage) mList.get(groupPosition);
			// Returns null for every type except 1 to 4. Types 1 to 3 expect a non-null params list.
			if (cp.getType() == 2 || cp.getType() == 3 || cp.getType() == 1) {
				return cp.getParamsList().get(childPosition);
			} else if (cp.getType() == 4) {
				return cp.getGrouponList().get(childPosition);
			}
		
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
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
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(
						VelrotoResourceMap.getLayoutId(
								ctx,
								"velroto_superyellowpage_list_detail_category_group"),
						null);
				groupHolder = new GroupViewHolder(this);
				groupHolder.tv_dispgrp_name = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_dispgrp_name"));
				groupHolder.view_divider = view
						.findViewById(VelrotoResourceMap.getViewId(
								ctx,
								"velroto_superyellowpage_group_divider"));
				groupHolder.tv_expend_name = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(
								ctx,
								"velroto_superyellowpage_tv_groupon_expend"));
				// The background is chosen once, when the row is inflated. Recycled headers keep it.
				groupHolder.view_divider.setBackgroundResource(
						VelrotoResourceMapForTheme.getDrawableId(ctx, "oppo_catgory_title_bg", "black_oppo_catgory_title_bg") );
				view.setTag(groupHolder);
			} else {
				groupHolder = (GroupViewHolder) view.getTag();
			}
			CategoryPackage cp = (CategoryPackage) mList.get(groupPosition);
			// A null or empty type name hides the whole header. Type 5 shows the expand label in place
			// of the title and the divider.
			if (cp.getTypeName() != null && cp.getTypeName().length() > 0) {
				if (cp.getType() == 5) {
					groupHolder.tv_expend_name.setText(cp.getTypeName());
					groupHolder.tv_expend_name.setVisibility(View.VISIBLE);
					groupHolder.tv_dispgrp_name.setVisibility(View.GONE);
					groupHolder.view_divider.setVisibility(View.GONE);
				} else {
					groupHolder.tv_dispgrp_name.setText(cp.getTypeName());
					groupHolder.tv_dispgrp_name.setVisibility(View.VISIBLE);
					groupHolder.tv_expend_name.setVisibility(View.GONE);
					groupHolder.view_divider.setVisibility(View.VISIBLE);
				}
			} else {
				groupHolder.tv_expend_name.setVisibility(View.GONE);
				groupHolder.view_divider.setVisibility(View.GONE);
				groupHolder.tv_dispgrp_name.setVisibility(View.GONE);
			}
		
			// The group position goes under one id and the child position under the other. Headers
			// store -1 as the child, so anyone reading these tags can tell a header from a child row.
			view.setTag(VelrotoResourceMap.getViewId(ctx,
					"velroto_superyellowpage_tv_dispgrp_name"), Integer.valueOf(groupPosition));
			view.setTag(VelrotoResourceMap.getViewId(ctx,
					"velroto_superyellowpage_tv_groupon_expend"), Integer.valueOf(-1));
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A recycled view may have last shown a different section or type. Each render method
			// therefore resets the visibility of all four sections.
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(
						VelrotoResourceMap.getLayoutId(ctx,
								"velroto_superyellowpage_list_detail_item"), null);
				childHolder = new ChildViewHolder(this);
				childHolder.item_layout = (RelativeLayout) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_detail_item_layout"));
				childHolder.shopparams_layout = (RelativeLayout) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_shopparams_layout"));
				childHolder.iv_left_icon = (ImageView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_iv_left_icon"));
				childHolder.iv_right_icon = (ImageView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_iv_right_icon"));
				childHolder.tv_tag = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_tag"));
				childHolder.tv_subtext = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_subtext"));
				childHolder.tv_text = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_text"));
				childHolder.tv_text_green = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_text_green"));
				childHolder.groupon_layout = (LinearLayout) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_groupon_layout"));
				childHolder.iv_tg = (ImageView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_iv_tg"));
				childHolder.iv_myy = (ImageView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_iv_myy"));
				childHolder.iv_myy_sj = (ImageView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_iv_sj"));
				childHolder.tv_tg_content = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_tv_tg_content"));
				childHolder.tv_tg_price = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_tv_tg_price"));
				childHolder.tv_tg_title = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_tv_tg_title"));
				childHolder.tv_tg_value = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_tv_tg_value"));
				childHolder.comment_layout = (RelativeLayout) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_comment_layout"));
				childHolder.comment_divider = view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_comment_divider"));
				childHolder.tv_comment_title = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_comment_title"));
				childHolder.rb_comment_level = (RatingBar) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_comment_level"));
				childHolder.tv_comment_content = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_comment_content"));
				childHolder.tv_comment_size = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_comment_size"));
				childHolder.tv_groupon_more_count = (TextView)view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_service_groupon_more"));

				childHolder.iv_comments_source_logo = (RoundedImageView) view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_iv_shop_detail_coments_come_from"));
				childHolder.tv_comments_source = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(
								ctx,
								"velroto_superyellowpage_tv_shop_detail_coments_come_from"));
				childHolder.ll_comments_source_logo = (LinearLayout) view
						.findViewById(VelrotoResourceMap.getViewId(
								ctx,
								"velroto_superyellowpage_ll_shop_detail_coments_logo"));
			
				childHolder.record_layout = (RelativeLayout)view
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_record_layout"));
				childHolder.iv_record_logo = (ImageView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_record_logo"));
				childHolder.tv_date = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_record_date"));
				childHolder.tv_duration = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_record_duration"));
				childHolder.tv_record_status = (TextView) view
						.findViewById(VelrotoResourceMap.getViewId(fragment.mActivity,
								"velroto_superyellowpage_record_status"));
			
				childHolder.divider = view
						.findViewById(VelrotoResourceMap.getViewId(
								fragment.mActivity,
								"velroto_superyellowpage_detail_item_divider"));
				view.setTag(childHolder);
			} else {
				childHolder = (ChildViewHolder) view.getTag();
			}

			final CategoryPackage cp = (CategoryPackage) mList.get(groupPosition);
			if (cp.getType() == 2 || cp.getType() == 3 || cp.getType() == 1) {
				List<ShopParam> params = cp.getParamsList();
				// The size check skips rendering when the position is past the end of the list. The
				// row then keeps whatever it showed before.
				if (params != null && params.size() > childPosition) {
					renderShopParamView(params.get(childPosition), groupPosition,
							childPosition);
					// 如果是最后 一条，则隐藏分隔线
					if (params.size() == childPosition + 1) {
						childHolder.divider.setVisibility(View.GONE);
					} else {
						childHolder.divider.setVisibility(View.VISIBLE);
					}
				}
			} else if (cp.getType() == 4) {
				List<Groupon> groupon = cp.getGrouponList();
				if (groupon != null && groupon.size() > childPosition) {
					renderGrouponView(groupon.get(childPosition));
					// 如果是最后 一条，则隐藏分隔线
					if (groupon.size() == childPosition + 1) {
						childHolder.divider.setVisibility(View.GONE);
					} else {
						childHolder.divider.setVisibility(View.VISIBLE);
					}
				}
			} else if (cp.getType() == 6) {
				Comments comments = cp.getComments();
				// The comment is drawn only when review_id is positive. Otherwise the row keeps its
				// earlier content.
				if (comments != null && comments.getReview_id() > 0) {
					renderCommentView(comments);
					// 隐藏分隔线
					childHolder.divider.setVisibility(View.GONE);
				}
			}
			view.setTag(VelrotoResourceMap.getViewId(ctx,
					"velroto_superyellowpage_tv_dispgrp_name"), Integer.valueOf(groupPosition));
			view.setTag(VelrotoResourceMap.getViewId(ctx,
					"velroto_superyellowpage_tv_groupon_expend"), Integer.valueOf(childPosition));
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * 团购数据渲染
		 * 
		 * @param groupon
		 */
		public void renderGrouponView(Groupon groupon) {
			childHolder.shopparams_layout.setVisibility(View.GONE);
			childHolder.groupon_layout.setVisibility(View.VISIBLE);
			childHolder.comment_layout.setVisibility(View.GONE);
			childHolder.record_layout.setVisibility(View.GONE);
		
			// The title falls back from shortTitle to title to "". Empty text is set explicitly so a
			// recycled row drops its old title.
			if (groupon.getShortTitle() != null
					&& groupon.getShortTitle().length() > 0) {
				childHolder.tv_tg_title.setText(groupon.getShortTitle());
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
			// A price of 50 gives "50 ", and a value of 100 gives "100元".
			childHolder.tv_tg_price.setText(groupon.getPrice() + " ");
			childHolder.tv_tg_value.setText(groupon.getValue() + "元");
			// 中横线
			childHolder.tv_tg_value.getPaint().setFlags(
					childHolder.tv_tg_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// getIdentifier returns 0 when the drawable is absent. The fallback below sets an image
			// only when the id is non-zero.
			final int picId = fragment.mActivity.getResources().getIdentifier(
					"velroto_superyellowpage_default_tg",
					"drawable", fragment.mActivity.getPackageName());
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(picId).showImageForEmptyUri(picId)
					.showImageOnFail(picId)
					.cacheInMemory(true).cacheOnDisk(true).build();
			String url = groupon.getLogo();
			if (url != null && !"".equals(url)) {
				// A bare logo name gets the fixed logo path prefixed. Any value starting with "http",
				// https included, is used as is.
				if (!url.startsWith("http")) {
					url = "http://s.logo-host.example/logo/100/" + url;
				}
				fragment.imageLoader.displayImage(url, childHolder.iv_tg, options);
			} else {
				if (picId != 0) {
					childHolder.iv_tg.setImageResource(picId);
				}
			}
			// INVISIBLE rather than GONE keeps the space of these icons, so the row layout does not
			// shift.
			if (groupon.isReservation()) {
				childHolder.iv_myy.setVisibility(View.VISIBLE);
				childHolder.iv_myy_sj.setVisibility(View.VISIBLE);
			} else {
				childHolder.iv_myy.setVisibility(View.INVISIBLE);
				childHolder.iv_myy_sj.setVisibility(View.INVISIBLE);
			}

		}

		/**
		 * ShopParam数据渲染
		 * 
		 * @param param
		 */
		public void renderShopParamView(ShopParam param, int groupPosition,
				int childPosition) {
			childHolder.shopparams_layout.setVisibility(View.VISIBLE);
			childHolder.groupon_layout.setVisibility(View.GONE);
			childHolder.comment_layout.setVisibility(View.GONE);
			childHolder.record_layout.setVisibility(View.GONE);
		
			// Only type 4 params may wrap, up to two lines. All others stay on one line.
			if (param.getType() == 4) {
				childHolder.tv_text.setSingleLine(false);
				childHolder.tv_text.setMaxLines(2);
			} else {
				childHolder.tv_text.setSingleLine(true);
			}
			if (!TextUtils.isEmpty(param.getText())) {
				childHolder.tv_text.setVisibility(View.VISIBLE);
				// tv_text_green is hidden on both branches. Only type 1 text goes through
				// goldTelNumber.
				if (param.getType() == 1) {
					childHolder.tv_text.setVisibility(View.VISIBLE);
					childHolder.tv_text_green.setVisibility(View.GONE);
					// 标黄
					childHolder.tv_text
							.setText(Utils.goldTelNumber(param.getText()));
				} else {
					childHolder.tv_text.setVisibility(View.VISIBLE);
					childHolder.tv_text_green.setVisibility(View.GONE);
					childHolder.tv_text.setText(param.getText());
				}
			} else {
				childHolder.tv_text.setText("");
			}
			// Only null hides the subtext or the tag. An empty string still shows an empty view.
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
			// The left icon accepts a remote URL, the literal string "null" (which hides the icon but
			// keeps its space), or a drawable resource name. A null or empty value removes the icon
			// from the layout.
			if (param.getIconLeft() != null && !param.getIconLeft().equals("")) {
				childHolder.iv_left_icon.setVisibility(View.VISIBLE);
				if (param.getIconLeft().startsWith("http")) {
					int picId = VelrotoResourceMap.getDrawableId(ctx,
							"velroto_superyellowpage_icon_default");
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(picId).showImageForEmptyUri(picId)
							.showImageOnFail(picId)
							.cacheInMemory(true).cacheOnDisk(true).build();
					fragment.imageLoader.displayImage(param.getIconLeft(),
							childHolder.iv_left_icon, options);
				} else if (param.getIconLeft().equals("null")) {
					childHolder.iv_left_icon.setVisibility(View.INVISIBLE);
				} else {
					childHolder.iv_left_icon
							.setImageResource(VelrotoResourceMap.getDrawableId(ctx, param.getIconLeft()));
				}
			} else {
				childHolder.iv_left_icon.setVisibility(View.GONE);
			}
			// Same scheme as the left icon, with the arrow drawable in place of the default icon. An
			// empty value shows a transparent image, so the view keeps its place.
			if (param.getIconRight() != null
					&& !param.getIconRight().equals("")) {
				if (param.getIconRight().startsWith("http")) {
					int picId = VelrotoResourceMap.getDrawableId(ctx, 
							"velroto_superyellowpage_icon_arrow");
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(picId).showImageForEmptyUri(picId)
							.showImageOnFail(picId)
							.cacheInMemory(true).cacheOnDisk(true).build();
					fragment.imageLoader.displayImage(param.getIconRight(),
							childHolder.iv_right_icon, options);
				} else {
					childHolder.iv_right_icon
							.setImageResource(VelrotoResourceMap.getDrawableId(ctx, param.getIconRight()));
				}
			} else {
				childHolder.iv_right_icon.setImageResource(android.R.color.transparent);
			}

		}

		/**
		 * Comments数据渲染
		 * 
		 * @param comments
		 */
		public void renderCommentView(Comments comments) {
			// The argument only gates rendering. Every text, the logo and the rating below come from
			// fragment.customService.getComments().
			if (comments != null && comments.getReview_id() > 0) {
				childHolder.shopparams_layout.setVisibility(View.GONE);
				childHolder.groupon_layout.setVisibility(View.GONE);
				childHolder.comment_layout.setVisibility(View.VISIBLE);
				childHolder.record_layout.setVisibility(View.GONE);

				String source_logo = fragment.customService.getComments().getSource_logo();
				displaySourceLogo(source_logo,
						childHolder.iv_comments_source_logo);

				String source = fragment.customService.getComments().getSource();
				if (source != null && !"".equals(source)) {
					childHolder.tv_comments_source.setVisibility(View.VISIBLE);
					childHolder.tv_comments_source.setText("来自" + source);
				}

				// String.valueOf of a number is never empty, so only a count of 0 or less shows
				// "查看全部评论". A count of 12 shows "全部评论12条".
				if (TextUtils.isEmpty(String
						.valueOf(fragment.customService.getComments().getCount()))
						|| fragment.customService.getComments().getCount() <= 0) {
					childHolder.tv_comment_size.setVisibility(View.VISIBLE);
					childHolder.tv_comment_size
							.setText("查看全部评论");
				} else {
					childHolder.tv_comment_size.setVisibility(View.VISIBLE);
					childHolder.tv_comment_size.setText("全部评论"
							+ String.valueOf(fragment.customService.getComments().getCount())
							+ "条");
				}

				childHolder.tv_comment_content.setText(fragment.customService
						.getComments().getText_excerpt());
				childHolder.tv_comment_title.setText(fragment.customService
						.getComments().getUser_nickname());

				// The rating is stored at ten times the star value. 45 gives 4.5 stars.
				childHolder.rb_comment_level.setRating(((float) fragment.customService.getComments()
						.getReview_rating()) / 10);
			}
		}

		/**
		 * The view is made visible even when the url is empty. In that case nothing is loaded into it
		 * here. A bare name gets the same path prefix as groupon logos.
		 */
		private void displaySourceLogo(String url, final ImageView source_logo) {
			source_logo.setVisibility(View.VISIBLE);
			if (url != null && !"".equals(url)) {
				if (!url.startsWith("http")) {
					url = "http://s.logo-host.example/logo/100/" + url;
				}
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(true).build();
				fragment.imageLoader.displayImage(url, source_logo, options,
						new SourceLogoListener(this));
			}
		}

		public void setTimeFormat(DateFormat mTimeFormat) {
			this.mTimeFormat = mTimeFormat;
		}

		public void setDateFormat(DateFormat mDateFormat) {
			this.mDateFormat = mDateFormat;
		}

		/**
		 * Hides the comment source logo when it cannot be loaded.
		 */
		static class SourceLogoListener extends SimpleImageLoadingListener {
			final CategoryListAdapter adapter;

			SourceLogoListener(CategoryListAdapter adapter) {
				this.adapter = adapter;
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				view.setVisibility(View.GONE);
			}
		}

		/**
		 * Holds the three views of a group header row and is stored as that row's tag.
		 */
		static class GroupViewHolder {
			TextView tv_expend_name;
			TextView tv_dispgrp_name;
			View view_divider;
	
			final CategoryListAdapter adapter;
	
			GroupViewHolder(CategoryListAdapter adapter) {
				this.adapter = adapter;
			}
		}

		/**
		 * Holds the views of one inflated child row and is stored as that row's tag, so a recycled row is
		 * not looked up again. One layout carries the shop-param, groupon, comment and record sections,
		 * and each render method picks which one is visible.
		 */
		static class ChildViewHolder {
			RelativeLayout item_layout;
			RelativeLayout shopparams_layout;
			ImageView iv_left_icon;
			ImageView iv_right_icon;
			TextView tv_tag;
			TextView tv_subtext;
			TextView tv_text;
			TextView tv_text_green;
			View divider;
			LinearLayout groupon_layout;
			ImageView iv_tg;
			ImageView iv_myy;
			ImageView iv_myy_sj;
			TextView tv_tg_content;
			TextView tv_tg_price;
			TextView tv_tg_title;
			TextView tv_tg_value;
			RelativeLayout comment_layout;
			View comment_divider;
			TextView tv_comment_title;
			RatingBar rb_comment_level;
			TextView tv_comment_content;
			TextView tv_comment_size;

			RoundedImageView iv_comments_source_logo;
			TextView tv_comments_source;
			LinearLayout ll_comments_source_logo;
			RelativeLayout record_layout;
			ImageView iv_record_logo;
			TextView tv_date;
			TextView tv_duration;
			TextView tv_record_status;
			TextView tv_groupon_more_count;

			final CategoryListAdapter adapter;
	
			ChildViewHolder(CategoryListAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
