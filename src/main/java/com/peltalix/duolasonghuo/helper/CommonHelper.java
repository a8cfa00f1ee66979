/*
 * Static helpers for screens that share no state. One shows a confirm dialog that opens the dialer
 * with a number. One sets a ListView's height so that, inside a scrolling parent, it shows every
 * row. One maps order state codes to Chinese labels. One adds the cities from a JSON asset to a
 * list the caller passes in.
 */
package com.peltalix.duolasonghuo.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalix.duolasonghuo.gson.Gson_CityBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * 通用帮助类
 */
public class CommonHelper {

    //拨打电话对话框
    public static void showPhoneDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    //让嵌套的ListView显示全部条目
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter there is nothing to measure, so the height is left unchanged.
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view and measured unconstrained, because a
            // measure spec of 0 is UNSPECIFIED. Each row therefore gets its natural height, not a
            // height limited by the list's width.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between rows. For example, three rows of 50 px with a 2 px
        // divider give 150 + 2 × 2 = 154 px.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    //订单状态文字
    public static String getState(String state) {
        // A switch on a String throws NullPointerException for null. Unknown codes such as "5"
        // fall through to an empty string.
        switch (state) {
            case "1":
                return "待接单";
            case "2":
                return "待发货";
            case "3":
                return "已发货";
            case "4":
                return "已完成";
            case "0":
                return "已取消";
            case "6":
                return "已拒单";
            default:
                return "";
        }
    }

    //读取assets中的城市列表
    public static void getJSON(Context context, String fileName, List<Gson_CityBean> list) {
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            // The anonymous TypeToken subclass keeps the List's element type, so Gson builds
            // Gson_CityBean objects instead of generic maps.
            List<Gson_CityBean> cities = new Gson().fromJson(reader, new TypeToken<List<Gson_CityBean>>() {
            }.getType());
            // Cities are added after whatever the list already holds. Since the parse finishes
            // first, an IOException adds none of them.
            list.addAll(cities);
        } catch (IOException e) {
            // A missing or unreadable asset is only printed, and the caller's list stays as it
            // was.
            e.printStackTrace();
        }
    }
}
