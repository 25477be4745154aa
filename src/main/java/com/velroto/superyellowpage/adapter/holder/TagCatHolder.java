/*
 * Binds a Tag to a row with an icon and a name. The icon is resolved at render time from a
 * drawable whose name ends in the tag id, and the layout and views are looked up by resource name.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.Tag;

public class TagCatHolder extends BaseHolder<Tag>{
	
	private ImageView iv_tag;
	private TextView tv_tag;
    /**
     * Kept in a field because renderView, unlike initView, is not given a context.
     */
    private Context context;
	public TagCatHolder(Context context) {
		super(context);
        this.context=context;
	}

	@Override
	protected View initView(Context context) {
		View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context,"velroto_superyellowpage_tagcat_item"), null);
		iv_tag = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_iv_tag"));
		tv_tag = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_tag"));
		return view;
	}


	@Override
	public void renderView(int position, Tag tag) {
		// The drawable name is built from the id, e.g. id 12 -> velroto_superyellowpage_micon_12.
		// The tag must not be null.
		iv_tag.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_micon_" + tag.getId()));
		// The label is the tag's name as returned, with no null substitution.
		tv_tag.setText(tag.getName());

	}

}
