/*
 * Shows category children as rows with a name and a square logo loaded by Picasso, where the logo
 * size follows the screen width.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.gson.Gson_Category_all;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends AbsListBaseAdapter<List<Gson_Category_all.ResultEntity.ChildrenEntity>>{

	public CategoryAdapter(Context context,
			List<Gson_Category_all.ResultEntity.ChildrenEntity> items) {
		super(context, items);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
		// Rows get list layout params that fill the width and wrap the height, replacing those
		// inflated from the layout.
		AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(p);
		return view;
	}

	@Override
	protected ViewHolder createHolder(View view, int p) {
		CategoryHolder holder = new CategoryHolder();
		holder.name = (TextView) view.findViewById(R.id.category_item_name);
		holder.logo = (ImageView) view.findViewById(R.id.category_item_logo);
		// The context must be a FragmentActivity, or this cast throws.
		int width = ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getWidth();
		// The logo side is three halves of the width divided by seven, in integer pixels: a width
		// of 1080 gives 1620/7 = 231.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                (width*3/2) /7, (width*3/2) /7);
		holder.logo.setLayoutParams(llp);
		return holder;
	}

	@Override
	protected void bindHolder(int position, ViewHolder holder, Object data) {
		CategoryHolder mholder = (CategoryHolder) holder;
		Gson_Category_all.ResultEntity.ChildrenEntity entity =(Gson_Category_all.ResultEntity.ChildrenEntity) data;
		mholder.name.setText(entity.getName());
		// The logo URL gets a '_2w320h320' suffix, and RGB_565 uses two bytes per pixel. The app
		// logo stands in while loading and on error.
		Picasso.with(context)
        .load(entity.getLogo().toString()+"_2w320h320")
        .config(Bitmap.Config.RGB_565)
        .placeholder(R.drawable.logo)
        .error(R.drawable.logo)
        .into(mholder.logo);
	}
}
