/*
 * Drives the fixed six-entry menu of the personal page, pairing each position's label with its
 * icon and showing a red dot when the dot data reports pending items. changeDotState only swaps
 * that data. The adapter does not refresh itself, so the caller has to call notifyDataSetChanged
 * to redraw the dots.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.gson.Gson_dot;

/**
 * 我的页面中数据的适配器
 */
public class MyHomeAdapter extends BaseAdapter {
	/**
	 * names and imgid are parallel: index i gives the label and icon for row i, and getCount's
	 * fixed 6 matches their length.
	 */
	String[] names = { "订单", "收入", "仓库", "消息", "关于", "设置" };
	int[] imgid = { R.mipmap.order, R.mipmap.income, R.mipmap.repertory,
			R.mipmap.message, R.mipmap.about, R.mipmap.service };
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Counts behind the red dots; while null, every dot stays as the layout inflated it.
	 */
	private Gson_dot gson_dot;

	public MyHomeAdapter(FragmentActivity activity, Gson_dot gson_dot) {
		super();
		context = activity;
		inflater = LayoutInflater.from(context);
		this.gson_dot = gson_dot;
	}

	public void changeDotState(Gson_dot gson_dot) {
		this.gson_dot = gson_dot;
	}

	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object, and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_myhome, parent, false);
			viewholder = new Viewholder();
			viewholder.tv_kind_item = (TextView) convertView
					.findViewById(R.id.tv_kind_item);
			viewholder.pic_item = (ImageView) convertView
					.findViewById(R.id.pic_item);
			viewholder.tv_dot_red = (TextView) convertView
					.findViewById(R.id.tv_dot_red);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}
		setData2View(viewholder, position);
		return convertView;
	}

	private void setData2View(Viewholder viewholder, int position) {
		viewholder.tv_kind_item.setText(names[position]);
		viewholder.pic_item.setImageResource(imgid[position]);
		setDotState(viewholder, position);
	}

	/**
	 * 设置小红点的状态
	 */
	private void setDotState(Viewholder viewholder, int position) {
		// Only rows 0 to 3 map to counts (order, income, storage, message), and rows 4 and 5 never
		// touch their dot. A count above 0 shows the dot and 0 or less hides it, e.g. an order
		// count of 2 shows the dot on row 0.
		if (gson_dot != null) {
			if (position == 0) {
				if (gson_dot.getResult().getOrder() > 0) {
					viewholder.tv_dot_red.setVisibility(View.VISIBLE);
				} else {
					viewholder.tv_dot_red.setVisibility(View.GONE);
				}
			}
			if (position == 1) {
				if (gson_dot.getResult().getIncome() > 0) {
					viewholder.tv_dot_red.setVisibility(View.VISIBLE);
				} else {
					viewholder.tv_dot_red.setVisibility(View.GONE);
				}
			}
			if (position == 2) {
				if (gson_dot.getResult().getStorage() > 0) {
					viewholder.tv_dot_red.setVisibility(View.VISIBLE);
				} else {
					viewholder.tv_dot_red.setVisibility(View.GONE);
				}
			}
			if (position == 3) {
				if (gson_dot.getResult().getMessage() > 0) {
					viewholder.tv_dot_red.setVisibility(View.VISIBLE);
				} else {
					viewholder.tv_dot_red.setVisibility(View.GONE);
				}
			}
		}
	}

	public class Viewholder {
		TextView tv_kind_item, tv_dot_red;
		ImageView pic_item;
	}
}
