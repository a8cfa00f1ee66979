/*
 * Tests SearchActivity for a logged-in shop: keyword search, tapping a brand to filter results and
 * paging with load-more. A search is fired with the keyboard search action on searchInput, and
 * results are read from goodsList after TestSupport.await. The brand list comes from the "brand"
 * entry of AppHelper, which is filled once a search screen gains window focus.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void keywordFindsGoodsAndOpensTheirDetail() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchInput.setText("橙汁");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> activity.goodsList.size() == 1);
        assertEquals("果园橙汁", activity.goodsList.get(0).getName());
        // Adapter position 1 is the first goods row, here goods id "3".
        activity.goodsListView.getAdapter().getView(1, null, activity.goodsListView).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole goods object as a serializable extra, not just its
        // id.
        assertEquals("3", ((Gson_Goods.ResultEntity) detail.getSerializableExtra("goods")).getId());

        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        goods.findViewById(R.id.btn_goods_price).performClick();
        // The price button passes the goods id on as a string extra.
        assertEquals("3", shadowOf(goods).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void aBrandTapKeepsOnlyThatBrandsGoods() throws Exception {
        // The first screen's focus only triggers the brand request; a second screen is built after
        // the reply is cached.
        Robolectric.buildActivity(SearchActivity.class).setup().windowFocusChanged(true);
        // getString is expected to return null until the brand reply is stored.
        TestSupport.await(() -> AppHelper.getInstance(RuntimeEnvironment.getApplication()).getString("brand") != null);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().windowFocusChanged(true).get();
        activity.searchInput.setText("清泉");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> activity.goodsList.size() == 2);
        // The first block of lay_content holds the brand grid.
        GridView drinks = (GridView) ((ViewGroup) activity.findViewById(R.id.lay_content)).getChildAt(0).findViewById(R.id.grid_brand);
        // The brand at position 1 has none of the two goods found, so the list becomes empty.
        drinks.performItemClick(null, 1, 1);
        assertEquals(0, activity.goodsList.size());
    }

    @Test
    public void loadMoreBringsTheNextPageAndANewSearchStartsAtTheFirst() throws Exception {
        // With 21 extra copies, 22 goods match: one page of 20 and then 2 more.
        TestSupport.addGoodsCopies(server, "3", 21);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchInput.setText("橙汁");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> activity.goodsList.size() == 20);
        activity.onLoadMore();
        // Waits for any change, then checks the exact count of 22, so an extra page or a doubled
        // page would fail.
        TestSupport.await(() -> activity.goodsList.size() != 20);
        assertEquals(22, activity.goodsList.size());
        // The last of the 22 is a copy whose id is "120".
        assertEquals("120", activity.goodsList.get(21).getId());
        // canSearch is set so the repeated search is allowed to run.
        activity.canSearch = true;
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> activity.goodsList.size() != 22);
        // A new search starts again from the first page, so the first good is the original id "3".
        assertEquals("3", activity.goodsList.get(0).getId());
    }
}
