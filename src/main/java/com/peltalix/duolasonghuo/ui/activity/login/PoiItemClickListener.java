package com.peltalix.duolasonghuo.ui.activity.login;

import android.view.View;
import android.widget.AdapterView;

import com.peltalix.duolasonghuo.bean.AddressBean;

/** A tapped place goes back to the screen that asked, with its point, province and city. */
public class PoiItemClickListener implements AdapterView.OnItemClickListener {

    private final PoiAroundSearchActivity activity;

    public PoiItemClickListener(PoiAroundSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item must be an AddressBean. The province and city are the screen's current
        // ones, read at tap time rather than kept per row.
        AddressItemClickListener.pick(activity, (AddressBean) parent.getItemAtPosition(position), activity.province,
                activity.city);
    }
}
