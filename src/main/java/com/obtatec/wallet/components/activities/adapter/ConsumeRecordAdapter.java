/*
 * Binds consumption records to list rows, where each record is either a month header or a single
 * purchase. getView inflates a row once, caches its child views in a ViewHolder stored as the
 * view's tag, and on every bind uses the record's isTitle flag to choose between the header views
 * and the purchase views, hiding the other set. The list is held by reference, so the owner must
 * call notifyDataSetChanged after changing it.
 */
package com.obtatec.wallet.components.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.bean.response.ConsumeRecordsResponse.ConsumeRecordsDataBean;
import com.obtatec.wallet.components.activities.ConsumeDetailsActivity;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.util.List;

public class ConsumeRecordAdapter extends BaseAdapter {
    private static final String TAG = CommonUtil.getTag(ConsumeRecordAdapter.class);

    /**
     * The caller's list is kept as given, not copied; getCount treats a null list as empty.
     */
    private List<ConsumeRecordsDataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public ConsumeRecordAdapter(final Context context, final List<ConsumeRecordsDataBean> list) {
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
        // Position doubles as the id, so an id does not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LogUtil.d(TAG, LogUtil.getThreadName());
        ViewHolder holder = null;
        // Only a new row is inflated and has its views looked up; a recycled row reuses the holder
        // saved in its tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.wallet_layout_consume_record_item, parent, false);
            holder = new ViewHolder();
            initHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ConsumeRecordsDataBean bean = mList.get(position);
        // Reset the divider first, because a recycled row may still show it from an earlier header
        // bind.
        holder.mMonthSplitLine.setVisibility(View.GONE);
        if (bean.isTitle()) {
            String month = ConsumeDetailsActivity.formatYearMonth(bean.getOrderSubmitTime());
            holder.mMonthText.setText(month);
            holder.mMonthText.setVisibility(View.VISIBLE);
            holder.mDisplayNameText.setVisibility(View.GONE);
            holder.mStatusText.setVisibility(View.GONE);
            holder.mConsumeAmountText.setVisibility(View.GONE);
            holder.mTimeText.setVisibility(View.GONE);
            // A header at position 0 gets no divider above it; a later header, for example at
            // position 5, shows one to separate it from the previous month's records.
            if (position >= 1) {
                holder.mMonthSplitLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mDisplayNameText.setText(bean.getProdTitle());
            holder.mStatusText.setText(bean.getStatusDesc());
            String time = ConsumeDetailsActivity.formatMonthDay(bean.getOrderSubmitTime());
            holder.mTimeText.setText(time);
            // The payment value fills the wallet_amount_format string resource.
            holder.mConsumeAmountText.setText(mContext.getString(R.string.wallet_amount_format, bean.getPayment()));
            // Both branches set every visibility, since a recycled row may come from the other
            // kind of record.
            holder.mMonthText.setVisibility(View.GONE);
            holder.mDisplayNameText.setVisibility(View.VISIBLE);
            holder.mStatusText.setVisibility(View.VISIBLE);
            holder.mConsumeAmountText.setVisibility(View.VISIBLE);
            holder.mTimeText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private void initHolder(final View convertView, final ViewHolder holder) {
        holder.mMonthSplitLine = convertView.findViewById(R.id.wallet_consume_month_split_line);
        holder.mMonthText = (TextView) convertView.findViewById(R.id.wallet_consume_month_tv);
        holder.mDisplayNameText = (TextView) convertView.findViewById(R.id.wallet_consume_display_name_tv);
        holder.mStatusText = (TextView) convertView.findViewById(R.id.wallet_consume_status_tv);
        holder.mTimeText = (TextView) convertView.findViewById(R.id.wallet_consume_time_tv);
        holder.mConsumeAmountText = (TextView) convertView.findViewById(R.id.wallet_consume_amount_tv);
    }

    /**
     * Caches the row's child views so each bind avoids repeated findViewById calls.
     */
    class ViewHolder {
        public View mMonthSplitLine;
        public TextView mMonthText;
        public TextView mDisplayNameText;
        public TextView mStatusText;
        public TextView mTimeText;
        public TextView mConsumeAmountText;
    }
}
