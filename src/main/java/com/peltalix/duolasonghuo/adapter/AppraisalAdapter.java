/*
 * Binds a list of appraisal maps to rows that show a masked phone number, a star rating, a
 * formatted time and the appraisal text, reusing each row's views through a ViewHolder kept in the
 * view tag.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.ui.view.MyRatingBar;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;

import java.util.List;
import java.util.Map;

/**
 * 评价信息适配器
 */
public class AppraisalAdapter extends BaseAdapter {

	/**
	 * The list may be null; getCount and getItem then treat it as empty.
	 */
	public AppraisalAdapter(Context context, List<Map<String, String>> appraisal_list) {
		this.context = context;
		this.list = appraisal_list;
	}

	private List<Map<String, String>> list;
	private Context context;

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
		ViewHolder viewHolder;
		if (null == convertView) {
			// A new row is inflated and its views looked up once; a recycled row fetches its
			// holder from the tag instead.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_appraisal, parent, false);
			viewHolder = new ViewHolder();
			findViewByID(convertView, viewHolder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setData2View(viewHolder, position);
		return convertView;
	}

	private void setData2View(ViewHolder viewHolder, int position) {
		// phone must have at least 11 characters: the first three and characters 7 to 10 are kept,
		// so 12345678901 shows as 123***8901.
		String phone = list.get(position).get("phone").substring(0, 3) + "***" + list.get(position).get("phone").substring(7, 11);
		viewHolder.tv_phone_item.setText(phone);
		// score must parse as a float and creat_time as an int, or binding the row throws
		// NumberFormatException.
		viewHolder.tv_myStar_item.setRating(Float.parseFloat(list.get(position).get("score")));
		String time = GetTimeUtil.getMessageTime(Integer.parseInt(list.get(position).get("creat_time")));
		viewHolder.tv_time_item.setText(time);
		viewHolder.tv_apprasil_item.setText(list.get(position).get("appraisal"));
	}

	private void findViewByID(View convertView, ViewHolder viewHolder) {
		viewHolder.tv_apprasil_item = (TextView) convertView.findViewById(R.id.tv_appraisal_item);
		viewHolder.tv_myStar_item = (MyRatingBar) convertView.findViewById(R.id.rb_starnum_item);
		viewHolder.tv_phone_item = (TextView) convertView.findViewById(R.id.tv_phone_item);
		viewHolder.tv_time_item = (TextView) convertView.findViewById(R.id.tv_time_item);
	}

	public class ViewHolder {
		TextView tv_apprasil_item, tv_phone_item, tv_time_item;
		MyRatingBar tv_myStar_item;
	}
}
