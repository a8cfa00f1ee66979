/*
 * Reads the path the navigation singleton currently holds and, if there is one, writes its total
 * length in kilometres and its estimated time in minutes into the info text.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;

import java.text.DecimalFormat;

/** Navigation along the route FindRoadActivity planned: its length and driving time. */
public class SimpleNaviActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_navi;
    }

    @Override
    public String getTitleText() {
        return "导航";
    }

    @Override
    public void initData() {
        AMapNaviPath path = AMapNavi.getInstance(this).getNaviPath();
        // Length is treated as metres and shown to one decimal, so 12340 gives "12.3". Time is
        // treated as seconds and rounded up to whole minutes, so 61 gives (61+59)/60 = 2. With no
        // path, the text stays as the layout set it.
        if (path != null) {
            ((TextView) findViewById(R.id.navi_info)).setText("全程" + new DecimalFormat("0.0").format(path.getAllLength() / 1000.0)
                    + "公里，约" + (path.getAllTime() + 59) / 60 + "分钟");
        }
    }
}
