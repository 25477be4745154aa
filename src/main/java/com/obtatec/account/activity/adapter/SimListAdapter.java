/*
 * Backs a list view with the caller's own list of per-SIM maps, kept by reference and not copied.
 * getView fills the platform's one-line row layout.
 */
package com.obtatec.account.activity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The SIMs to register with: each row shows "simName" beside the "simIcon" bitmap; the item is the
 * row's map, with "simId".
 */
public class SimListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Map<String, Object>> sims;

    public SimListAdapter(Activity activity, List<Map<String, Object>> sims) {
        this.activity = activity;
        this.sims = sims;
    }

    @Override
    public int getCount() {
        return sims.size();
    }

    @Override
    public Object getItem(int position) {
        return sims.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast relies on simple_list_item_1 having a
        // TextView as its root.
        TextView row = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        Map<String, Object> sim = sims.get(position);
        // A missing name shows as the text "null".
        row.setText(String.valueOf(sim.get("simName")));
        Object icon = sim.get("simIcon");
        // A missing or non-Bitmap icon sets no drawable, which also clears any icon left on a
        // recycled row.
        row.setCompoundDrawablesWithIntrinsicBounds(icon instanceof Bitmap ? new BitmapDrawable(activity.getResources(), (Bitmap) icon) : null, null, null, null);
        return row;
    }
}
