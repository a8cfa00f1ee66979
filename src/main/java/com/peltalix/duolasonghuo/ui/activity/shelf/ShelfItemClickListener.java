/*
 * Tapping a shelf row opens that shelf's detail screen, sliding in from the right. The shelf's
 * name goes as "category" and its goods, serialised to JSON, go as "json_goods".
 */
package com.peltalix.duolasonghuo.ui.activity.shelf;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peltalix.duolasonghuo.gson.Gson_shelf;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;

/** A shelf row opens that shelf's goods. */
public class ShelfItemClickListener implements AdapterView.OnItemClickListener {

    private final ShelfActivity activity;

    public ShelfItemClickListener(ShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Gson_shelf.ResultEntity shelf = activity.shelfList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("category", shelf.getName());
        // The goods travel as one JSON string, so the detail screen gets a parsed copy, not the
        // objects held in shelfList.
        bundle.putString("json_goods", GsonHelper.object2Json(shelf.getGoods()));
        SwitchPageHelper.startOtherActivityInRight(activity, ShelfDetailActivity.class, bundle);
    }
}
