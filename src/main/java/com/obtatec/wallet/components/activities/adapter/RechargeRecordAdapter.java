/*
 * Binds recharge records to list rows, where each record is either a month header or a single
 * recharge entry. Each row is inflated once, and its views are cached in a ViewHolder kept in the
 * view's tag. Each bind uses isTitle to choose between the header views and the entry views and
 * hides the rest. An entry shows the gold coin amount, a fixed pay-successful status, the date and
 * a channel name from ChannelNameUtil.
 */
package com.obtatec.wallet.components.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.wallet.ChannelNameUtil;
import com.obtatec.wallet.R;
import com.obtatec.wallet.bean.response.RechargeRecordsResponse.RechargeRecordsDataBean;
import com.obtatec.wallet.components.activities.ConsumeDetailsActivity;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {
    private static final String TAG = CommonUtil.getTag(RechargeRecordAdapter.class);

    /**
     * The caller's list is kept by reference; getCount counts a null list as empty.
     */
    private List<RechargeRecordsDataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public RechargeRecordAdapter(final Context context, final List<RechargeRecordsDataBean> list) {
        LogUtil.d(TAG, LogUtil.getThreadName() + "list:" + list);
        mInflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Position serves as the row id, so an id does not stay with a record when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LogUtil.d(TAG, LogUtil.getThreadName());
        ViewHolder holder = null;
        // Only a new row is inflated; a recycled row brings its holder back through the tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.wallet_layout_recharge_record_item, parent, false);
            holder = new ViewHolder();
            initHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeRecordsDataBean bean = mList.get(position);
        
        // Cleared first, because a recycled row may still show the divider from a previous header
        // bind.
        holder.mMonthSplitLine.setVisibility(View.GONE);
        
        if (bean.isTitle()) {
            String month = ConsumeDetailsActivity.formatYearMonth(bean.getTime());
            holder.mMonthTv.setText(month);
            holder.mMonthTv.setVisibility(View.VISIBLE);
            holder.mAAmountTv.setVisibility(View.GONE);
            holder.mStatusTv.setVisibility(View.GONE);
            holder.mChannelTv.setVisibility(View.GONE);
            holder.mTimeTv.setVisibility(View.GONE);
            // A header at position 0 needs no divider; any later header draws one to separate it
            // from the previous month's entries.
            if (position >= 1) {
                holder.mMonthSplitLine.setVisibility(View.VISIBLE);
            }
        } else {
            // The gold coin value fills the wallet_recharge_record_a_amount_tv format string.
            holder.mAAmountTv.setText( 
            		mContext.getString(R.string.wallet_recharge_record_a_amount_tv, bean.getGoldCoin()));
            // Status is always the pay-successful string; no field of the record is used for it.
            holder.mStatusTv.setText(
                    mContext.getString(R.string.wallet_order_status_pay_successful));
            String time = ConsumeDetailsActivity.formatMonthDay(bean.getTime());
            holder.mTimeTv.setText(time);
            holder.mChannelTv.setText(ChannelNameUtil.getChannelName(bean.getChannel()));
            // Visibility is reset on both branches, since a recycled row can switch between header
            // and entry.
            holder.mMonthTv.setVisibility(View.GONE);
            holder.mAAmountTv.setVisibility(View.VISIBLE);
            holder.mStatusTv.setVisibility(View.VISIBLE);
            holder.mChannelTv.setVisibility(View.VISIBLE);
            holder.mTimeTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    
    /**
     * Looks up each child view once per inflated row.
     */
    private void initHolder(final View convertView, final ViewHolder holder) {
        holder.mMonthSplitLine = convertView.findViewById(R.id.wallet_recharge_month_split_line);
        holder.mMonthTv = (TextView) convertView.findViewById(R.id.wallet_recharge_month_tv);
        holder.mAAmountTv = (TextView) convertView.findViewById(R.id.wallet_recharge_a_amount_tv);
        holder.mStatusTv = (TextView) convertView.findViewById(R.id.wallet_recharge_status_tv);
        holder.mTimeTv = (TextView) convertView.findViewById(R.id.wallet_recharge_time_tv);
        holder.mChannelTv = (TextView) convertView.findViewById(R.id.wallet_recharge_channel_tv);
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        public View mMonthSplitLine;
        public TextView mMonthTv;
        public TextView mAAmountTv;
        public TextView mStatusTv;
        public TextView mTimeTv;
        public TextView mChannelTv;
    }
}
