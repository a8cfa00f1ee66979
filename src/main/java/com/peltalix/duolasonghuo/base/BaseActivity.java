package com.peltalix.duolasonghuo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peltalix.duolasonghuo.base.interfaces.UiOperation;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/**
 * Base of every screen. Screens name their hooks in one of several ways; the defaults hand each
 * name on to the next one, so whichever a screen overrides runs once: views, data, listeners.
 */
public class BaseActivity extends FragmentActivity implements UiOperation {

    protected Context context;
    protected Bundle savedInstanceState;
    protected Bundle savedBundle;
    public ZProgressHUD loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the same bundle, null on a fresh start.
        this.savedInstanceState = savedInstanceState;
        this.savedBundle = savedInstanceState;
        context = this;
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Runs right after the layout is set, so the hidden views are gone before any hook binds
        // them.
        showOwnViews(this, getWindow().getDecorView());
        setTitle(getPageTitle());
        // The action bar shows the screen's title; a screen that names none has its own title views.
        if (getTitleText() == null) {
            getActionBar().hide();
        }
        // Views are bound before data loads so initData can fill them; listeners come last.
        bindViews();
        initData();
        bindClickListeners();
    }

    /**
     * A layout named by screens (activities or fragments) of both generations holds both sets of
     * views, each set under the tag "ui" or "old": the other generation's set is hidden.
     */
    static void showOwnViews(Object screen, View root) {
        // A screen whose class name contains ".ui." keeps the "ui" views; only the first view with
        // the other tag is hidden.
        View other = root.findViewWithTag(screen.getClass().getName().contains(".ui.") ? "old" : "ui");
        if (other != null) {
            other.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed first so finishAllActivity no longer reaches a screen being destroyed.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Chain getLayoutId, getLayoutResID, then 0; overriding a higher link bypasses the lower ones,
     * so override exactly one.
     */
    public int getLayoutId() {
        return getLayoutResID();
    }

    @Override
    public int getLayoutResID() {
        return 0;
    }

    public String getPageTitle() {
        return getTitleText();
    }

    public String getTitleText() {
        return getTitleContent();
    }

    @Override
    public String getTitleContent() {
        return null;
    }

    public void bindViews() {
        initView();
    }

    @Override
    public void initView() {
        initViews();
    }

    public void initViews() {
    }

    public void bindClickListeners() {
        initListener();
    }

    @Override
    public void initListener() {
        bindListeners();
    }

    public void bindListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        onClick(v, v.getId());
    }

    @Override
    public void onClick(View v, int id) {
    }

    public void showLoading(String message) {
        // One progress dialog per screen, made on first use and reused.
        if (loadingDialog == null) {
            loadingDialog = new ZProgressHUD(this, 1);
        }
        ToastUtils.showProgress(loadingDialog, message);
    }

    public void showLoading() {
        showLoading("正在加载...");
    }

    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    public void showProgress() {
        showLoading();
    }
}
