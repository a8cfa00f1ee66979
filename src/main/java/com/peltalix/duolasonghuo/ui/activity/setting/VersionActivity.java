/*
 * Shows the app version on the about screen. initViews stores the label, and initData fills it
 * with the version name, prefixed with "V" or "测试版" by the same base-address check that
 * SettingActivity uses, which takes the "V" branch.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.StringUtils;

/**
 * 版本
 * 
 * bindListeners() 无内容
 *
 */

public class VersionActivity extends BaseActivity {

    TextView versionView;
    private String version;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_version;
    }

    @Override
    public String getTitleText() {
        return "关于我们";
    }

    @Override
    public void initViews() {
        versionView = (TextView)findViewById(R.id.version);
    }

    @Override
    public void bindListeners() {
        
    }

    @Override
    public void initData() {
        version = StringUtils.getVersionName(this);
        if ("http://api.sample.example/".contains("apitest")) {
            versionView.setText("测试版" + version);
        } else {
            versionView.setText("V" + version);
        }
    }

    @Override
    public void onClick(View v, int id) {
        switch(v.getId()) {
        // Routes on v.getId(): btn_back closes the screen, and any other id is ignored.
        case R.id.btn_back:
            finish();
            break;
        }
    }
}
