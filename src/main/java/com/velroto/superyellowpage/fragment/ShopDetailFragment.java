package com.velroto.superyellowpage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.fragment.BaseFragment;
import com.velroto.superyellowpage.activity.ShopDetailActivity;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.CategoryPackage;
import com.velroto.superyellowpage.modelbean.CustomMenu;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.modelbean.Groupon;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopParam;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.req.ShopCustomGrouponReq;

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
	private ShopDetailFragment$CategoryListAdapter adapter;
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
			adapter = new ShopDetailFragment$CategoryListAdapter(this, mActivity, pkgList);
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
}
