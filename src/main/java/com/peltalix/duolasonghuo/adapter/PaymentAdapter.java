/*
 * Shows payment records, one 60-unit-high row each, built on BasicAdapter's context and list.
 * getView inflates and caches a row, then setData2View labels the record from its income and
 * additional flags. It shows the payer only for order income and marks offline records. getMoney
 * picks the sign and colour of the amount, and the creation time is formatted through GetTimeUtil.
 * The flag checks compare exact strings "0" and "1", so these fields must not be null.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.bean.PaymentBean;
import com.peltalix.duolasonghuo.helper.DesityUtils;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;

import java.util.List;

public class PaymentAdapter extends BasicAdapter {
    public PaymentAdapter(Context context, List<PaymentBean> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_payment, parent, false);
            // The row height is fixed once at inflation and carried by recycled rows.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DesityUtils.dip2px(context,60));
            convertView.setLayoutParams(param);
            holder = new ViewHolder();
            findViewByID(convertView, holder);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData2View(holder, position);
        return convertView;
    }

    private void setData2View(ViewHolder holder,int position) {
        // The shared list is cast per item, so it must contain only PaymentBean objects.
        PaymentBean paymentBean = (PaymentBean) list.get(position);

        String state =getState(paymentBean.getIncome(),paymentBean.getAdditional());
        String online = paymentBean.getOnline();
        holder.tv_pay_detail.setText(state);

        // The payer line shows only for the "订单收入" label. That includes records whose flags fit no
        // case in getState. INVISIBLE keeps its space so the row layout does not shift.
        if(state.equals("订单收入")){
            holder.tv_from_pay.setVisibility(View.VISIBLE);
            holder.tv_from_pay.setText("来自 "+paymentBean.getPay_user_name());
        }else{
            holder.tv_from_pay.setVisibility(View.INVISIBLE);
        }
        // Only online "0" shows the offline marker; any other value hides it with GONE, so it
        // takes no space.
        if (online.equals("0")){
            holder.tv_show_online.setVisibility(View.VISIBLE);
            holder.tv_show_online.setText("—线下");
        }else{
            holder.tv_show_online.setVisibility(View.GONE);
        }

        getMoney(paymentBean,holder.tv_pay_money);

        // create_time must be a numeric string for Integer.parseInt.
        holder.tv_pay_time.setText(
                GetTimeUtil.getMessageTime(Integer.parseInt(paymentBean.getCreate_time())));
    }

    /**
     * Income "1" gives a "+ " prefix, grey when offline ("0") and red otherwise; any other income
     * gives "- " in green. For example income "0" with pay "20" shows "- 20" in green.
     */
    private void getMoney(PaymentBean paymentBean, TextView tv_pay_money) {
        ColorStateList colorStateList =  context.getResources().getColorStateList(R.color.red);
        String money = "+ " + paymentBean.getPay();
        if(paymentBean.getIncome().equals("1")) {
            if (paymentBean.getOnline().equals("0")){
                colorStateList =  context.getResources().getColorStateList(R.color.grey);
            }else{
                colorStateList =  context.getResources().getColorStateList(R.color.red);
            }
            money = "+ " + paymentBean.getPay();
        }else{
            colorStateList =  context.getResources().getColorStateList(R.color.money_green);

            money = "- " + paymentBean.getPay();
        }
        tv_pay_money.setTextColor(colorStateList);
        tv_pay_money.setText(money);

    }

    /**
     * The flags map as follows: income 1 with additional 1 is a delivery subsidy, income 1 with
     * additional 0 is order income, and income 0 is a withdrawal. Any other combination, such as
     * income 1 with additional 2, falls back to the "订单收入" default.
     */
    private String getState(String income, String additional) {
        String state = "订单收入";
        if (income.equals("1")&& additional.equals("1")){
            state = "配送补贴";
        }else if (income.equals("1")&& additional.equals("0")){
            state = "订单收入";
        }else if(income.equals("0")){
            state = "提现";
        }
        return state;
    }

    private void findViewByID(View convertView, ViewHolder holder) {
        holder.tv_from_pay = (TextView) convertView.findViewById(R.id.tv_from_pay);
        holder.tv_pay_detail = (TextView) convertView.findViewById(R.id.tv_detail_pay);
        holder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_money_pay);
        holder.tv_pay_time = (TextView) convertView.findViewById(R.id.tv_time_pay);
        holder.tv_show_online =(TextView) convertView.findViewById(R.id.tv_show_online);
    }


    /**
     * Cached views of one payment row.
     */
    class ViewHolder {
        TextView tv_pay_detail;
        TextView tv_pay_time;
        TextView tv_from_pay;
        TextView tv_pay_money;
        TextView tv_show_online;
    }
}
