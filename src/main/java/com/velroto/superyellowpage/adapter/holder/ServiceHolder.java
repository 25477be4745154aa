/*
 * Renders a service category cell made of an image button and a title. The local icon is chosen
 * per item from a drawable named after the item id, with a default drawable as fallback. That same
 * id serves as the loading, empty and failure image when a network icon is fetched. Clicking the
 * button either shows a confirmation dialog that ends in a broadcast, for links with a fixed
 * prefix, or launches an intent built from the item's ActionMenu. catResId and options are rebuilt
 * on each render, so they describe the item rendered last.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.ActionMenu;
import com.velroto.superyellowpage.modelbean.ServiceItem;
import com.velroto.superyellowpage.utils.Utils;

public class ServiceHolder extends BaseHolder<ServiceItem>{

	private ImageButton iv_category_pic;
	private TextView tv_category_name;
	private DisplayImageOptions options;
	private int catResId;
    Context context;

	
	public ServiceHolder(Context context) {
		super(context);
        this.context=context;
	}

	@Override
	protected View initView(Context context) {
		View view=LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context,"velroto_superyellowpage_home_header_grid_item"), null);
		iv_category_pic=(ImageButton)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_iv_category_pic"));
		tv_category_name=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_category_name"));
		return view;
	}

	@Override
	public void renderView(int position,final ServiceItem item) {
		if(item!=null){
			// A result of 0 means no matching drawable, e.g. id 7 with no
			// velroto_superyellowpage_sicon_7. The default is then found through
			// Resources.getIdentifier, which also returns 0 if that drawable is missing.
			if(VelrotoResourceMap.getDrawableId(context,"velroto_superyellowpage_sicon_"+item.getId())==0){
				catResId= context.getResources().getIdentifier("velroto_superyellowpage_sicon_default", "drawable",context.getPackageName());
			}else{
				catResId=VelrotoResourceMap.getDrawableId(context,"velroto_superyellowpage_sicon_"+item.getId());
			}

			// Options are built per render because they embed this item's resource id.
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(catResId)
			.showImageForEmptyUri(catResId)
			.showImageOnFail(catResId)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			
			//处理网络图标
			String url=item.getIcon();
			if(url!=null&&!"".equals(url)){
				// Same rule as for shop logos: a value without an http prefix is treated as a file
				// name under the CDN logo path.
				if(!url.startsWith("http")){
					url = "http://cdn.example/logo/100/" + url;		
				}
				ImageLoader.getInstance().displayImage(url, iv_category_pic, options);
			}else if(catResId!=0) {
				iv_category_pic.setImageResource(catResId);
			}

			tv_category_name.setText(item.getTitle());
			// The listener captures this render's item and replaces any listener set by an earlier
			// render.
			iv_category_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Nothing happens when the item has no ActionMenu. Otherwise the link prefix
					// is checked first, so getLink must be non-null, and only other links reach
					// the intent path.
					if(item.getActionMenu()!=null){
						if(item.getLink().startsWith("yulorepage-sendsms")){
							showDialog();
						}else{
					        ActionMenu actionMenu=item.getActionMenu();
				        	Intent intent=Utils.createIntent(actionMenu.getAction(),actionMenu.getCategory(),actionMenu.getData(),actionMenu.getType(),actionMenu.getPackageName());
				        	Utils.startActivity(context,intent,null);
						}
			        }	
				}
			});
		}
	}
	
    /**
     * On confirm, the dialog records a statistics request, sends the broadcast and dismisses;
     * cancel only dismisses. AlertDialog needs a context that can host a window, such as an
     * Activity.
     */
    final void showDialog() {
        if (null != context) {
            new AlertDialog.Builder(context).setMessage("系统会向运营商发送一条短信查询余额").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogicBizFactory.createStaticsBiz(context).requestForStatics(null, 0, null, null, context);
                	Intent intent=new Intent();
                	intent.setAction("com.lenovo.superyellowpage.ACTION_SEND_INQUIRY_SMS");
                	context.sendBroadcast(intent);
                    dialog.dismiss();
                    
                }}).setNegativeButton("取消", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }}).create().show();
        }
    }


}
