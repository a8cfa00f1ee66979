/*
 * Shows a paged list of goods for the category whose id and title arrive as intent extras, with
 * header controls that open a brand or price filter popup. Requests go through ApiClient with a
 * callback and a response listener built from this activity. The non-private methods such as
 * showGoods, showEmptyView, hideLoadingView and stopRefreshing can be reached by those
 * same-package listener objects. goodsList is shared by reference with the adapter, so results
 * appended to it appear after notifyDataSetChanged. initView must run before initListener, because
 * the listeners are attached to sortLayout and goodsAdapter, which are created there.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.RightGoodsAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.listener.OrderCallback;
import com.peltalix.duolasonghuo.ui.view.BrandPopWin;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements
		XListViewListener {
	public String saleType;
	LinearLayout sortLayout;
	TextView submitButton;

	TextView offShelfText;

	XListView listView;
	RightGoodsAdapter goodsAdapter;
	List<Gson_Goods.ResultEntity> goodsList;
	boolean isRefresh = true;
	/**
	 * Page counter for paging. It starts at 1 and only onLoadMore advances it; showGoods treats
	 * page 1 with no results as the empty case.
	 */
	public int page = 1;
	boolean isSaleMode = false;
	AppHelper appHelper;
	Handler handler = new GoodsListHandler(this);
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private TextView allBrandText;
	private TextView allPriceText;
	private BrandPopWin brandPopWin;
	/**
	 * Price bounds handed to BrandPopWin when it is first built; later changes here do not reach
	 * an already created popup.
	 */
	String priceMin = "0";
	String priceMax = "0";
	public String statusFilter;
	private String titleName;
	String categoryId;
	boolean loadingMore;
	public String brandId;
	String searchKey;

	/**
	 * Highlights the header chosen by flag (0 brand, 1 price) and shows the shared popup anchored
	 * under the price header. The popup is built lazily once and reused, with setType switching
	 * its mode. The dismiss listener is replaced on each call and receives the same flag. Any
	 * other flag skips the highlight but still shows the popup.
	 */
	private void showBrandPopup(int flag) {
		int textId = R.color.brand_choose_text;
		ColorStateList colorStateList = getResources()
				.getColorStateList(textId);

		if (flag == 0) {
			((TextView) findViewById(R.id.all_good_text))
					.setTextColor(colorStateList);
			((ImageView) findViewById(R.id.choose_all_brand))
					.setBackgroundResource(R.mipmap.brand_select);
		}
		if (flag == 1) {
			((TextView) findViewById(R.id.all_price_text))
					.setTextColor(colorStateList);
			((ImageView) findViewById(R.id.choose_all_price))
					.setBackgroundResource(R.mipmap.brand_select);
		}
		if (brandPopWin == null)
			brandPopWin = new BrandPopWin(GoodsListActivity.this,
					allBrandText, allPriceText, priceMin, priceMax);
		brandPopWin.setType(flag);
		LinearLayout layout = (LinearLayout) findViewById(R.id.all_price);

		brandPopWin.showPopup(layout);
		brandPopWin.setOnDismissListener(new BrandPopDismissListener(this, flag));
	}

	/**
	 * Switches on v.getId(); the id argument is not read.
	 */
	public void onClick(View v, int id) {
		switch (v.getId()) {
		case R.id.all_brand:
			// 品牌排序
			showBrandPopup(0);
			break;
		case R.id.all_price:
			showBrandPopup(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_right_goods;
	}

	@Override
	public String getTitleText() {
		// The title is requested from here, so reading the extras at this point also fills
		// categoryId; with no extras both stay null.
		readIntentExtras();
		return titleName;
	}

	/**
	 * When isLoading is true, the loading view replaces the list and off-shelf mode is reset
	 * before the request. When it is false, as for load-more, the list stays on screen.
	 */
	public void loadGoods(final boolean isLoading) {
		if (isLoading) {
			showLoadingState();
		}
		ApiClient.requestGoods(
				GoodsListActivity.this, createCallback(),
				new GoodsResponseListener(this,
						this, isLoading));
	}

	@Override
	public void initView() {
		appHelper = AppHelper.getInstance(this);
		listView = (XListView) findViewById(R.id.right_goods_list);

		allBrandText = (TextView) findViewById(R.id.all_good_text);
		allPriceText = (TextView) findViewById(R.id.all_price_text);
		// The tags hold the default labels of the two header texts, which are also handed to
		// BrandPopWin.
		allBrandText.setTag("所有商品");
		allPriceText.setTag("全部");
		sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
		offShelfText = (TextView) findViewById(R.id.sale_goods_operation);
		bindEmptyViews();
		initAdapter();
	}

	public void loadSaleGoods(final boolean isLoading) {
		if (isLoading)
			showLoadingState();

		ApiClient.requestSaleGoods(
				GoodsListActivity.this, createCallback(),
				new SaleGoodsResponseListener(this,
						this, isLoading));
	}

	@Override
	public void initListener() {
		findViewById(R.id.all_brand).setOnClickListener(this);
		findViewById(R.id.all_price).setOnClickListener(this);

		sortLayout.setOnClickListener(new SortLayoutClickListener(this));
		goodsAdapter
				.setOnItemClickListener(new GoodsItemClickListener(this));

		goodsAdapter
				.setOnOperationListener(new GoodsOperationListener(this));
	}

	private void initAdapter() {
		// Pull-to-refresh stays off throughout; pull-to-load is switched on later by showGoods
		// once a full page arrives.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		goodsList = new ArrayList<Gson_Goods.ResultEntity>();
		goodsAdapter = new RightGoodsAdapter(this, goodsList);
		listView.setAdapter(goodsAdapter);
		listView.setXListViewListener(this);
	}

	/**
	 * A null response is ignored. Page 1 with zero results shows the empty view. Otherwise results
	 * are appended, and pull-load stays on only for a full page of 20 or more: 20 items enable
	 * loading page 2, while 15 items disable it.
	 */
	void showGoods(Gson_Goods goods) {
		if (goods != null) {
			if (page == 1 && goods.getResult().size() == 0) {
				showEmptyView();
			} else {
				if (goods.getResult().size() < 20) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				goodsList.addAll(goods.getResult());
				goodsAdapter.notifyDataSetChanged();
				showGoodsView();
			}
		}
	}

	@Override
	public void initData() {
		loadGoods(true);
		loadBrandList();
		loadGoodsInfo();
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			titleName = extras.getString("title_name");
			categoryId = extras.getString("cid");
		}
	}

	/**
	 * The message depends on the filters. Neither brandId nor saleType set gives the plain
	 * no-goods text; brandId alone gives the no-quoted-goods text; any saleType gives the
	 * no-promotion text.
	 */
	void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		if (StringUtils.isEmpty(brandId) && StringUtils.isEmpty(saleType)) {
			emptyText.setText("暂无商品");
		} else if (StringUtils.isNotEmpty(brandId)
				&& StringUtils.isEmpty(saleType)) {
			emptyText.setText("暂无报价商品");
		} else {
			emptyText.setText("暂无促销商品");
		}

	}

	private void showLoadingState() {
		findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// Each loading pass resets the off-shelf label and turns the adapter's off-shelf mode off.
		offShelfText.setText("下架");
		goodsAdapter.setOffShelf(false);
	}

	final void hideLoadingView() {
		findViewById(R.id.loading_view).setVisibility(View.GONE);
	}

	private void showGoodsView() {
		listView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	private OrderCallback createCallback() {
		return new GoodsListCallback(
				this);
	}

	private void bindEmptyViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyText = (TextView) findViewById(R.id.sale_operation);
	}

	@Override
	public void onScrollChanged() {

	}

	/**
	 * Ends both the header and footer animations and stamps the current time as the last refresh.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getCurrentTime());
	}

	@Override
	public void onLoadMore() {
		// Advances the page before the request so the callback asks for the next page; loadingMore
		// and isRefresh record that this is an append, not a reload.
		page++;
		isRefresh = false;
		loadingMore = true;
		// isSaleMode picks between the sale goods request and the plain goods request.
		if (isSaleMode) {
			loadSaleGoods(false);
		} else {
			loadGoods(false);
		}
	}

	public void loadBrandList() {
		ApiClient.requestBrandList(
				GoodsListActivity.this,
				new BrandListCallback(this),
				new BrandListResponseListener(this,
						this));

	}

	private void loadGoodsInfo() {
		ApiClient.requestGoods(
				GoodsListActivity.this,
				new GoodsInfoCallback(this),
				new GoodsInfoResponseListener(this, this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK, the returned goods_id, price and is_sale update every list entry with that
		// id. The loop does not stop at the first match, so duplicate entries are all updated.
		if (resultCode == RESULT_OK) {
			String goodsId = data.getStringExtra("goods_id");
			String price = data.getStringExtra("price");
			String isSale = data.getStringExtra("is_sale");
			for (int i = 0; i < goodsList.size(); i++) {
				if (goodsId.equals(goodsList.get(i).getId())) {
					goodsList.get(i).setQuoted_price(price);
					goodsList.get(i).setIs_sale(isSale);
					goodsAdapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	Button offShelfOperation;

}
