/*
 * Base for list adapters that build a row and its holder once and store the holder as the row's
 * tag. On reuse it fetches the holder back, then hands it and the item at that position to
 * bindHolder. Subclasses supply all three steps.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbsListBaseAdapter<D extends List> extends BaseAdapter{

	protected D items ;
	protected Context context ;
	
	public AbsListBaseAdapter(Context context, D items) {
		
		this.items = items ;
		this.context = context;
	}
	
	protected abstract View createView(int position, View convertView, ViewGroup parent) ;
	
	protected abstract ViewHolder createHolder(View view, int p) ;
	
	protected abstract void bindHolder(int p, ViewHolder holder, Object data) ;

	@Override
	public int getCount() {
		
		// A null list reports zero rows, so no rows are requested.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position ;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null ;
		if(convertView == null){
			
			convertView = createView(position, convertView, parent) ;
			holder = createHolder(convertView, position) ;
			// Keeping the holder on the row lets reuse skip the view lookups in createHolder.
			convertView.setTag(holder) ;
		}else{
			holder = (ViewHolder) convertView.getTag() ;
		}
		
		bindHolder(position, holder, items.get(position)) ;
		return convertView;
	}
}
