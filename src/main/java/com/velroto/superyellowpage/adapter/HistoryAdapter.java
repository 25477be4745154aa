/*
 * Lists search-history keywords followed by one extra trailing row, so the row count is the
 * keyword count plus one. Rows below the array length are keyword rows with text and an icon. The
 * last row is the clear type and hides the icon. Views are inflated by resource name through the
 * resource map and recycled through a holder kept in the view tag.
 */
package com.velroto.superyellowpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroto.superyellowpage.lib.VelrotoResourceMap;

public class HistoryAdapter extends BaseAdapter {
	
	private final int CLEAR_ITEM = 0;
	private final int COMMON_ITEM = 1;
	private LayoutInflater inflater;
	private String[] historyKey;
	private Context ctx;

	public HistoryAdapter(Context context, String[] history) {
		inflater = LayoutInflater.from(context);
		this.historyKey = history;
		this.ctx = context;
	}

	public void setHistoryKey(String[] h){
		historyKey = null;
		// Swaps in the new array; getCount, getItemViewType and getView read it directly on their
		// next call.
		historyKey = h;
	}
	
	@Override
	public int getCount() {
		// A null array shows nothing, but an empty array still yields the single trailing row;
		// e.g. 3 keys give 4 rows.
		return historyKey != null ? historyKey.length+1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the index equal to the array length, the extra last row, is the clear item.
		return position != historyKey.length ? COMMON_ITEM : CLEAR_ITEM;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderH holder;
		if(convertView == null){
			holder = new ViewHolderH();
			// Layout and view ids are looked up by name at runtime through the resource map, not
			// through generated constants.
			convertView = inflater.inflate(VelrotoResourceMap.getLayoutId(ctx, "velroto_superyellowpage_list_search_history_item"), null);
			holder.tv_key = (TextView)convertView.findViewById(VelrotoResourceMap.getViewId(ctx, "velroto_superyellowpage_tv_key"));
			holder.iv_his = (ImageView)convertView.findViewById(VelrotoResourceMap.getViewId(ctx, "velroto_superyellowpage_iv_search_history_logo"));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderH)convertView.getTag();
		}
		
		// Keyword rows set their text and show the icon; the trailing row only hides the icon.
		if (getItemViewType(position) == COMMON_ITEM) {
			holder.tv_key.setText(historyKey[position]);
			holder.iv_his.setVisibility(View.VISIBLE);
		}else{
			holder.iv_his.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private static class ViewHolderH{
		private TextView tv_key;
		private ImageView iv_his;
	}

}
