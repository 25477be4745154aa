/*
 * Binds a list of AppDetail cards to list rows. Rows are reused through convertView. Each row gets
 * a red letter tile made from the first character of the app name, the name itself, the last four
 * digits of the pan inside a formatted string, and a status label mapped from the status code.
 * setData swaps in a new list and asks the list view to redraw.
 */
package com.obtatec.wallet.unionpay.component.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.component.widget.TextDrawable;
import com.unionpay.tsmservice.data.AppDetail;

import java.util.ArrayList;

/**
 * The cards of the TSM service: name, the last four digits and the opening state.
 */
public class CardListAdapter extends BaseAdapter {
    private ArrayList<AppDetail> cards;
    private final Context context;

    public CardListAdapter(ArrayList<AppDetail> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    public void setData(ArrayList<AppDetail> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they change whenever setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.up_card_list_item, parent, false);
        }
        // Each card needs a non-empty app name and a pan of at least four characters; for example,
        // a pan ending in 1234 shows 1234.
        AppDetail card = cards.get(position);
        String pan = card.getPan();
        ((ImageView) convertView.findViewById(R.id.upCardListIconIv))
                .setImageDrawable(TextDrawable.builder().buildRect(card.getAppName().substring(0, 1), Color.rgb(0xC6, 0x28, 0x28)));
        ((TextView) convertView.findViewById(R.id.upCardListNameTv)).setText(card.getAppName());
        ((TextView) convertView.findViewById(R.id.upCardListNumberTv))
                .setText(context.getString(R.string.wallet_my_card_number_tv, pan.substring(pan.length() - 4)));
        ((TextView) convertView.findViewById(R.id.upCardListStatusTv)).setText(statusText(card.getStatus()));
        return convertView;
    }

    /**
     * Maps status codes to labels: 05 is open, 02 approving and 01 not approved. Any other value,
     * null included, gives the apply label, because equals is called on the literal.
     */
    private int statusText(String status) {
        if ("05".equals(status)) {
            return R.string.up_card_status_open;
        } else if ("02".equals(status)) {
            return R.string.up_card_status_approving;
        } else if ("01".equals(status)) {
            return R.string.up_card_status_not_approved;
        }
        return R.string.up_card_status_apply;
    }
}
