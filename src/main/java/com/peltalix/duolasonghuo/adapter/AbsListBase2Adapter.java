/*
 * Base for list adapters that inflate each row once, keep a holder on the row as its tag, and on
 * reuse take that holder back before binding. Subclasses supply the row view, its holder and the
 * binding, and bindView also receives the row view itself.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbsListBase2Adapter<D extends List> extends BaseAdapter{

	protected D items ;
	protected Context context ;
	
	public AbsListBase2Adapter(Context context, D items) {
		
		this.items = items ;
		this.context = context;
	}
	
	protected abstract View createView(int position, View convertView, ViewGroup parent) ;
	
	protected abstract ViewHolder createHolder(View view, int p) ;
	
	protected abstract void bindView(View v, int p, ViewHolder holder, Object data) ;

	@Override
	public int getCount() {
		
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
			// The holder is kept as the tag so a recycled row skips createHolder.
			convertView.setTag(holder) ;
		}else{
			com.b.a.b_2.a("----->", "有复用了?!") ;
			holder = (ViewHolder) convertView.getTag() ;
		}
		
		// The data passed is items.get(position), so items must be non-null whenever getCount
		// reports rows.
		bindView(convertView, position, holder, items.get(position)) ;
		return convertView;
	}
}
