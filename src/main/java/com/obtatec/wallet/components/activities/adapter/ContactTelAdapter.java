/*
 * Supplies phone-number suggestions from a full contact list, filtered by prefix. The adapter
 * shows only mObjects, which starts empty, so no rows appear until the ArrayFilter has run once.
 * Filter runs performFiltering on a worker thread to read mContactBeanList, then runs
 * publishResults on the UI thread to swap in the new mObjects and notify the view. maxMatch caps
 * how many entries a filtered result may hold.
 */
package com.obtatec.wallet.components.activities.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.bean.dao.ContactBean;
import com.obtatec.wallet.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactTelAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = CommonUtil.getTag(ContactTelAdapter.class);
    /**
     * The full source list, held by reference; getAllItems returns this list, not the filtered
     * one.
     */
    List<ContactBean> mContactBeanList;
    /**
     * The subset currently shown; each filter result replaces it as a whole.
     */
    List<ContactBean> mObjects = new ArrayList<ContactBean>();
    final Object mLock = new Object();
    private ArrayFilter mFilter;
    private LayoutInflater mInflater;
    int maxMatch = 10;

    Context mContext;

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so repeated getFilter calls share one filter.
        if (mFilter == null) {
            mFilter = new ArrayFilter(this);
        }
        return mFilter;
    }

    public ContactTelAdapter(Context ctx, List<ContactBean> list, int maxMatch) {
        mContext = ctx;
        mContactBeanList = list;
        this.maxMatch = maxMatch;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.wallet_account_item, null);
            holder.tv = (TextView) convertView.findViewById(R.id.flow_package_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row shows only the contact's phone number.
        holder.tv.setText(mObjects.get(position).getPhoneNumber());
        return convertView;
    }

    public List<ContactBean> getAllItems() {
        return mContactBeanList;
    }

    class ViewHolder {
        TextView tv;
    }

    private class ArrayFilter extends Filter {
        final ContactTelAdapter adapter;

        ArrayFilter(ContactTelAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(final CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null or empty prefix shows every contact, copied so that later changes to the
            // source list do not alter the published result.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    Log.i("tag", "mOriginalValues.size=" + mContactBeanList.size());
                    List<ContactBean> list = new ArrayList<ContactBean>(adapter.mContactBeanList);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a case-insensitive prefix test on the phone number; for example,
                // prefix "138" matches "13812345678" but not "01380000000".
                final String prefixString = prefix.toString().toLowerCase();
                final int count = adapter.mContactBeanList.size();

                final List<ContactBean> newValues = new ArrayList<ContactBean>(count);
                for (int i = 0; i < count; i++) {
                    final String value = adapter.mContactBeanList.get(i).getPhoneNumber().toLowerCase();
                    if (value.startsWith(prefixString)) {
                        newValues.add(adapter.mContactBeanList.get(i));
                    } else if (value.startsWith(mContext.getString(R.string.wallet_clear_all_data))
                            && newValues.size() > 0) {
                        // the clear-all entry is only offered once something matched
                        newValues.add(adapter.mContactBeanList.get(i));
                    }

                    // A maxMatch of zero or less means no cap; otherwise the loop stops once
                    // newValues holds maxMatch entries, so with maxMatch 10 it breaks right after
                    // the tenth added entry.
                    if (adapter.maxMatch > 0) {

                        if (newValues.size() > adapter.maxMatch - 1) {
                            break;
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            adapter.mObjects = (List<ContactBean>) results.values;
            // A null result is replaced with an empty list, so getCount and getView never see
            // null.
            if (CommonUtil.isNull(adapter.mObjects)) {
                adapter.mObjects = new ArrayList<ContactBean>();
            }
            // Any matches trigger a redraw; an empty result instead tells the view that the data
            // is invalid.
            if (results.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }

}
