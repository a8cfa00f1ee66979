/*
 * Hosts the goods fragment in a bare activity and checks its two-level browsing against the test
 * server. The screen has a kind title, a left subcategory list and a right goods list wrapped with
 * a footer. The tests cover switching kinds through the title popup and opening the popup before
 * categories load. They also cover a category request refused under a bad hash, and retrying a
 * refused next-page load from the footer.
 */
package com.peltalix.duolasonghuo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.helper.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsFragmentTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void aChosenKindAndSubcategoryListTheirGoods() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsFragment goods = new GoodsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commit();
        // Running the transaction at once makes getView() non-null for the lookups that follow.
        host.getSupportFragmentManager().executePendingTransactions();
        TextView kind = (TextView) goods.getView().findViewById(R.id.title_text_center);
        ListView right = (ListView) goods.getView().findViewById(R.id.list_right);
        // The right list carries header or footer views, so the goods adapter is unwrapped here.
        // The test keeps this one instance, so later checks assume the fragment refills it rather
        // than replacing it.
        ListAdapter shown = ((HeaderViewListAdapter) right.getAdapter()).getWrappedAdapter();
        TestSupport.await(() -> "饮料".equals(kind.getText().toString()) && shown.getCount() == 2);

        ListView left = (ListView) goods.getView().findViewById(R.id.list_left);
        // Subcategory 1 of 饮料 is expected to hold a single item, 果园橙汁.
        shadowOf(left).performItemClick(1);
        TestSupport.await(() -> shown.getCount() == 1);
        assertEquals("果园橙汁", ((Gson_Goods.Result) shown.getItem(0)).getName());

        goods.getView().findViewById(R.id.ll_goods_title_pop).performClick();
        PopupWindow kinds = shadowOf(host.getApplication()).getLatestPopupWindow();
        ListView kindList = (ListView) kinds.getContentView().findViewById(R.id.listview);
        // The popup list's rows are laid out first so that the item click has a view to act on.
        shadowOf(kindList).populateItems();
        shadowOf(kindList).performItemClick(1);
        TestSupport.await(() -> shown.getCount() == 1 && "麦香苏打饼干".equals(((Gson_Goods.Result) shown.getItem(0)).getName()));
        assertEquals("零食", kind.getText().toString());
    }

    @Test
    public void theKindsOpenBeforeTheCategoriesArriveAndTheTitleComesWhenTheCacheIsEmpty() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty string is cached under the category key before the fragment opens.
        ACache.get(host).put(BaseConfig.HOME_GRID_DATA, "");
        GoodsFragment goods = open(host);
        // The popup opens right away, before any category reply arrives; the title must still
        // settle on 饮料.
        goods.getView().findViewById(R.id.ll_goods_title_pop).performClick();
        TextView kind = (TextView) goods.getView().findViewById(R.id.title_text_center);
        TestSupport.await(() -> "饮料".equals(kind.getText().toString()));
    }

    @Test
    public void aCategoryReplyRefusedOnceIsAskedForAgain() throws Exception {
        String hash = MyApplication.getSharePrefsData("hash");
        // Swapping in a bad hash makes the server refuse the first fragment's category request.
        MyApplication.updataSharePrefsData("hash", "expired");
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        open(first);
        // Lets 1.5 s of wall-clock time pass so the refused reply is handled before the hash is
        // restored.
        long until = System.currentTimeMillis() + 1500;
        TestSupport.await(() -> System.currentTimeMillis() > until);

        MyApplication.updataSharePrefsData("hash", hash);
        // A second fragment, opened with the real hash, must load the categories and show 饮料.
        GoodsFragment goods = open(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        TextView kind = (TextView) goods.getView().findViewById(R.id.title_text_center);
        TestSupport.await(() -> "饮料".equals(kind.getText().toString()));
    }

    @Test
    public void aRefusedNextPageCanBeLoadedAgain() throws Exception {
        // After 19 copies of goods 1 are added, the first load is expected to hold 20 rows and the
        // next page one more, 21 in all.
        TestSupport.addGoodsCopies(server, "1", 19);
        GoodsFragment goods = open(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        ListView right = (ListView) goods.getView().findViewById(R.id.list_right);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) right.getAdapter();
        TestSupport.await(() -> adapter.getWrappedAdapter().getCount() == 20);
        // The footer sits at the adapter's last position; its first child is the clickable group,
        // whose child 1 holds the label text.
        ViewGroup footer = (ViewGroup) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, right)).getChildAt(0);

        String hash = MyApplication.getSharePrefsData("hash");
        MyApplication.updataSharePrefsData("hash", "expired");
        footer.performClick();
        // Under the bad hash the next-page request fails with the 访问失败 toast. The footer label
        // must return to 查看更多 so that it can be tapped again.
        TestSupport.await(() -> "访问失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("查看更多", ((TextView) footer.getChildAt(1)).getText().toString());
        MyApplication.updataSharePrefsData("hash", hash);
        footer.performClick();
        TestSupport.await(() -> adapter.getWrappedAdapter().getCount() == 21);
    }

    /**
     * Adds a new goods fragment to the host's content view and runs the transaction at once, so
     * its view exists on return.
     */
    private static GoodsFragment open(FragmentActivity host) {
        GoodsFragment goods = new GoodsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return goods;
    }
}
