/*
 * Renders the home order list with four row layouts, picked by how many goods an order holds: one,
 * two, three, or any other count, which uses the four-image layout. getItemViewType maps an order
 * to a type. getView then inflates the matching layout and holder, or reuses one from the recycled
 * row's tag. A bind method per type fills location, distance, allowance, goods count, price and up
 * to four goods logos from the order at that position. The orders list is kept here and read by
 * position in every step.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.javabean.WholesalerOrdersBean;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

//首页订单列表
public class HomeOrderAdapter extends BasicAdapter{

	private LayoutInflater inflater ;
	/**
	 * Same list handed to the superclass; it is kept here so the bind methods and getItemViewType
	 * can read orders by position.
	 */
	private List<WholesalerOrdersBean> orders;
	
	/**
	 * getItemViewType subtracts the goods count from this to find the row type.
	 */
	final int maxGoodsCount = 4;    //订单中最多显示的商品数量
	
	final int typeOneGoods = 0;    //订单内有1件商品类型
	                                
	final int typeTwoGoods = 1;	//订单内有2件商品类型
	
	final int typeThreeGoods = 2;		//订单内有3件商品类型
	
	/**
	 * Besides exactly four goods, this type also takes zero goods and more than four, since those
	 * give free slots outside 1 to 3.
	 */
	final int typeFourGoods = 3; 		//其余情况(4件商品)类型
	
    public HomeOrderAdapter(Context context, List<WholesalerOrdersBean> orders) {
        super(context, orders);
        // The inflater is created once and reused for every new row.
        inflater = LayoutInflater.from(context) ;
        this.orders = orders ;
    }
    
    /**
     * Fills a one-goods row; the order needs at least one goods entry, whose logo is the only one
     * shown.
     */
    private void bindOneGoods(OneGoodsHolder holder,int p){
    	
    	holder.location.setText(orders.get(p).getLocation()) ;      //位置
		// Distances are in metres, and above 1000 they show as kilometres with two decimals. For
		// 12500, km is 12 and the remainder 500, so the text '12.500' formats to '12.50' km.
		// Exactly 1000 stays as '1000' m.
		if(orders.get(p).getDistance() > 1000){
			int km = orders.get(p).getDistance() / 1000 ;
			int metres = orders.get(p).getDistance() % 1000 ;
			// Zero-padding the remainder to three digits keeps 1050 as '1.050' rather than '1.50'.
			String kmText = km + "." + String.format(Locale.US, "%03d", metres) ;
			DecimalFormat df = new DecimalFormat("0.00");
			// '0.00' keeps two decimals, e.g. '3.050' shows as '3.05'.
			holder.distance.setText(df.format(Double.parseDouble(kmText)));
			holder.unit.setText("km");
		}else{
			holder.distance.setText(orders.get(p).getDistance() + "");
			holder.unit.setText("m");
		}
		// The allowance text is cleared when zero, since a recycled row may still show an earlier
		// order's allowance.
		if(orders.get(p).getAllowance() != 0){
			holder.allowance.setText("配送补贴" + orders.get(p).getAllowance() + "元");  //配送补贴
		}else{
			holder.allowance.setText("");
		}
		// The count shown is the order's num field, not the size of its goods list, which only
		// picks the layout.
		holder.count.setText(orders.get(p).getNum() + "件商品");         //商品件数
    	// The price string is parsed and shown with one decimal, so '12' becomes '12.0元'; it must
    	// parse as a number.
    	DecimalFormat df1 = new DecimalFormat("0.0");
		holder.price.setText(df1.format(Double.parseDouble(orders.get(p).getPrice())) + "元");  //商品价格
		// The '_2w60h60' suffix is appended to the logo URL before loading.
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(0).getLogo()+"_2w60h60")
		.into(holder.logo);
		
    }
    
    private void initOneGoodsHolder(OneGoodsHolder holder ,View v){
    	
    	holder.location = (TextView) v.findViewById(R.id.homeorder_location);
		holder.distance = (TextView) v.findViewById(R.id.homeorder_distance);
		// This layout's count view uses a different id from the two-, three- and four-goods
		// layouts.
		holder.count = (TextView) v.findViewById(R.id.homeorder_goods_count);
		holder.logo = (ImageView) v.findViewById(R.id.imageView1);
		holder.price = (TextView) v.findViewById(R.id.homeorder_price);
		holder.allowance = (TextView) v.findViewById(R.id.homeorder_subsidy);
		holder.footer = (TextView) v.findViewById(R.id.homeorder_instruction);
		holder.unit = (TextView) v.findViewById(R.id.home_distance_unit);
    }
    
    /**
     * Same as the one-goods binding plus a second logo, so the order needs at least two goods.
     */
    private void bindTwoGoods(TwoGoodsHolder holder , int p){
    	
    	holder.location.setText(orders.get(p).getLocation()) ;      //位置
		if(orders.get(p).getDistance() > 1000){
			int km = orders.get(p).getDistance() / 1000 ;
			int metres = orders.get(p).getDistance() % 1000 ;
			String kmText = km + "." + String.format(Locale.US, "%03d", metres) ;
			DecimalFormat df = new DecimalFormat("0.00");
			holder.distance.setText(df.format(Double.parseDouble(kmText)));
			holder.unit.setText("km");
		}else{
			holder.distance.setText(orders.get(p).getDistance() + "");
			holder.unit.setText("m");
		}
		if(orders.get(p).getAllowance() != 0){
			holder.allowance.setText("配送补贴" + orders.get(p).getAllowance() + "元");  //配送补贴
		}else{
			holder.allowance.setText("");
		}
		holder.count.setText(orders.get(p).getNum() + "件商品");         //商品件数
    	DecimalFormat df1 = new DecimalFormat("0.0");
		holder.price.setText(df1.format(Double.parseDouble(orders.get(p).getPrice())) + "元");  //商品价格
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(0).getLogo()+"_2w60h60")
		.into(holder.logo);
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(1).getLogo()+"_2w60h60")
		.into(holder.logo2);
    }
    
    private void initTwoGoodsHolder(TwoGoodsHolder holder ,View v){
    	
    	holder.location = (TextView) v.findViewById(R.id.homeorder_location);
		holder.distance = (TextView) v.findViewById(R.id.homeorder_distance);
		holder.count = (TextView) v.findViewById(R.id.homeorder_items);
		holder.logo = (ImageView) v.findViewById(R.id.imageView1);
		holder.logo2 = (ImageView) v.findViewById(R.id.imageView2);
		holder.price = (TextView) v.findViewById(R.id.homeorder_price);
		holder.allowance = (TextView) v.findViewById(R.id.homeorder_subsidy);
		holder.footer = (TextView) v.findViewById(R.id.homeorder_instruction);
		holder.unit = (TextView) v.findViewById(R.id.home_distance_unit);
    }
    
    /**
     * Adds a third logo; the order needs at least three goods.
     */
    private void bindThreeGoods(ThreeGoodsHolder holder , int p){
    	
    	holder.location.setText(orders.get(p).getLocation()) ;      //位置
		if(orders.get(p).getDistance() > 1000){
			int km = orders.get(p).getDistance() / 1000 ;
			int metres = orders.get(p).getDistance() % 1000 ;
			String kmText = km + "." + String.format(Locale.US, "%03d", metres) ;
			DecimalFormat df = new DecimalFormat("0.00");
			holder.distance.setText(df.format(Double.parseDouble(kmText)));
			holder.unit.setText("km");
		}else{
			holder.distance.setText(orders.get(p).getDistance() + "");
			holder.unit.setText("m");
		}
		if(orders.get(p).getAllowance() != 0){
			holder.allowance.setText("配送补贴" + orders.get(p).getAllowance() + "元");  //配送补贴
		}else{
			holder.allowance.setText("");
		}
		holder.count.setText(orders.get(p).getNum() + "件商品");         //商品件数
    	DecimalFormat df1 = new DecimalFormat("0.0");
		holder.price.setText(df1.format(Double.parseDouble(orders.get(p).getPrice())) + "元");  //商品价格
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(0).getLogo()+"_2w60h60")
		.into(holder.logo);
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(1).getLogo()+"_2w60h60")
		.into(holder.logo2);
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(2).getLogo()+"_2w60h60")
		.into(holder.logo3);
    }
    
    private void initThreeGoodsHolder(ThreeGoodsHolder holder ,View v){
    	
    	holder.location = (TextView) v.findViewById(R.id.homeorder_location);
		holder.distance = (TextView) v.findViewById(R.id.homeorder_distance);
		holder.count = (TextView) v.findViewById(R.id.homeorder_items);
		holder.logo = (ImageView) v.findViewById(R.id.imageView1);
		holder.logo2 = (ImageView) v.findViewById(R.id.imageView2);
		holder.logo3 = (ImageView) v.findViewById(R.id.imageView3);
		holder.price = (TextView) v.findViewById(R.id.homeorder_price);
		holder.allowance = (TextView) v.findViewById(R.id.homeorder_subsidy);
		holder.footer = (TextView) v.findViewById(R.id.homeorder_instruction);
		holder.unit = (TextView) v.findViewById(R.id.home_distance_unit);
    }
    
    /**
     * Binds the first four goods' logos and ignores the rest; the order needs at least four goods.
     */
    private void bindFourGoods(FourGoodsHolder holder , int p){
    	
    	holder.location.setText(orders.get(p).getLocation()) ;      //位置
		if(orders.get(p).getDistance() > 1000){
			int km = orders.get(p).getDistance() / 1000 ;
			int metres = orders.get(p).getDistance() % 1000 ;
			String kmText = km + "." + String.format(Locale.US, "%03d", metres) ;
			DecimalFormat df = new DecimalFormat("0.00");
			holder.distance.setText(df.format(Double.parseDouble(kmText)));
			holder.unit.setText("km");
		}else{
			holder.distance.setText(orders.get(p).getDistance() + "");
			holder.unit.setText("m");
		}
		if(orders.get(p).getAllowance() != 0){
			holder.allowance.setText("配送补贴" + orders.get(p).getAllowance() + "元");  //配送补贴
		}else{
			holder.allowance.setText("");
		}
		holder.count.setText(orders.get(p).getNum() + "件商品");         //商品件数
    	DecimalFormat df1 = new DecimalFormat("0.0");
		holder.price.setText(df1.format(Double.parseDouble(orders.get(p).getPrice())) + "元");  //商品价格
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(0).getLogo()+"_2w60h60")
		.into(holder.logo);
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(1).getLogo()+"_2w60h60")
		.into(holder.logo2);
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(2).getLogo()+"_2w60h60")
		.into(holder.logo3);
		Picasso.with(context)
		.load(orders.get(p).getGoodsBeanList().get(3).getLogo()+"_2w60h60")
		.into(holder.logo4);
    }
    
    /**
     * Looks up the fourth logo view in addition to the three-goods set.
     */
    private void initFourGoodsHolder(FourGoodsHolder holder ,View v){
    	
    	holder.location = (TextView) v.findViewById(R.id.homeorder_location);
		holder.distance = (TextView) v.findViewById(R.id.homeorder_distance);
		holder.count = (TextView) v.findViewById(R.id.homeorder_items);
		holder.logo = (ImageView) v.findViewById(R.id.imageView1);
		holder.logo2 = (ImageView) v.findViewById(R.id.imageView2);
		holder.logo3 = (ImageView) v.findViewById(R.id.imageView3);
		holder.logo4 = (ImageView) v.findViewById(R.id.imageView4);
		holder.price = (TextView) v.findViewById(R.id.homeorder_price);
		holder.allowance = (TextView) v.findViewById(R.id.homeorder_subsidy);
		holder.footer = (TextView) v.findViewById(R.id.homeorder_instruction);
		holder.unit = (TextView) v.findViewById(R.id.home_distance_unit);
    }
    
    @Override
	public int getItemViewType(int position) {
		// Free slots are four minus the goods count. One goods gives 3 slots and type 0, two give
		// type 1, and three give type 2. Anything else gives type 3, such as 4 or 6 goods (0 or -2
		// slots) or none (4 slots).
		int freeSlots = maxGoodsCount - orders.get(position).getGoodsBeanList().size();
		if(freeSlots == 3)
			return typeOneGoods ;
		else if(freeSlots == 2)
			return typeTwoGoods ;
		else if(freeSlots == 1)
			return typeThreeGoods ;
		else
			return typeFourGoods ;
	}
    
	@Override
	public int getViewTypeCount() {
		// Must cover the four type values 0 to 3 so the list keeps a separate recycle pool for
		// each layout.
		return 4;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView ;
        // The type is computed once and drives inflation, holder lookup and binding, so all three
        // agree for this row.
        int type = getItemViewType(position) ;
        OneGoodsHolder p1 = null ;
        TwoGoodsHolder p2 = null ;
        ThreeGoodsHolder p3 = null ;
        FourGoodsHolder p4 = null ;
        // A new row inflates the layout for its type, builds the holder from it and stores the
        // holder as the tag.
        if(convertView == null){
        	switch(type){
        	case typeOneGoods:
        		// Layouts order_item to order_item4 correspond to types 0 to 3.
        		v = inflater.inflate(R.layout.order_item, parent, false) ;
        		p1 = new OneGoodsHolder() ;
        		initOneGoodsHolder(p1, v) ;
        		v.setTag(p1) ;
        		break ;
        	case typeTwoGoods:
        		v = inflater.inflate(R.layout.order_item2, parent, false) ;
        		p2 = new TwoGoodsHolder() ;
        		initTwoGoodsHolder(p2, v) ;
        		v.setTag(p2) ;
        		break ;
        	case typeThreeGoods:
        		v = inflater.inflate(R.layout.order_item3, parent, false) ;
                p3 = new ThreeGoodsHolder() ;
                initThreeGoodsHolder(p3, v) ;
        		v.setTag(p3) ;
        		break ;
        	case typeFourGoods:
        		v = inflater.inflate(R.layout.order_item4, parent, false) ;
                p4 = new FourGoodsHolder() ;
                initFourGoodsHolder(p4, v) ;
        		v.setTag(p4) ;
        		break ;
        	}
        }else{
        	// A reused row comes from the same type's pool, so its tag holds the holder class
        	// matching this type.
        	switch(type){
        	case typeOneGoods:
        		p1 = (OneGoodsHolder) v.getTag() ;
        		break ;
        	case typeTwoGoods:
        		p2 = (TwoGoodsHolder) v.getTag() ;
        		break ;
        	case typeThreeGoods:
        		p3 = (ThreeGoodsHolder) v.getTag() ;
        		break ;
        	case typeFourGoods:
        		p4 = (FourGoodsHolder) v.getTag() ;
        		break ;
        	}
        }
        
        // Only the holder set above for this type is non-null, and exactly that one is bound.
        switch (type) {
		case typeOneGoods:
			bindOneGoods(p1, position) ;
			break;
		case typeTwoGoods:
			bindTwoGoods(p2, position) ;
			break;
		case typeThreeGoods:
			bindThreeGoods(p3, position) ;
			break;
		case typeFourGoods:
			bindFourGoods(p4, position) ;
			break;
		}

        return v;
    }
}
