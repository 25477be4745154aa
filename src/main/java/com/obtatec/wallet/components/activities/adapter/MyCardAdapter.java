/*
 * Lists the user's cards; each row shows the card name, the last four digits of the number and an
 * icon, plus either a balance or an open button depending on install status. getView binds a
 * CardInfoBean to a cached ViewHolder and attaches a click handler that routes to
 * MyCardOperateListener. Opened cards go to rechargeCard; others go to openCard and also record an
 * analytics event. setDatas swaps the list and refreshes the rows.
 */
package com.obtatec.wallet.components.activities.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.bean.dao.CardsListBean.CardInfoBean;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.constants.BiPageIds;
import com.obtatec.wallet.util.CommonUtil;

import java.util.List;

public class MyCardAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CardInfoBean> mCards;
    AbsBaseActivity mActivity;
    MyCardOperateListener mMyCardOperateListener;
    
    /**
     * The listener is required; a null listener makes the constructor throw NullPointerException
     * after the fields are assigned.
     */
    public MyCardAdapter(AbsBaseActivity activity, List<CardInfoBean> citizenCards, MyCardOperateListener listener) {
        mInflater = LayoutInflater.from(activity);
        mCards = citizenCards;
        mActivity = activity;
        mMyCardOperateListener = listener;
        if (mMyCardOperateListener == null) {
            throw new NullPointerException("MyCardOperateListener can not be null");
        }
    }

    /**
     * Replaces the list reference and redraws; a null list gives zero rows.
     */
    public void setDatas(List<CardInfoBean> citizenCards) {
        mCards = citizenCards;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mCards == null ? 0 : mCards.size();
    }

    @Override
    public Object getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.wallet_my_card_item, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.wallet_my_card_title_item_tv);
            holder.numberTv = (TextView) convertView.findViewById(R.id.wallet_my_card_number_item_tv);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.wallet_my_card_icon_item_iv);
            holder.balanceTv = (TextView) convertView.findViewById(R.id.wallet_my_card_balance_item_tv);
            holder.operateBtn = (Button) convertView.findViewById(R.id.wallet_my_card_operation_item_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final CardInfoBean bean = mCards.get(position);
        
        // Falls back to "XXXX" when the card detail or its number is missing, so the
        // four-character tail below always has something to take.
        String number;
        if (CommonUtil.isNotNull(bean.getCardDetail()) && CommonUtil.isNotNull(bean.getCardDetail().getCardNumber())) {
            number = bean.getCardDetail().getCardNumber();
        } else {
            number = "XXXX";
        }
        int length = number.length();
         
        holder.titleTv.setText(bean.getCardName());
        // Only the last four characters are shown; for example, "6225880012345678" has length 16,
        // and substring(12) gives "5678".
        holder.numberTv.setText(mActivity.getString(R.string.wallet_my_card_number_tv, number.substring(length - 4)));
        GlobalApp.getInstance().displayImage(holder.iconIv, bean.getCardIcon(), GlobalApp.getInstance().getDisplayOptions());
        // install status "5" marks a card that is already opened
        if ("5".equals(bean.getInstallStatus())) {
            convertView.setBackgroundResource(R.drawable.wallet_my_card_has_opened_bg);
            // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the
            // same in both states.
            holder.operateBtn.setVisibility(View.INVISIBLE);
            String balance;
            if (bean.getCardDetail() != null) {
                holder.balanceTv.setVisibility(View.VISIBLE);
                // The balance string from the card detail is parsed as a double and passed to
                // CommonUtil.formatAmount with "%.2f" before it fills the balance resource string.
                balance = mActivity.getString(R.string.wallet_my_card_balance_tv, CommonUtil.formatAmount(Double.parseDouble(bean.getCardDetail().getBalance()), "99", "%.2f"));
            } else {
                // Without card detail, the balance resource string is filled with an empty amount.
                balance = mActivity.getString(R.string.wallet_my_card_balance_tv, "");
            }
            holder.balanceTv.setText(balance);
        } else {
            convertView.setBackgroundResource(R.drawable.wallet_my_card_not_open_bg);
            holder.operateBtn.setVisibility(View.VISIBLE);
            holder.operateBtn.setText(mActivity.getString(R.string.wallet_my_card_open_btn));
            holder.balanceTv.setVisibility(View.INVISIBLE);
        }
        
        // A new listener is set on each bind so that it captures this row's bean; install status
        // is checked again when the button is clicked.
        holder.operateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("5".equals(bean.getInstallStatus())) {
                    mMyCardOperateListener.rechargeCard(bean);
                } else {
                    mMyCardOperateListener.openCard(bean);
                    // Only the open path records a tracking event, tagged with the card name and
                    // the my-card page id.
                    mActivity.trackEventWithParams(ActionCode.OPEN_CARD, BiPageIds.MY_CARD_PAGE[0], bean.getCardName());
                }
            }
        });
        return convertView;
    }
    
    /**
     * A static holder for the row's views, stored as the row's tag.
     */
    static class ViewHolder {
        TextView titleTv;
        TextView numberTv;
        ImageView iconIv;
        TextView balanceTv;
        Button operateBtn;
    }
    
    /**
     * Callbacks the hosting screen implements to handle a press on a row's button.
     */
    public interface MyCardOperateListener {
        public void openCard(CardInfoBean citizenCard);
        public void rechargeCard(CardInfoBean citizenCard);
    }
}
