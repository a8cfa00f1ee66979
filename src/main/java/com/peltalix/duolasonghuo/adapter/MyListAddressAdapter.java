/*
 * Lists address results as rows of a POI title and a description, reading each item as an
 * AddressBean from BasicAdapter's list and binding it through a ViewHolder kept in the row's tag.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.bean.AddressBean;

import java.util.ArrayList;

/**
 * 地图页面中第一个列表的适配器
 * 
 */
public class MyListAddressAdapter extends BasicAdapter {

	public MyListAddressAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_location, null);
			holder = new ViewHolder();
			holder.pioTitle = (TextView) convertView.findViewById(R.id.tv_poiTitle_location);
			holder.describle = (TextView) convertView.findViewById(R.id.tv_describle_location);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are set on every bind, so a recycled row shows only the current item.
		holder.pioTitle.setText(((AddressBean) list.get(position)).getPoiTitle());
		holder.describle.setText(((AddressBean) list.get(position)).getDescrible());
		return convertView;
	}

	class ViewHolder {
		private TextView pioTitle, describle;
	}
}
