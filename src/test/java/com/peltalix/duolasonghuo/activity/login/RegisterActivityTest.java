/*
 * Checks that registering a store sends its name, full address, city and category to the server.
 * The test ticks the second category box, fills in the fields, answers the place picker with a
 * Hangzhou address and submits. It then reads the stub's user record, which changes once the
 * server has stored the store.
 */
package com.peltalix.duolasonghuo.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.customview.CategorySelected;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ServerTest {

    @Before
    public void setUp() {
        MyApplication.updataSharePrefsData("hash", server.logIn("13800000002"));
    }

    @Test
    public void theStoreFilledInIsStoredByTheServer() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        CategorySelected kinds = (CategorySelected) activity.findViewById(R.id.view_category_frist);
        // More than one child means the categories from the server have been added.
        TestSupport.await(() -> kinds.getChildCount() > 1);
        ((CheckBox) kinds.getChildAt(1)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_name_market)).setText("新开批发");
        ((EditText) activity.findViewById(R.id.et_location_detailinfo)).setText("2楼");
        ((EditText) activity.findViewById(R.id.tv_code_register)).setText("A100");
        activity.findViewById(R.id.btn_map_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult hands the screen a place result as if the picker had returned, without
        // running the picker.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("position", "西湖区文三路1号")
                .putExtra("latitude", "30.28").putExtra("longitude", "120.15").putExtra("province", "浙江省").putExtra("city", "杭州市"));

        activity.findViewById(R.id.btn_submit_sign).performClick();
        JsonObject user = server.user("13800000002");
        // wholesaler_id leaving 0 marks that the registration has reached the server.
        TestSupport.await(() -> !"0".equals(user.get("wholesaler_id").getAsString()));
        assertEquals("新开批发", user.get("name").getAsString());
        // The stored location is the picked position and the detail field joined with a slash.
        assertEquals("西湖区文三路1号/2楼", user.get("location").getAsString());
        assertEquals("3", user.get("city_id").getAsString());
        // The category sent is the tag of the ticked box.
        assertEquals(kinds.getChildAt(1).getTag(), user.get("category_ids").getAsString());
        // The app also keeps the new wholesaler id in its preferences, which can happen after the
        // server reply, so it is awaited.
        TestSupport.await(() -> user.get("wholesaler_id").getAsString().equals(MyApplication.getSharePrefsData("wholesaler_id")));
    }
}
