package com.peltalix.duolasonghuo.activity.my;

import android.view.View;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.MyApplication;

/**
 * 我的资料: the store's name, phone and address as the log-in kept them.
 */
public class MyInfoActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_info;
    }

    @Override
    public String getTitleContent() {
        return "我的资料";
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_name_info)).setText(MyApplication.getSharePrefsData("name"));
        ((TextView) findViewById(R.id.tv_phone_info)).setText(MyApplication.getSharePrefsData("phone"));
        ((TextView) findViewById(R.id.tv_location_info)).setText(MyApplication.getSharePrefsData("location"));
    }

    @Override
    public void onClick(View v, int id) {
    }
}
