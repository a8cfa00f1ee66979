/*
 * Screen for searching goods. It starts by showing recommended brand names fetched from the
 * server. A brand tap, the search button or the keyboard's search key posts the edit box text to
 * the search endpoint, and results come back in pages of 20 in a pull-to-load list. setState
 * switches between four exclusive view states: brand list, loading, no result and results. The
 * fields page, isLoadMore and isSearchClick decide whether a response replaces or extends the list
 * and how a failure is shown. A result's price is edited in ChangePriceActivtiy and patched back
 * into the list on return.
 */
package com.peltalix.duolasonghuo.activity.goods;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.BrandAdapter;
import com.peltalix.duolasonghuo.adapter.RightGoodsAdapter;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.ui.activity.orders.ChangePriceActivtiy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements XListViewListener so that a pull-up on the result list calls onLoadMore here.
 */
public class SearchActivity extends FragmentActivity implements XListViewListener {

	/********************************************　控件声明　***************************************/
	private EditText et_key_search;// key搜索
	private LinearLayout layout_loading, layout_brand_search;// loading加载中,品牌搜索
	private TextView tv_noresult_search, tv_compiled_search;// 没有结果,编辑
	private ListView listview_brand;// 品牌listview
	private XListView listview_result_search;// 搜索出来的商品结果

	/******************************************　BEAN声明　**************************************/
	private List<String> list_brand;// 品牌名称集合
	/**
	 * Backs rightGoodsAdapter, which holds this same list, so the list is cleared and appended in
	 * place and each change is followed by notifyDataSetChanged instead of a new list.
	 */
	private List<Gson_Goods.Result> goods_list;// 右侧商品集合(服务器)
	private BrandAdapter brandAdapter;// 品牌adapter
	private RightGoodsAdapter rightGoodsAdapter;// 商品listview
													// adapter

	/******************************************　变量声明　**************************************/
	private int page = 1;
	/**
	 * Set only by onLoadMore and cleared by the next searchGoods, so it tells that one call to
	 * keep the current page and results instead of starting over at page 1; page itself is the
	 * page number sent with the request.
	 */
	private boolean isLoadMore = false;
	/**
	 * True while the first page of a fresh search is pending. In that state the response replaces
	 * goods_list, and both an empty reply and a failure show the no-result view. Cleared once a
	 * non-empty first page arrives.
	 */
	private boolean isSearchClick = false;

	/******************************************　常量声明　**************************************/
	private static final int ENTER = 0;
	/**
	 * View states for setState: ENTER shows the brand list, LOADING the spinner, NORESULT the
	 * empty message and RESULT the goods list.
	 */
	private static final int LOADING = 1;
	private static final int NORESULT = 2;
	private static final int RESULT = 3;

	/*************************************************　函数声明　********************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window feature and orientation are set before super.onCreate and before initView calls
		// setContentView, since a window feature cannot be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		initView();
		initData();
		setState(ENTER);// 初始界面就显示品牌列表
		addListener();// 添加各种监听
	}

	private void initView() {
		setContentView(R.layout.activity_search);
		findViewByID();
		// 初始化品牌列表
		initBrandList();
		// 初始化搜索结果列表
		initResultList();
	}

	private void initBrandList() {
		list_brand = new ArrayList<String>();
		brandAdapter = new BrandAdapter(this, list_brand);
		// setOverScrollMode exists from Gingerbread (API 9) on, so older devices skip it; the SDK
		// level is parsed from the string form of the version.
		if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			listview_brand.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		listview_brand.setAdapter(brandAdapter);
	}

	private void initResultList() {
		// Only pull-up loading is used; pull-down refresh is off, which is why onRefresh is empty.
		listview_result_search.setPullLoadEnable(true);
		listview_result_search.setPullRefreshEnable(false);
		goods_list = new ArrayList<Gson_Goods.Result>();
		rightGoodsAdapter = new RightGoodsAdapter(this, goods_list);
		listview_result_search.setAdapter(rightGoodsAdapter);
		listview_result_search.setXListViewListener(this);
	}

	private void findViewByID() {
		et_key_search = (EditText) findViewById(R.id.et_search_key);
		tv_compiled_search = (TextView) findViewById(R.id.tv_compiled_search);
		layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
		tv_noresult_search = (TextView) findViewById(R.id.tv_noresult_search);
		layout_brand_search = (LinearLayout) findViewById(R.id.layout_brand_search);
		listview_brand = (ListView) findViewById(R.id.listview_brand);
		listview_result_search = (XListView) findViewById(R.id.listview_result_search);
	}

	/**
	 * The search view refuses empty text with a toast, and ids other than the two handled are
	 * ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			SwitchPageHelper.finishThisActivityOutRight(this);
			break;
		case R.id.tv_compiled_search:
			if (et_key_search.getText().length() == 0) {
				Toast.makeText(this, "请输入您要搜索的内容", Toast.LENGTH_LONG).show();
			} else {
				isSearchClick = true;
				searchGoods();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 搜索商品
	 */
	private void searchGoods() {
		// A fresh search (any call not preceded by onLoadMore) restarts at page 1 and shows the
		// loading view; a load-more call keeps page as onLoadMore advanced it and leaves the list
		// visible.
		if (!isLoadMore) {
			page = 1;
			isSearchClick = true;
			setState(LOADING);
		}
		// Reset now so the next call counts as a fresh search unless onLoadMore sets it again.
		isLoadMore = false;
		StringRequest searchGoods = new StringRequest(Request.Method.POST, "https://api.wholesale.example/search/wholesaler",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						try {
							JSONObject objectRoot = new JSONObject(result);
							if (objectRoot.getInt("code") == 200) {
								JSONArray array = objectRoot.getJSONArray("result");
								// An empty page means no matches for a fresh search. For a
								// load-more it means the end of the data, so pulling is switched
								// off.
								if (array.length() == 0) {
									if (isSearchClick) {
										setState(NORESULT);
									} else {
										listview_result_search.setPullLoadEnable(false);
										onLoad();
									}
								} else {
									// For example, a fresh search clears the previous results
									// before adding page 1, while later pages (isSearchClick
									// false) are appended after them.
									if (isSearchClick) {
										goods_list.clear();
										isSearchClick = false;
									}
									setState(RESULT);
									// The same response text is parsed a second time, now into
									// Gson_Goods, to get typed items.
									Gson_Goods goods = GsonHelper.getPerson(result, Gson_Goods.class);
									goods_list.addAll(goods.getResult());
									rightGoodsAdapter.notifyDataSetChanged();
									// A page shorter than the 20 asked for is taken as the last
									// one: 20 items keep pull-up loading on, 7 turn it off.
									if (goods.getResult().size() < 20) {
										listview_result_search.setPullLoadEnable(false);
									} else {
										listview_result_search.setPullLoadEnable(true);
									}
									onLoad();
								}
							} else {
								// optString gives an empty string when error_text is absent, so
								// the toast can be blank.
								searchFailed(objectRoot.optString("error_text"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						searchFailed("网络不佳");
					}
				}) {
			// Sent as form fields; q and page are read when Volley builds the body, giving the
			// text and page number at that moment. limit matches the 20 checked in onResponse.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("hash", MyApplication.getSharePrefsData("hash"));
				params.put("q", et_key_search.getText().toString());
				params.put("page", page + "");
				params.put("limit", 20 + "");
				return params;
			}
		};
		// Queued on the app-wide Volley queue, whose listeners run on the main thread, so they can
		// touch views directly.
		MyApplication.requestQueue.add(searchGoods);
	}

	/**
	 * 搜索失败: 新的搜索显示没有结果, 加载更多退回原页
	 */
	private void searchFailed(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		// A failed fresh search shows the no-result view. A failed load-more undoes onLoadMore's
		// increment: if page 3 fails, page goes back to 2 and the next pull asks for 3 again.
		if (isSearchClick) {
			setState(NORESULT);
		} else {
			page--;
			onLoad();
		}
	}

	/**
	 * 设置当前页面所处的状态
	 */
	public void setState(int position) {
		// Each state makes exactly one of the four views visible and hides the rest; a value other
		// than the four constants changes nothing.
		if (position == ENTER) {
			layout_loading.setVisibility(View.GONE);
			tv_noresult_search.setVisibility(View.GONE);
			listview_result_search.setVisibility(View.GONE);
			layout_brand_search.setVisibility(View.VISIBLE);
		}
		if (position == LOADING) {
			layout_loading.setVisibility(View.VISIBLE);
			tv_noresult_search.setVisibility(View.GONE);
			listview_result_search.setVisibility(View.GONE);
			layout_brand_search.setVisibility(View.GONE);
		}
		if (position == NORESULT) {
			layout_loading.setVisibility(View.GONE);
			tv_noresult_search.setVisibility(View.VISIBLE);
			listview_result_search.setVisibility(View.GONE);
			layout_brand_search.setVisibility(View.GONE);
		}
		if (position == RESULT) {
			layout_loading.setVisibility(View.GONE);
			tv_noresult_search.setVisibility(View.GONE);
			listview_result_search.setVisibility(View.VISIBLE);
			layout_brand_search.setVisibility(View.GONE);
		}
	}

	private void initData() {
		getBrandList();
	}

	/**
	 * 获取品牌列表
	 */
	private void getBrandList() {
		// Brand names arrive as a JSON string array and are appended to list_brand. An empty
		// array, a non-200 code, a parse error or a network error leave the list as it was.
		StringRequest getBrandList = new StringRequest(Request.Method.POST, "https://api.wholesale.example/search/recommend",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {
							JSONObject rootObject = new JSONObject(result);
							if (rootObject.getInt("code") == 200) {
								JSONArray array = rootObject.getJSONArray("result");
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										list_brand.add(array.getString(i));
									}
									brandAdapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("hash", MyApplication.getSharePrefsData("hash"));
				return params;
			}
		};
		MyApplication.requestQueue.add(getBrandList);
	}

	private void addListener() {
		// Clearing the box goes back to the brand list and drops old results and paging; typing
		// only hides the brand list and does not search.
		et_key_search.addTextChangedListener(new TextWatcher() {
			// Holds the text passed to onTextChanged, which Android calls before afterTextChanged,
			// so temp is set by the time it is read.
			CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					layout_brand_search.setVisibility(View.GONE);
				} else {
					listview_result_search.setVisibility(View.GONE);
					layout_brand_search.setVisibility(View.VISIBLE);
					tv_noresult_search.setVisibility(View.GONE);
					// page and goods_list are reset so the next search starts from page 1 with an
					// empty list.
					page = 1;
					goods_list.clear();
					rightGoodsAdapter.notifyDataSetChanged();
				}
			}
		});

		// 修改价格按钮点击
		rightGoodsAdapter.setOnPriceButtonClickLinstener(new RightGoodsAdapter.OnPriceButtonClickLinstener() {

			@Override
			public void OnPriceButtonClick(View button, View price, String id) {
				// Passes the item id and its shown price with request code 0; the zero transition
				// turns the opening animation off.
				Intent intent = new Intent(SearchActivity.this, ChangePriceActivtiy.class);
				intent.putExtra("goods_id", id);
				intent.putExtra("price", ((TextView) price).getText());
				startActivityForResult(intent, 0);
				overridePendingTransition(0, 0);
			}
		});

		// 软键盘的回车搜索事件
		et_key_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Unlike the search button, this path sends the request even when the box is
				// empty.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchGoods();
					return true;
				}
				return false;
			}
		});

		// 品牌列表点击事件
		listview_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_brand_name = (TextView) view.findViewById(R.id.tv_brand_name);
				// setText fires the TextWatcher, which hides the brand list; searchGoods then
				// shows the loading view and searches for the brand name.
				et_key_search.setText(tv_brand_name.getText().toString());
				searchGoods();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 修改价格返回数据页面设置
		if (resultCode == RESULT_OK) {
			// Any RESULT_OK is treated as a price change, whatever the request code; each list
			// entry whose id equals goods_id gets the new quoted price.
			String goods_id = data.getStringExtra("goods_id");
			String price = data.getStringExtra("price");
			for (int i = 0; i < goods_list.size(); i++) {
				if (goods_id.equals(goods_list.get(i).getId())) {
					goods_list.get(i).setQuoted_price(price);
					rightGoodsAdapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The page is advanced first because searchGoods sends this number; searchFailed steps it
		// back if the request fails.
		page++;
		isLoadMore = true;
		searchGoods();
	}

	private void onLoad() {
		// Stops both the header and footer animations and stamps the refresh time; called after
		// each load-more outcome.
		listview_result_search.stopRefresh();
		listview_result_search.stopLoadMore();
		listview_result_search.setRefreshTime(GetTimeUtil.getTime());
	}
}
