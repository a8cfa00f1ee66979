/*
 * Shows goods awaiting shipment as fixed-height rows of name, price and quantity, reusing row
 * views through a ViewHolder stored in each view's tag.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.helper.DesityUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 待发货的listview适配器
 */
public class DiliverAdapter extends BaseAdapter {

	private List<GoodsBean> list;
	private Context context;

	public DiliverAdapter(Context context, List<GoodsBean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_wait_fahuo, parent, false);
			// Each new row is forced to 50dp high, converted to pixels for this context.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					DesityUtils.dip2px(context, 50));
			view.setLayoutParams(param);
			holder = new ViewHolder();
			findViewByID(view, holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		setData2View(holder, position);
		return view;
	}

	private void setData2View(ViewHolder holder, int position) {
		holder.tv_name.setText(list.get(position).getName());
		// The price string is parsed and rounded to one decimal, e.g. 12 shows as ¥12.0 and 3.456
		// as ¥3.5; a non-numeric price throws NumberFormatException.
		DecimalFormat df = new DecimalFormat("0.0");
		String price = df.format(Double.parseDouble(list.get(position)
				.getPrice()));
		holder.tv_price.setText("¥"+price);
		// The quantity is prefixed with X, e.g. X3.
		holder.tv_num.setText("X" + list.get(position).getNum());
	}

	private void findViewByID(View view, ViewHolder holder) {
		holder.tv_name = (TextView) view.findViewById(R.id.tv_name_item);
		holder.tv_num = (TextView) view.findViewById(R.id.tv_num_item);
		holder.tv_price = (TextView) view.findViewById(R.id.tv_price_item);
	}

	class ViewHolder {
		TextView tv_name, tv_price, tv_num;
	}
}
