package com.peltalix.duolasonghuo.activity.goods;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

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
        TestSupport.await(() -> brands.getAdapter().getCount() == server.brands().size());
        assertEquals("清泉", brands.getAdapter().getItem(0));

        ((EditText) search.findViewById(R.id.et_search_key)).setText("清泉");
        search.findViewById(R.id.tv_compiled_search).performClick();
        ListView result = (ListView) search.findViewById(R.id.listview_result_search);
        TestSupport.await(() -> result.getVisibility() == View.VISIBLE);
        HeaderViewListAdapter goods = (HeaderViewListAdapter) result.getAdapter();
        assertEquals(2, goods.getWrappedAdapter().getCount());
        assertEquals("清泉可乐", ((Gson_Goods.Result) goods.getWrappedAdapter().getItem(0)).getName());
    }
}
