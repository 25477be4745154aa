/*
 * Binds one call-log entry to a list row. initView inflates the row once and caches its five
 * views, and renderView fills them for each entry. renderView first resets the text colours, then
 * picks the direction icon, duration text and SIM badge from the call type, and last writes the
 * formatted date and the number. The private helpers are called only from renderView and read the
 * context field stored by the constructor.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.account.sdk.utils.log.LogTags;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.CallLogBean;

import java.text.SimpleDateFormat;

public class CallRecordsHolder extends BaseHolder<CallLogBean> {
    private TextView  tv_telnum;
    private TextView  tv_date;
    private TextView tv_duration;

    private ImageView iv_record_logo;
    private ImageView iv_record_sim;
    /**
     * Kept because renderView and setSimIdDrawable need it for drawable lookups but receive no
     * context parameter.
     */
    private Context context;
    public CallRecordsHolder(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected View initView(Context context) {
        // The layout and every view id are looked up from name strings through VelrotoResourceMap.
        // Inflating with a null parent means the XML root's layout params are not applied at
        // inflate time.
        View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context, "velroto_superyellowpage_list_calllog_item"), null);
        iv_record_logo = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_record_logo"));
        iv_record_sim = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_record_sim"));
        tv_date = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_record_date"));
        tv_duration = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_record_duration"));
        tv_telnum = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_record_telnum"));
        return view;
    }

    @Override
    public void renderView(int position, CallLogBean calllog) {
        // The same cached views are reused across renderView calls and keep whatever colour an
        // earlier call left. Colours are therefore reset to normal first, and only the missed or
        // intercepted cases repaint them red afterwards.
        setText2Normal();
        // A type other than 1, 2 or 3 changes neither the icon, the duration text nor the SIM
        // badge, so those keep their earlier content. The date and number below are still set.
        switch (calllog.getType()) {
            case 1:
                // 呼入
                iv_record_logo.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_inhale"));
                // A duration equal to the literal 未接通 is shown as it is; any other duration gets
                // 呼入 prepended.
                if (calllog.getDuration().equals("未接通")) {
                    tv_duration.setText(calllog.getDuration());
                } else {
                    tv_duration.setText("呼入" + calllog.getDuration());
                }
                // Answered and dialled calls use the normal badge set (type 0), while missed calls
                // below use type 1.
                setSimIdDrawable(calllog.getSimid(), 0);
                // A LogTags object is built before the static isIntercepted check, which is given
                // the call's date and number. A true result turns all three texts red and replaces
                // the duration with 已拦截.
                new LogTags(context);
                if (LogTags.isIntercepted(calllog.getDate(), calllog.getNumber())) {
                    setText2Red();
                    tv_duration.setText("已拦截");
                }
                break;
            case 2:
                // 呼出
                iv_record_logo.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_exhale"));
                if (calllog.getDuration().equals("未接通")) {
                    tv_duration.setText(calllog.getDuration());
                } else {
                    tv_duration.setText("呼出" + calllog.getDuration());
                }
                setSimIdDrawable(calllog.getSimid(), 0);
                break;
            case 3:
                // 未接来电
                iv_record_logo.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_missedcall"));
                // Missed calls show a ring count derived from the ring time instead of a duration,
                // use the missed-call badge set, and always get red text.
                tv_duration.setText(getRingNum(calllog.getRing_time()));
                setSimIdDrawable(calllog.getSimid(), 1);
                setText2Red();
                break;
        }
        // Long.valueOf converts the stored date to the Long that formatData formats as epoch
        // milliseconds.
        tv_date.setText(formatData(Long.valueOf(calllog.getDate())));
        tv_telnum.setText(calllog.getNumber());
    }
    /** 除去未接来电，其他的字体颜色  */
    private void setText2Normal(){
        tv_date.setTextColor(Color.parseColor("#CC000000"));
        tv_duration.setTextColor(Color.parseColor("#66000000"));
        tv_telnum.setTextColor(Color.parseColor("#66000000"));
    }
    /** 未接来电字体颜色  */
    private void setText2Red(){
        tv_date.setTextColor(Color.parseColor("#fa3131"));
        tv_duration.setTextColor(Color.parseColor("#fa3131"));
        tv_telnum.setTextColor(Color.parseColor("#fa3131"));
    }
    /**
     * @param type 0为普通通话(接听拨打), 1为未接来电
     * 设置SIM头像
     */
    private void setSimIdDrawable(int simId, int type){
        if(type == 0 ){
            if(simId == 0){
                iv_record_sim.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_normal_sim1"));
            }
            if(simId == 1){
                iv_record_sim.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_normal_sim2"));
            }
        }else if(type == 1){
            if(simId == 0){
                iv_record_sim.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_missedcall_sim1"));
            }
            if(simId == 1){
                iv_record_sim.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_missedcall_sim2"));
            }
        }
    }
    /**
     * 通话日期显示格式
     */
    private String formatData(Long time) {
        // Compares the record time with now one calendar field at a time, in the default time
        // zone: year, then month, day and hour. The label chosen is 刚刚, HH:mm, 昨天 HH:mm, MM-dd
        // HH:mm or yyyy-MM-dd HH:mm.
        String foramData = null;
        Long currentTime = System.currentTimeMillis();

        SimpleDateFormat yearformat = new SimpleDateFormat("yyyy");
        if (yearformat.format(time).equals(yearformat.format(currentTime))) {

            SimpleDateFormat monthformat = new SimpleDateFormat("MM");
            if (monthformat.format(time).equals(monthformat.format(currentTime))) {

                SimpleDateFormat dayformat = new SimpleDateFormat("dd");
                if (dayformat.format(currentTime).equals(dayformat.format(time))) {

                    SimpleDateFormat hourformat = new SimpleDateFormat("HH");
                    if (hourformat.format(time).equals(hourformat.format(currentTime))) {
                        SimpleDateFormat minutesformat = new SimpleDateFormat("mm");
                        // Inside the same hour the label depends only on the minute difference.
                        // For example, a call at 14:03 viewed at 14:04 gives 1 and shows 刚刚, while
                        // one at 14:01 gives 3 and shows 14:01.
                        int currentminute = Integer.parseInt(minutesformat.format(currentTime));
                        int recordtime = Integer.parseInt(minutesformat.format(time));
                        int betweenminute = currentminute - recordtime;
                        if (betweenminute <= 1) {
                            foramData = "刚刚";
                        } else {
                            foramData = new SimpleDateFormat("HH:mm").format(time);
                        }
                    } else {
                        foramData = new SimpleDateFormat("HH:mm").format(time);
                    }

                } else {
                    // This branch means same year and month but a different day. A day-of-month
                    // difference of exactly 1 gives the 昨天 form, so a record on day 14 viewed on
                    // day 15 shows 昨天 plus its time. A difference of 2 or more gives MM-dd HH:mm.
                    int daybetween = Integer.parseInt(dayformat.format(currentTime)) - Integer.parseInt(dayformat.format(time));
                    if (daybetween == 1) {
                        foramData = "昨天 " + new SimpleDateFormat("HH:mm").format(time);
                    } else {
                        foramData = new SimpleDateFormat("MM-dd HH:mm").format(time);
                    }
                }

            } else {
                foramData = new SimpleDateFormat("MM-dd HH:mm").format(time);
            }
        } else {
            // A record from a different year keeps the year in the label.
            foramData = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        }
        return foramData;
    }


    /**
     * 未接来电显示  响铃 x 声
     */
    private String getRingNum(int ringtime) {
        // Integer division gives one ring for each started block of five ring-time units. Values 0
        // to 4 give 1, and 12 gives 12/5+1 = 3, which reads 响铃3声.
        return "响铃" + (ringtime / 5 + 1) + "声";
    }

}
