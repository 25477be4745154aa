/*
 * Renders one ShopItem into a search-result row: the name, a distance or call-count line, the
 * address, a remotely loaded logo and a price and rating block. The constructor builds the image
 * display options and takes the ImageLoader singleton, and renderView relies on both being set.
 * When the network logo fails to load, the loader falls back to a file under
 * Constconstant.APP_DB_PATH keyed by shop id, or else to a built-in contact picture. Each block's
 * visibility is set both ways on every render, so a view hidden for one item is shown again for
 * the next item rendered into the same holder.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelnerix.android.common.holder.BaseHolder;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

import java.io.File;

public class SearchHolder extends BaseHolder<ShopItem>{

    private final static String TAG=SearchHolder.class.getSimpleName();
    ImageView iv_shop_logo;
    private ImageView iv_tuan;
    private TextView tv_shopName;
    private TextView tv_dist;
    private TextView tv_address;
    private LinearLayout ll_shop_title;
    private RatingBar rb_shop_level;
    private RelativeLayout rl_search_add;
    private TextView tv_shop_price;
    /**
     * Selects what tv_dist shows: the distance when true, the call count when false. It starts as
     * true.
     */
    private boolean orderByDist=true;
    Context context;

    DisplayImageOptions options;
    ImageLoader mImageLoader;
    
	public SearchHolder(Context context) {
		super(context);
        // initDisplayOptions reads this.context, so the field must be assigned before that call.
        this.context=context;
        initDisplayOptions();
	}

	
	@Override
	protected View initView(Context context) {
		View view=LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context,"velroto_superyellowpage_list_search_item"), null);
		iv_shop_logo=(ImageView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_iv_shop_icon"));
        iv_tuan=(ImageView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_iv_tuan"));
		tv_shopName=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_shopName"));
		tv_dist=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_dist"));
		tv_address=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_address"));
        ll_shop_title=(LinearLayout)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_ll_search_dianping"));
        rb_shop_level=(RatingBar)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_rb_search_scroe"));
        tv_shop_price=(TextView)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_tv_search_price"));

        rl_search_add=(RelativeLayout)view.findViewById(VelrotoResourceMap.getViewId(context,"velroto_superyellowpage_rl_search_add"));
		return view;
	}

	
	@Override
	public void renderView(int position, final ShopItem shopItem) {
		if (shopItem != null) {
			final String shopName = shopItem.getName();
            final String logoUrl;
			// The address area is shown when the distance is known and at most 100000 (e.g. 2500),
			// or when there is any address text. A distance of -1 or 0 counts as unknown.
			if((shopItem.getDist()!=-1&&shopItem.getDist()!=0&&shopItem.getDist()<=100000)||!TextUtils.isEmpty(shopItem.getAddress())) {
                rl_search_add.setVisibility(View.VISIBLE);
            }else{
                rl_search_add.setVisibility(View.GONE);
            }
			if (shopName != null) {
				tv_shopName.setText(shopName);
			} else {
				tv_shopName.setText("");
			}
			
			
			// A value of 1 puts the drawable to the right of the name. Any other value clears all
			// compound drawables, so an icon from an earlier item does not stay.
			if (shopItem.getTuan()== 1) {
				Drawable draw = context.getResources().getDrawable(VelrotoResourceMap.getDrawableId(context,"velroto_superyellowpage_icon_tg"));
	            tv_shopName.setCompoundDrawablePadding(1);
	            tv_shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
			} else {
				tv_shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			if (orderByDist) {
				int dist = shopItem.getDist();
				if (dist == -1 || dist == 0) {
					//距离获取不到，则显示空白
					tv_dist.setText("");
				} else if (dist > 1000&&dist<=100000) {
					// For example, 2500 becomes 2500/1000 = 2.5, shown as "2.50km". String.format
					// uses the default locale, so the decimal separator can differ.
					tv_dist.setText((String.format("%.2f", ((float)dist)/1000)).concat("km"));
				} else if(dist>100000){
                    // Beyond 100000 the distance is left blank, matching the address-area test
                    // above.
                    tv_dist.setText("");
                }else{
					// Remaining values print as whole metres: 850 gives "850m", and 1000 itself
					// gives "1000m".
					tv_dist.setText(dist + "m");
				}
			} else {
				int count = shopItem.getDialNum();
				if (count > 0) {
					if (count > 10000) {
						// For example, 25000 becomes 25000/10000 = 2.5, shown as "2.5万人 拨打".
						// Exactly 10000 takes the plain form "10000人 拨打".
						tv_dist.setText((String.format("%.1f", ((float)count)/10000)).concat("万人 拨打"));
					} else {
						tv_dist.setText(count + "人 拨打");
					}
				} else {
					tv_dist.setText("");
				}
			}

			if (shopItem.getAddress() != null &&shopItem.getAddress().length()>0) {
				tv_address.setText(shopItem.getAddress());
				tv_address.setVisibility(View.VISIBLE);
			} else {
				tv_address.setVisibility(View.GONE);
			}
			
			// 处理图标
			String url = shopItem.getLogo();
			if (url != null&&!"".equals(url)) {
				LogUtil2.I(TAG, "有图标");
				
				// A logo without an http prefix is treated as a file name under the CDN logo path,
				// e.g. "a.png" becomes .../logo/100/a.png. https URLs also start with "http" and
				// pass unchanged.
				if (!url.startsWith("http")) {
					url = "http://cdn.example/logo/100/" + url;
				}
				// logoUrl is final so the anonymous listener can read it. It holds the URL after
				// any prefix is added.
				logoUrl=url;
				// Only the failure callback does work; the other overrides are empty.
				mImageLoader.displayImage(url, iv_shop_logo, options, new SimpleImageLoadingListener(){
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					// Retries from local storage with a file URI built from APP_DB_PATH + "logo/"
					// + the shop id. With no id, it shows the built-in contact picture instead.
					@Override
					public void onLoadingFailed(String imageUri,final View view, FailReason failReason) {
						//店家有logoId
						if (shopItem.getId() != null && !"null".equals(logoUrl)) {
							//本地获取
							String path = Constant.APP_DB_PATH +  "logo/"
									+ shopItem.getId();
							String uri="file:///"+path;
							mImageLoader.displayImage(uri, iv_shop_logo, options);
						}else{
							iv_shop_logo.setImageResource(VelrotoResourceMap.getDrawableId(context, "ic_contact_picture_holo_light"));
						}	
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			} else {
				// With no logo string, the network is skipped and the built-in picture is set
				// directly.
				iv_shop_logo.setImageResource(VelrotoResourceMap.getDrawableId(context, "ic_contact_picture_holo_light"));
			}

            //显示评分和人均消费
            if((!TextUtils.isEmpty(shopItem.getPrice())&&Utils.parsePrice(shopItem.getPrice())>0)||(!TextUtils.isEmpty(String.valueOf(shopItem.getScore()))&&shopItem.getScore()>0)){
                // The price and rating container is shown when either a positive parsed price or a
                // positive score exists. It is hidden only when both are missing.
                ll_shop_title.setVisibility(View.VISIBLE);
            }else{
                ll_shop_title.setVisibility(View.GONE);
            }
            // The price counts only when its text is non-empty and Utils.parsePrice turns it into
            // a value above 0.
            if(!TextUtils.isEmpty(shopItem.getPrice())&&Utils.parsePrice(shopItem.getPrice())>0){
                tv_shop_price.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(String.valueOf(shopItem.getScore()))&&shopItem.getScore()>0) {
                    // When a score is also shown, two leading spaces pad the price text. Without a
                    // score, the text has no padding.
                    tv_shop_price.setText("  人均：" + shopItem.getPrice() + "元");
                }else{
                    //在店家评分不存在的情况下显示
                    tv_shop_price.setText("人均：" + shopItem.getPrice() + "元");
                }
            }else{
                tv_shop_price.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(String.valueOf(shopItem.getScore()))&&shopItem.getScore()>0){
                rb_shop_level.setVisibility(View.VISIBLE);
                rb_shop_level.setRating(shopItem.getScore());
            }else{
                rb_shop_level.setVisibility(View.GONE);
            }


		}
	}

    /**
     * Builds the options used for every logo: the same default list icon while loading, for an
     * empty URI and on failure, with memory and disk caching. ImageLoader.getInstance returns the
     * library-wide singleton, which must be initialised with a configuration before displayImage
     * is called.
     */
    private void initDisplayOptions(){
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_list_icon_default"))
                .showImageForEmptyUri(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_list_icon_default"))
                .showImageOnFail(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_list_icon_default"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // 初始化ImageLoader
        mImageLoader = ImageLoader.getInstance();
       File cacheDir = StorageUtils.getCacheDirectory(context);
        Log.e(TAG,"cacheDir path="+cacheDir.getAbsolutePath());
    }
}
