/*
 * Drives the shop log-in, registration and address-picking screens against the test server that
 * ServerTest provides, through Robolectric activities. Log-in asks the server for an SMS code,
 * reads that code back from the server and types it, so each run uses whatever code was issued.
 * Location and region come from the system properties "duolasonghuo.location" and
 * "duolasonghuo.region", which tests set and tearDown clears. Waits on network replies go through
 * TestSupport.await, and the clock-driven steps (button countdown, new location fixes) are pushed
 * forward with ShadowLooper.idleMainLooper.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.api.ApiUrls;
import com.peltalix.duolasonghuo.bean.AddressBean;
import com.peltalix.duolasonghuo.ui.MainActivity;
import com.peltalix.duolasonghuo.util.StringUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    @After
    public void tearDown() {
        // Both properties are JVM-wide, so without clearing them a faked position or region would
        // carry into later tests in the same run.
        System.clearProperty("duolasonghuo.location");
        System.clearProperty("duolasonghuo.region");
    }

    /** Asks for a code for the phone, types the code (the right one or a wrong one) and logs in. */
    private VerificationPhoneActivity logIn(final String phone, boolean rightCode) throws Exception {
        // A fresh log-in screen for each call, so no text or countdown state carries over from an
        // earlier call.
        VerificationPhoneActivity a = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_check_phone)).setText(phone);
        a.findViewById(R.id.btn_get_code).performClick();
        // Sending the code is asynchronous; reading it before the server records it would hand
        // null to Integer.parseInt.
        TestSupport.await(() -> server.smsCode(phone) != null);
        int code = Integer.parseInt(server.smsCode(phone));
        ((EditText) a.findViewById(R.id.edit_check_code)).setText(String.valueOf(rightCode ? code : code % 9000 + 1001));
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void rightCodeOfAKnownShopReachesTheMainScreen() throws Exception {
        // Phone 13800000001 is a shop the server already knows, so a right code should go straight
        // to the main screen.
        VerificationPhoneActivity a = logIn("13800000001", true);
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The key stored after log-in must be the server's hash for this user, not just any
        // non-empty value.
        assertEquals(server.user("13800000001").get("hash").getAsString(), StringUtils.getKey());
        // Building MainActivity from the same intent checks that the stored key counts as logged
        // in; a missing key would start the log-in screen again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNull("the main screen sends a stored user back to log-in", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefusedWithItsMessageAndANewCodeWaitsOutTheCountdown() throws Exception {
        VerificationPhoneActivity a = logIn("13800000001", false);
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A refused code must not leave a key behind, so StringUtils.getKey stays empty.
        assertEquals("", StringUtils.getKey());
        // The code button waits out its countdown before a new code can be asked for.
        TextView getCode = (TextView) a.findViewById(R.id.btn_get_code);
        // Right after the request the button is disabled; 62 seconds of main-looper time is then
        // enough for it to re-enable and show its default label again.
        assertFalse(getCode.isEnabled());
        ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void newShopRegistersItsNameAndPickedAddress() throws Exception {
        // The fake fix and region are set before log-in so that the register and map screens that
        // follow read them.
        System.setProperty("duolasonghuo.location", "30.2741,120.1551");
        System.setProperty("duolasonghuo.region", "浙江省,杭州市,西湖区");
        // Phone 13800000002 is not yet a shop, so the right code leads to RegisterActivity instead
        // of the main screen.
        VerificationPhoneActivity login = logIn("13800000002", true);
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // RegisterActivity is built on its own; the started intent above is only checked for its
        // target class.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.shopNameEdit.setText("新开批发");
        register.findViewById(R.id.address).performClick();
        // The address click starts LocationActivity for a result; the same intent must be passed
        // back to receiveResult so the request matches.
        Intent pick = shadowOf(register).getNextStartedActivity();
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
        ListView list = (ListView) map.findViewById(R.id.listview);
        // Map rows arrive from a search, so the list is empty until that reply lands.
        TestSupport.await(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        // Activities built separately do not deliver results to each other, so the map's result
        // intent is handed to the register screen by hand.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // Saving before the city list loads would give the server no city to match; the expected
        // city_id is "3".
        TestSupport.await(() -> register.cityList.size() > 0);
        register.findViewById(R.id.save).performClick();

        JsonObject shop = server.user("13800000002");
        // wholesaler_id stays "0" until the save reaches the server, so this wait marks the moment
        // the record is updated.
        TestSupport.await(() -> !"0".equals(shop.get("wholesaler_id").getAsString()));
        assertEquals("新开批发", shop.get("name").getAsString());
        assertEquals("3", shop.get("city_id").getAsString());
        // The saved location begins with the region parts joined without their commas:
        // "浙江省,杭州市,西湖区" becomes "浙江省杭州市西湖区".
        assertTrue(shop.get("location").getAsString().startsWith("浙江省杭州市西湖区"));
        assertEquals(30.2741, Double.parseDouble(shop.get("latitude").getAsString()), 1e-6);
        TestSupport.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // Registering also closes the original log-in screen, so back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void legalStatementShowsItsPage() {
        VerificationPhoneActivity a = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
        a.findViewById(R.id.text_legal_statement).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LegalStatementActivity.class.getName(), open.getComponent().getClassName());
        LegalStatementActivity legal = Robolectric.buildActivity(LegalStatementActivity.class, open).setup().get();
        assertEquals(ApiUrls.LEGAL_STATEMENT_URL, shadowOf((WebView) legal.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static double picked(Activity a, String extra) {
        // Parses the named string extra of the activity's last result intent as a double.
        return Double.parseDouble(shadowOf(a).getResultIntent().getStringExtra(extra));
    }

    @Test
    public void aPickedAddressKeepsItsOwnPointAfterALaterFix() throws Exception {
        // Built with no intent, so the map starts from its own first fix at 39.908127, 116.375257,
        // the point row 0 is expected to keep.
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView list = (ListView) map.findViewById(R.id.listview);
        TestSupport.await(() -> list.getAdapter().getCount() > 1);
        // near is the point expected for row 1, taken from the same place search around the first
        // fix.
        LatLonPoint near = PoiItem.around("", 39.908127, 116.375257, 1000, 5, 0, 1).get(0).d();
        // The new fix is 0.01 degrees further north; idling 61 seconds lets the map pick it up.
        System.setProperty("duolasonghuo.location", "39.918127,116.375257");
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        // Row 1 still gives its own place, not the later fix; row 0 still gives the first fix, so
        // tapped rows are not rebuilt from the new position.
        shadowOf(list).performItemClick(1);
        assertEquals(near.getLatitude(), picked(map, "latitude"), 1e-9);
        assertEquals(near.getLongitude(), picked(map, "longitude"), 1e-9);
        shadowOf(list).performItemClick(0);
        assertEquals(39.908127, picked(map, "latitude"), 1e-9);
    }

    @Test
    public void aNewFixListsItsPlacesOnceFromTheFirstPage() throws Exception {
        PoiAroundSearchActivity poi = Robolectric.buildActivity(PoiAroundSearchActivity.class).setup().get();
        // More than ten addresses means the first page of places is in, so a second page can be
        // requested.
        TestSupport.await(() -> poi.addresses.size() > 10);
        poi.onLoadMore();
        // Runs the load-more step before the new fix arrives, so the test covers a page that lands
        // from the old position.
        ShadowLooper.idleMainLooper();
        System.setProperty("duolasonghuo.location", "39.918127,116.375257");
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        // 11 is the current-position row plus one first page of ten; the extra page from load-more
        // must not remain.
        assertEquals(11, poi.addresses.size());
        AddressBean here = poi.addresses.get(0);
        assertEquals("[当前位置]", here.getPoiTitle());
        // The current-position row follows the new fix, and the row after it is the first place of
        // the first page.
        assertEquals(39.918127, here.getLatLonPoint().getLatitude(), 1e-9);
        assertEquals("西城区 1", poi.addresses.get(1).getPoiTitle());
    }
}
