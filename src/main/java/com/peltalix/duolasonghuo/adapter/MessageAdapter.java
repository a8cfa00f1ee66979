/*
 * Shows system messages as rows that hold a timestamp after a fixed label and the message content;
 * items in BasicAdapter's list are read as Gson_Message.Result.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.gson.Gson_Message;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;

import java.util.List;

/**
 * 消息页面的适配器
 */
public class MessageAdapter extends BasicAdapter {

	public MessageAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// from its tag.
		if (null == view) {
			view = LayoutInflater.from(context).inflate(R.layout.item_message,
					parent, false);
			viewHolder = new ViewHolder();
			findViewByID(viewHolder, view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		setData2View(viewHolder, position);
		return view;
	}

	private void setData2View(ViewHolder viewHolder, int position) {
		// create_time must parse as an int for GetTimeUtil.getMessageTime, or binding throws
		// NumberFormatException.
		String time = GetTimeUtil.getMessageTime(Integer
				.parseInt(((Gson_Message.Result) list.get(position)).getCreate_time()));
		viewHolder.tv_notification_time.setText("系统提示  " + time);
		viewHolder.tv_content.setText(((Gson_Message.Result) list.get(position))
				.getContent());
		((Gson_Message.Result) list.get(position)).getUrl();
	}

	private void findViewByID(ViewHolder viewHolder, View convertView) {
		viewHolder.tv_notification_time = (TextView) convertView
				.findViewById(R.id.tv_show_time_message);
		viewHolder.tv_content = (TextView) convertView
				.findViewById(R.id.tv_show_content_message);
	}

	public class ViewHolder {
		TextView tv_notification_time, tv_content;
	}

}
