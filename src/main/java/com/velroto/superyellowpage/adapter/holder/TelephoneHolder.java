/*
 * Shows one phone entry: the number, formatted through Utils.goldTelNumber, and its description as
 * a subtitle. A description equal to "电话" is handled like having no description, so the subtitle
 * is hidden. Any other non-empty description is shown. The number line is hidden whenever the
 * entry has no number.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.utils.Utils;

public class TelephoneHolder extends BaseHolder<TelephoneNum>{

    Context context;
	ImageView iv_oppo_call_icon;
	TextView tv_text;
	TextView tv_subtext;
    int source;

	public TelephoneHolder(Context context,int source) {
		super(context);
        this.context=context;
        this.source=source;
	}
	@Override
	protected View initView(Context context) {
		View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context,"velroto_superyellowpage_list_number_item"), null);
        tv_subtext=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_subtext"));
		tv_text=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_text"));
        iv_oppo_call_icon = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_oppo_call_icon"));
		return view;
	}

	@Override
	public void renderView(int position,final TelephoneNum item) {
		// The item itself must not be null. A null or empty description goes to the else branch
		// below.
		if (item.getTelDesc() != null &&item.getTelDesc().length() > 0) {
			if(item.getTelNum() != null){
				// The row shows the formatted form from goldTelNumber, not the raw number.
				tv_text.setText(Utils.goldTelNumber(item.getTelNum()));
				tv_text.setVisibility(View.VISIBLE);
			}else{
				tv_text.setVisibility(View.GONE);
			}
			
			 // The match is exact, so "电话" hides the subtitle while " 电话" with a leading space
			 // would be shown as subtitle text.
			 if(item.getTelDesc().equals("电话")){
			    tv_subtext.setVisibility(View.GONE);
			      
			    if(item.getTelNum() != null){
	                tv_text.setText(Utils.goldTelNumber(item.getTelNum()));
	                tv_text.setVisibility(View.VISIBLE);
	            }else{
	                tv_text.setVisibility(View.GONE);
	            }
			 }else{
				    // Any other description, e.g. "传真", becomes the visible subtitle.
				    tv_subtext.setText(item.getTelDesc());
					tv_subtext.setVisibility(View.VISIBLE);
			 }
		    
		}else{
		    // Without a description only the number is set. The subtitle is hidden in
		    // this branch.
		    tv_subtext.setVisibility(View.GONE);
		    if(item.getTelNum() != null){
                tv_text.setText(Utils.goldTelNumber(item.getTelNum()));
                tv_text.setVisibility(View.VISIBLE);
            }else{
                tv_text.setVisibility(View.GONE);
            }
		}
	}

}
