/*
 * Loads the user info from the test server through ApiClient and stores it in LocationHelper, then
 * hosts MyFragment. The fragment must show the server's shop name and the message badge but not
 * the income badge, and its income row must start IncomeActivtity. The info is loaded first
 * because the name is asserted as soon as the view exists, with no wait.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.javabean.UserInfor;
import com.peltalix.duolasonghuo.ui.activity.income.IncomeActivtity;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends ServerTest {

    private static final String PHONE = "13800000001";

    @Test
    public void showsTheServersShopAndItsUnreadMessageDot() throws Exception {
        TestSupport.logIn(server, PHONE);
        Context app = RuntimeEnvironment.getApplication();
        // Only the second callback is overridden; its onSuccess stores the reply in
        // LocationHelper, where the fragment can read it.
        ApiClient.getUserInfo(app, new RequestCallback<Object>(), new RequestCallback<UserInfor>() {
            @Override
            public void onSuccess(UserInfor userInfo) {
                LocationHelper.setUserInfo(userInfo);
            }
        });
        // A non-null score marks that the stored info has arrived from this request, since the
        // call completes asynchronously.
        TestSupport.await(() -> LocationHelper.getUserInfo().getResult().getScore() != null);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment fragment = new MyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        View root = fragment.getView();

        assertEquals(server.user(PHONE).get("name").getAsString(),
                ((TextView) root.findViewById(R.id.fragment_my_tv_name)).getText().toString());
        // Unlike the name, the message badge is waited for, because it becomes visible only some
        // time after the view is created.
        TestSupport.await(() -> root.findViewById(R.id.message_badge).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.income_badge).getVisibility());

        root.findViewById(R.id.fragment_my_ll_income).performClick();
        assertEquals(IncomeActivtity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
