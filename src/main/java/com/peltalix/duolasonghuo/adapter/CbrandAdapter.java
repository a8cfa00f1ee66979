/*
 * Lists brand names for a filter and tints one row as selected. Callers move the selection with
 * setSelected, which redraws the list only when the index changes.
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
import com.peltalix.duolasonghuo.bean.AllBrandBean;

import java.util.List;

//品牌筛选
public class CbrandAdapter extends BaseAdapter{
	
	private Context context ;
	private List<AllBrandBean.ResultEntity> brands ;
	/**
	 * Row 0 starts out selected.
	 */
	private int selectedIndex = 0 ;
	
	public CbrandAdapter(Context context, List<AllBrandBean.ResultEntity> brands){
		this.context = context ;
		this.brands = brands ;
	}
	
	public void setSelected(int index){
		// Setting the current index again skips the notifyDataSetChanged refresh.
		if(index != selectedIndex){
			selectedIndex = index ;
			notifyDataSetChanged() ;
		}
	}

	@Override
	public int getCount() {
		return brands != null ? brands.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list returns null here rather than failing.
		return brands != null ? brands.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandHolder holder = null ;
		if(convertView == null){
			
			// The row and its holder are built once and reused through the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.cfilter_item, parent, false) ;
			holder = new BrandHolder() ;
			holder.name = (TextView) convertView.findViewById(R.id.shuaixuan_item_name);
			
			convertView.setTag(holder) ;
		}else{
			holder = (BrandHolder) convertView.getTag() ;
		}
		
		holder.name.setText(brands.get(position).getName()) ;
		
		// Both branches set a colour, since a recycled row may still carry the selected tint from
		// its previous position.
		if(selectedIndex == position){
			ColorStateList csl = context.getResources().getColorStateList(R.color.menu_selected) ;
			holder.name.setTextColor(csl) ;
		}else{
			ColorStateList csl = context.getResources().getColorStateList(R.color.menu_un_selected) ;
			holder.name.setTextColor(csl) ;
		}
		return convertView;
	}

}
