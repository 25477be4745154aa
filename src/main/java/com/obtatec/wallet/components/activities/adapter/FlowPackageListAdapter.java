/*
 * Shows flow package names in a list and highlights at most one row as selected. The owner calls
 * updateUI with the chosen position, which stores it in mSelected and asks the view to redraw.
 * getView then gives the matching row the selected background and every other row the default
 * background.
 */
package com.obtatec.wallet.components.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.bean.response.NumberAttributionResponse.NumberAttributionResponseBody.NumberAttributionResponseBodyFlowPackage;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.util.List;

public class FlowPackageListAdapter extends BaseAdapter {
    private static final String TAG = CommonUtil.getTag(FlowPackageListAdapter.class);

    private List<NumberAttributionResponseBodyFlowPackage> mOrderResponseBodyFlowPackageList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The index of the highlighted row; -1 matches no position, so no row starts highlighted.
     */
    int mSelected = -1;

    public FlowPackageListAdapter(
            final Context context,
            final List<NumberAttributionResponseBodyFlowPackage> list) {
        LogUtil.d(TAG, LogUtil.getThreadName() + "list:" + list.toString());
        mInflater = LayoutInflater.from(context);
        mOrderResponseBodyFlowPackageList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mOrderResponseBodyFlowPackageList != null ? mOrderResponseBodyFlowPackageList.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return mOrderResponseBodyFlowPackageList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Any index that no row has, such as -1, clears the highlight.
     */
    public void updateUI(int index) {
        this.mSelected = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LogUtil.d(TAG, LogUtil.getThreadName());
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.wallet_flow_package_item, parent, false);
            holder = new ViewHolder();
            initHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mFlowPackageTextView.setText(mOrderResponseBodyFlowPackageList.get(position).getFlowPackageName());

        // Both branches set a background because a recycled row keeps the one from its previous
        // position; for example, a row selected at position 2 and reused for position 7 would
        // otherwise stay highlighted.
        if (position == mSelected){
            holder.mFlowPackageTextView.setBackgroundResource(R.drawable.wallet_drawable_recharge_item_background_selected);
        } else {
            holder.mFlowPackageTextView.setBackgroundResource(R.drawable.wallet_drawable_recharge_item_background_def);
        }

        return convertView;
    }

    private void initHolder(final View convertView, final ViewHolder holder) {
        holder.mFlowPackageTextView = (TextView) convertView.findViewById(R.id.flow_package_tv);
    }

    /**
     * Caches the single text view so that rebinding skips findViewById.
     */
    class ViewHolder {
        public TextView mFlowPackageTextView;
    }
}
