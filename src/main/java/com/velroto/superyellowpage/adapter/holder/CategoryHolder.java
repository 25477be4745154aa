/*
 * Binds a Category to one item view. initView inflates it and caches the name label, a highlight
 * marker and a picture view. renderView sets the name and chooses one of two colour schemes from
 * the category's new flag.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.Category;

public class CategoryHolder extends BaseHolder<Category> {
    private TextView tv_category_name;
    private ImageView iv_hight_light;
    private ImageView iv_pic;
    /**
     * Kept for the colour lookups in renderView.
     */
    private Context context;

    public CategoryHolder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context, "velroto_superyellowpage_home_header_grid_common_item"), null);
        tv_category_name = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_category_name"));
        iv_hight_light = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_hight_light"));
        iv_pic = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_category_pic"));
        return view;
    }

    @Override
    public void renderView(int position, Category category) {

        // A null category leaves every view as an earlier render left it.
        if (category != null) {
            tv_category_name.setText(category.getName());
            // Only a new value of exactly 1 shows the marker and paints the picture background and
            // the name in the hot red colour. Any other value hides the marker and sets the
            // default background and gray text. Both branches set all three views, so a reused
            // view drops the red scheme.
            if (category.getNew() == 1) {
                iv_hight_light.setVisibility(View.VISIBLE);
                iv_pic.setBackgroundColor(context.getResources().getColor(VelrotoResourceMap.getColorId(context, "velroto_superyellowpage_hot_red")));

                tv_category_name.setTextColor(context.getResources().getColor(VelrotoResourceMap.getColorId(context, "velroto_superyellowpage_hot_red")));
            } else {
                iv_hight_light.setVisibility(View.GONE);
                iv_pic.setBackgroundColor(context.getResources().getColor(VelrotoResourceMap.getColorId(context, "velroto_superyellowpage_home_category_color")));
                tv_category_name.setTextColor(context.getResources().getColor(VelrotoResourceMap.getColorId(context, "velroto_superyellowpage_gray")));
            }


        }

    }
}
