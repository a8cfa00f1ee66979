/*
 * Lists kinds for a filter as a name and an optional item count, each row read from a map with
 * 'name' and 'num' keys. The row chosen through setSelected is tinted.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;

import java.util.List;
import java.util.Map;

public class KindAdapter extends BaseAdapter{
	
	private Context context ;
	private List<Map<String, String>> kinds ;
	/**
	 * Row 0 starts out selected; setSelected refreshes the list only when the index changes.
	 */
	private int selectedIndex = 0 ;
	
	public KindAdapter(Context context, List<Map<String, String>> kinds){
		this.context = context ;
		this.kinds = kinds ;
	}
	
	public void setSelected(int index){
		if(index != selectedIndex){
			selectedIndex = index ;
			notifyDataSetChanged() ;
		}
	}

	@Override
	public int getCount() {
		return kinds != null ? kinds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return kinds != null ? kinds.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KindHolder holder = null ;
		if(convertView == null){
			
			convertView = LayoutInflater.from(context).inflate(R.layout.cfilter_item2, parent, false) ;
			holder = new KindHolder() ;
			holder.name = (TextView) convertView.findViewById(R.id.shuaixuan_item_name);
			holder.count = (TextView) convertView.findViewById(R.id.shuaixuan_number);
			convertView.setTag(holder) ;
		}else{
			holder = (KindHolder) convertView.getTag() ;
		}
		
		holder.name.setText(kinds.get(position).get("name")) ;
		// A 'num' of 'all' hides the count but keeps its space with INVISIBLE. Every map needs a
		// 'num' entry, since equals is called on it.
		if(kinds.get(position).get("num").equals("all")){
			holder.count.setVisibility(View.INVISIBLE);
		}else{
			holder.count.setVisibility(View.VISIBLE);
			// Any other value shows as '共N件', e.g. '5' gives '共5件'.
			holder.count.setText("共" + kinds.get(position).get("num") + "件") ;
		}
		
		// The selected row tints name and count alike, while other rows give the count its own
		// colour. Both branches set colours so recycled rows lose old tints.
		if(selectedIndex == position){
			ColorStateList csl = context.getResources().getColorStateList(R.color.menu_selected) ;
			holder.name.setTextColor(csl) ;
			holder.count.setTextColor(csl) ;
		}else{
			ColorStateList csl = context.getResources().getColorStateList(R.color.menu_un_selected) ;
			ColorStateList csl1 = context.getResources().getColorStateList(R.color.order_count) ;
			holder.name.setTextColor(csl) ;
			holder.count.setTextColor(csl1) ;
		}
		return convertView;
	}

}
