/*
 * Lists address points as a title and a description, plugging its row, holder and binding into the
 * shared base adapter.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.bean.AddressBean;

import java.util.List;

public class LocationListAdapter extends AbsListBaseAdapter<List<AddressBean>>{

	public LocationListAdapter(Context context, List<AddressBean> items) {
		super(context, items);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		
		// Inflating with a null root drops the layout root's own layout params, and the list gives
		// the row default ones.
		return LayoutInflater.from(context).inflate(R.layout.nearby_kind_item, null) ;
	}

	@Override
	protected ViewHolder createHolder(View view, int p) {
		
		LocationHolder holder = new LocationHolder() ;
		holder.title = (TextView) view.findViewById(R.id.tv_1) ;
		holder.description = (TextView) view.findViewById(R.id.tv_2) ;
		return holder ;
	}

	@Override
	protected void bindHolder(int p, ViewHolder holder, Object data) {
		
		// The data is the AddressBean at this position, as supplied by the base adapter's getView.
		AddressBean poi = (AddressBean) data ;
		LocationHolder _holder = (LocationHolder) holder ;
		_holder.title.setText(poi.getPoiTitle()) ;
		_holder.description.setText(poi.getDescrible()) ;
	}

}
