/*
 * Tests the goods list of one category for a logged-in shop: brand filtering from a popup, the
 * brand list on the search screen and price changes. setUp opens category "1" and waits until its
 * three goods and the category's cached brands are loaded, so each test begins from the same
 * loaded list. Price changes go through ChangePriceActivtiy, whose result is fed back by hand, and
 * the quote is checked on the server.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.ui.view.BrandPopWin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest extends ServerTest {

    /**
     * Rebuilt by setUp before every test, so tests do not share list or filter state.
     */
    private GoodsListActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "13800000001");
        Intent intent = new Intent().putExtra("title_name", "饮料").putExtra("cid", "1");
        activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        // Both the goods and the brand cache under BrandPopWin.CACHE_KEY must be present, or the
        // brand popup would open with no rows.
        TestSupport.await(() -> activity.goodsList.size() == 3 && activity.appHelper.getString(BrandPopWin.CACHE_KEY).length() > 0);
    }

    @Test
    public void brandFilterNarrowsTheCategory() throws Exception {
        activity.findViewById(R.id.all_brand).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The brand list is the first child of the popup's content view.
        ListView brands = (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        // The brand at position 2 has one good in this category, 果园橙汁.
        brands.performItemClick(null, 2, 2);
        TestSupport.await(() -> activity.goodsList.size() == 1);
        assertEquals("果园橙汁", activity.goodsList.get(0).getName());
    }

    @Test
    public void searchShowsOnlyTheBrandListReplyNotTheCategorysBrands() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.onWindowFocusChanged(true);
        // The category's brand cache is filled but the search screen shows none, so it reads only
        // the "brand" key.
        assertEquals(0, search.brandList.size());
        TestSupport.await(() -> activity.appHelper.getString("brand").length() > 0);
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        again.onWindowFocusChanged(true);
        // Once the "brand" reply is cached, a new search screen lists its two brands.
        assertEquals(2, again.brandList.size());
    }

    @Test
    public void keptPriceShowsInTheList() throws Exception {
        // Adapter position 3 holds goodsList index 2, the entry checked at the end; its good has
        // id "3" on the server.
        activity.listView.getAdapter().getView(3, null, activity.listView).findViewById(R.id.button_goods_price).performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        ChangePriceActivtiy price = Robolectric.buildActivity(ChangePriceActivtiy.class, change).setup().get();
        price.priceEdit.setText("9.5");
        price.confirmButton.performClick();
        TestSupport.await(price::isFinishing);
        // The server stores the quote with two decimals, "9.50".
        assertEquals("9.50", server.user("13800000001").getAsJsonObject("quotes").getAsJsonObject("3").get("quoted_price").getAsString());
        // The result is passed back by hand, since separately built activities do not deliver
        // results to each other.
        shadowOf(activity).receiveResult(change, Activity.RESULT_OK, shadowOf(price).getResultIntent());
        // The list keeps the price as typed, "9.5", taken from the result intent.
        assertEquals("9.5", activity.goodsList.get(2).getQuoted_price());
    }

    @Test
    public void badPriceIsRefused() {
        Intent intent = new Intent().putExtra("goods_id", "1").putExtra("price", "0");
        ChangePriceActivtiy price = Robolectric.buildActivity(ChangePriceActivtiy.class, intent).setup().get();
        // A text that is not a number gets the invalid-price toast.
        price.priceEdit.setText("1.2.3");
        price.confirmButton.performClick();
        assertEquals("您输入的价格不合法！", ShadowToast.getTextOfLatestToast());
        // 1000.5 parses but is refused with a different toast, so the amount is checked apart from
        // its format.
        price.priceEdit.setText("1000.5");
        price.confirmButton.performClick();
        assertEquals("请合理报价", ShadowToast.getTextOfLatestToast());
        // An empty price sends nothing and simply closes the screen.
        price.priceEdit.setText("");
        price.confirmButton.performClick();
        assertEquals(true, price.isFinishing());
    }
}
