package com.peltalix.duolasonghuo.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.peltalix.duolasonghuo.bean.AddressBean;

/** A tapped address goes back to the register screen with its point, province and city. */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {

    private final LocationActivity activity;

    public AddressItemClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // province and city are the screen's current ones, not the address's own.
        pick(activity, (AddressBean) parent.getItemAtPosition(position), activity.province, activity.city);
    }

    /** Hands the picked address back to the screen that asked for it. */
    static void pick(Activity activity, AddressBean address, String province, String city) {
        Intent data = new Intent();
        data.putExtra("position", address.getDescrible());
        // Coordinates go back as strings: 31.23 becomes "31.23".
        data.putExtra("latitude", address.getLatLonPoint().getLatitude() + "");
        data.putExtra("longitude", address.getLatLonPoint().getLongitude() + "");
        data.putExtra("province", province);
        data.putExtra("city", city);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
