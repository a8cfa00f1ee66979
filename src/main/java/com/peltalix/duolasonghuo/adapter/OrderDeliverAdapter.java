/*
 * Shows the goods of an order as rows with image, name, spec, unit price, quantity, and either a
 * subtotal or a stock-out label. Each row's holder is reused through its tag.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class OrderDeliverAdapter extends BaseAdapter{

	private Context context ;
	private List<GoodsBean> goods ;
	
	public OrderDeliverAdapter(Context context, List<GoodsBean> goods){
		this.context = context ;
		this.goods = goods ;
	}
	
	/**
	 * Looks up every row view once, when the row is first inflated.
	 */
	private void initHolder(View v, GoodsHolder p){
		
		p.image = (ImageView) v.findViewById(R.id.order_details_goods_image) ;
		p.badge = (ImageView) v.findViewById(R.id.order_details_goods_badge) ;
		p.name = (TextView) v.findViewById(R.id.order_details_goods_name) ;
		p.spec = (TextView) v.findViewById(R.id.order_details_goods_spec) ;
		p.price = (TextView) v.findViewById(R.id.order_details_goods_price) ;
		p.subtotal = (TextView) v.findViewById(R.id.order_details_goods_subtotal) ;
		p.count = (TextView) v.findViewById(R.id.order_details_goods_count) ;
	}
	
	private void bindGoods(GoodsHolder p, int position){
		
		// A '_2w60h60' suffix is added to the image URL, with a placeholder shown while loading.
		Picasso.with(context)
		.load(goods.get(position).getLogo()+"_2w60h60")        //添加图片缩放后缀
		.placeholder(R.drawable.image2)
		.into(p.image);
		DecimalFormat df = new DecimalFormat("0.0") ;
		
		p.name.setText(goods.get(position).getName());
		// Spec and boxin are joined with a single space.
		p.spec.setText(goods.get(position).getSpecify() + " " +goods.get(position).getBoxin()) ;
		
		// Price is parsed and shown with one decimal, so '8' shows as '¥8.0'.
		p.price.setText("¥"+ df.format(Double.parseDouble(goods.get(position).getPrice()))) ;
		p.count.setText("x" + goods.get(position).getNum()) ;
		
		//商品缺货时增加缺货标记
			if(StringUtils.isNotEmpty(goods.get(position).getStockout())&& goods.get(position).getStockout() == 1){
			// A stock-out goods shows this label in place of a subtotal.
			p.subtotal.setText("缺货") ;
			
		}else{
			// Subtotal is price times quantity with one decimal: '3.5' and 4 give 14.0, shown as
			// '14.0'.
			double price = Double.parseDouble(goods.get(position).getPrice()) ;
			double count = goods.get(position).getNum() ;
			double subtotal = price * count ;
			p.subtotal.setText(df.format(subtotal));
		}
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, and getItem also returns null then.
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goods != null ? goods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsHolder holder = null ;
		if(convertView == null){
			
			// The holder is built once per inflated row and kept as its tag for reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_details_goods_item, parent, false) ;
			holder = new GoodsHolder() ;
			initHolder(convertView, holder) ;
			convertView.setTag(holder) ;
		}else{
			holder = (GoodsHolder) convertView.getTag() ;
		}
		
		bindGoods(holder, position) ;
		
		return convertView;
	}

}
