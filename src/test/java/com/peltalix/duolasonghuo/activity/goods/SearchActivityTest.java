package com.peltalix.duolasonghuo.activity.goods;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.base.MyApplication;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.gson.Gson_Goods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void searchingAFoundBrandListsItsGoods() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView brands = (ListView) search.findViewById(R.id.listview_brand);
        // Waits until every brand on the server is listed; which brand comes first depends on the
        // order of the stub's brand data.
        TestSupport.await(() -> brands.getAdapter().getCount() == server.brands().size());
        assertEquals("清泉", brands.getAdapter().getItem(0));

        ((EditText) search.findViewById(R.id.et_search_key)).setText("清泉");
        search.findViewById(R.id.tv_compiled_search).performClick();
        ListView result = (ListView) search.findViewById(R.id.listview_result_search);
        TestSupport.await(() -> result.getVisibility() == View.VISIBLE);
        HeaderViewListAdapter goods = (HeaderViewListAdapter) result.getAdapter();
        // The wrapped adapter holds only the goods, while the HeaderViewListAdapter itself also
        // counts the footer row.
        assertEquals(2, goods.getWrappedAdapter().getCount());
        assertEquals("清泉可乐", ((Gson_Goods.Result) goods.getWrappedAdapter().getItem(0)).getName());
    }

    @Test
    public void aKeyboardSearchReplacesTheEarlierResults() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText key = (EditText) search.findViewById(R.id.et_search_key);
        HeaderViewListAdapter goods = searchByButton(search, "清泉", 2);

        key.setText("果园");
        // IME_ACTION_SEARCH stands for the keyboard's search key, which must search just as the
        // button does.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> goods.getWrappedAdapter().getCount() == 1);
        assertEquals("果园橙汁", ((Gson_Goods.Result) goods.getWrappedAdapter().getItem(0)).getName());
    }

    @Test
    public void anEmptyNextPageKeepsTheResultsAndANewSearchStartsFromPageOne() throws Exception {
        // Eighteen copies of goods 1, plus the two goods that already match the key, give twenty
        // results. The footer therefore offers a further page, and the server has nothing left for
        // it.
        TestSupport.addGoodsCopies(server, "1", 18);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        HeaderViewListAdapter goods = searchByButton(search, "清泉", 20);
        ListView result = (ListView) search.findViewById(R.id.listview_result_search);
        // The last row of the outer adapter is the footer; its first child is the clickable part,
        // and that part's second child holds the label.
        ViewGroup footer = (ViewGroup) ((ViewGroup) goods.getView(goods.getCount() - 1, null, result)).getChildAt(0);
        footer.performClick();
        // The wait ends when the footer hides or the result list goes away. The asserts then
        // require that neither happened: the list and the more label stay, and the twenty goods
        // remain.
        TestSupport.await(() -> footer.getVisibility() == View.GONE || result.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("查看更多", ((TextView) footer.getChildAt(1)).getText().toString());
        assertEquals(20, goods.getWrappedAdapter().getCount());

        // A new key must start again from page one: after the empty page, searching again must
        // show the single matching good.
        searchByButton(search, "果园", 1);
        assertEquals("果园橙汁", ((Gson_Goods.Result) goods.getWrappedAdapter().getItem(0)).getName());
    }

    @Test
    public void aRefusedOrFailedSearchLeavesTheLoadingState() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View loading = search.findViewById(R.id.layout_loading);
        View noResult = search.findViewById(R.id.tv_noresult_search);
        String hash = MyApplication.getSharePrefsData("hash");
        // An unknown session hash makes the server refuse the search; the real hash is kept so it
        // can be restored for the second half.
        MyApplication.updataSharePrefsData("hash", "expired");
        ((EditText) search.findViewById(R.id.et_search_key)).setText("清泉");
        search.findViewById(R.id.tv_compiled_search).performClick();
        TestSupport.await(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noResult.getVisibility());

        MyApplication.updataSharePrefsData("hash", hash);
        // With the server stopped, the request fails outright. The loading state must show right
        // after the click and be cleared when the failure comes back, again ending on the
        // no-result text.
        server.stop();
        search.findViewById(R.id.tv_compiled_search).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestSupport.await(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noResult.getVisibility());
    }

    /** Searches the key with the search button and waits for the given number of goods. */
    private static HeaderViewListAdapter searchByButton(SearchActivity search, String key, int count) throws Exception {
        ((EditText) search.findViewById(R.id.et_search_key)).setText(key);
        search.findViewById(R.id.tv_compiled_search).performClick();
        ListView result = (ListView) search.findViewById(R.id.listview_result_search);
        HeaderViewListAdapter goods = (HeaderViewListAdapter) result.getAdapter();
        TestSupport.await(() -> result.getVisibility() == View.VISIBLE && goods.getWrappedAdapter().getCount() == count);
        return goods;
    }
}
