/*
 * Hosts four main tabs over one content frame and keeps their fragments in a list whose index is
 * the tab position: 0 home, 1 category, 2 orders, 3 mine. Tab clicks, notification extras,
 * OnlineStatusEvent and SwitchTabEvent all end in two calls. selectTab repaints the tab bar, and
 * switchFragment hides the current fragment and shows or adds the target, with currentFragment as
 * their shared state. initFragmentManager must run before initFragments, which fills the list and
 * commits through its manager. The activity also relays push broadcasts, handles double-press
 * exit, and runs a login check and a one-time version check.
 */
package com.peltalix.duolasonghuo.ui;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.AppManager;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.TabIcons;
import com.peltalix.duolasonghuo.event.ClickEvent;
import com.peltalix.duolasonghuo.event.ExitEvent;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.event.OnlineStatusEvent;
import com.peltalix.duolasonghuo.event.RefreshEvent;
import com.peltalix.duolasonghuo.event.SwitchTabEvent;
import com.peltalix.duolasonghuo.ui.activity.login.VerificationPhoneActivity;
import com.peltalix.duolasonghuo.ui.fragment.CategoryFragment;
import com.peltalix.duolasonghuo.ui.fragment.Home2Fragment;
import com.peltalix.duolasonghuo.ui.fragment.MyFragment;
import com.peltalix.duolasonghuo.ui.fragment.MyOrderFragment;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.PreferenceUtil;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * exit hint.
     */
    private long lastBackPressTime = 0;
    private RadioGroup tabGroup;
    private LinearLayout tabHome;
    private LinearLayout tabOrder;
    private LinearLayout tabMine;
    private LinearLayout tabCategory;
    private TextView tabMineText;
    private FrameLayout contentFrame;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private List<Fragment> fragments;
    /**
     * Cleared on the first focus gain, so checkVersion runs once per activity instance rather than
     * on every focus change.
     */
    private boolean firstFocus = true;
    /**
     * Static and public so other classes can read it; it is set true at the start of onResume and
     * false at the start of onPause.
     */
    public static boolean isInForeground = false;


    /**
     * Called from bindViews. It must run before bindClickListeners and selectTab, which use the
     * views looked up here.
     */
    public void initViews() {
        contentFrame = (FrameLayout) findViewById(R.id.main_content_frame);
        tabHome = (LinearLayout) findViewById(R.id.tab_lay_home);
        tabOrder = (LinearLayout) findViewById(R.id.main_tab_order);
        tabMine = (LinearLayout) findViewById(R.id.lay_mine);
        tabCategory = (LinearLayout) findViewById(R.id.main_tab_faxian);
        tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
        tabMineText = (TextView) findViewById(R.id.tv_mine_badge);

    }



    private void initFragments() {
        Home2Fragment homeFragment = new Home2Fragment();
        CategoryFragment categoryFragment = new CategoryFragment();
        MyOrderFragment orderFragment = new MyOrderFragment();
        MyFragment mineFragment = new MyFragment();

        // The add order fixes the list indices that onClick, selectTab and the event handlers rely
        // on, so reordering these calls changes which fragment each tab shows.
        fragments.add(homeFragment);
        fragments.add(categoryFragment);
        fragments.add(orderFragment);
        fragments.add(mineFragment);

        // Home is placed with replace instead of through switchFragment, because switchFragment
        // needs currentFragment to already point at a fragment it can hide.
        currentFragment = homeFragment;
        fragmentManager.beginTransaction()
                .replace(R.id.main_content_frame, currentFragment)
                .commit();
        // 默认选中首页
        selectTab(0);
        EventBus.getDefault().a(mineFragment);
        EventBus.getDefault().a(homeFragment);
        EventBus.getDefault().a(this);
    }

    /**
     * Held so that onDestroy can unregister the same instance registered in
     * registerMessageReceiver.
     */
    private MessageReceiver mMessageReceiver;


    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;

    }

    @Override
    public String getPageTitle() {
        return "首页";
    }


    /**
     * 显示当前选择的Tab
     */
    public void selectTab(int selectNum) {
        // Resets every tab to its normal icon and grey text, then marks only selectNum with the
        // selected icon and red text. For example, selectTab(2) leaves tabs 0, 1 and 3 grey and
        // turns tab 2 red. The TabIcons arrays need an entry for every child of tabGroup, and a
        // selectNum outside that range leaves all tabs grey.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            // Tab 3 is not read through getChildAt; its icon and label are found by their own ids.
            // For the other tabs, child 0 is the icon and child 1 the label.
            if (i == 3) {
                ImageView iv;
                TextView tv;
                iv = (ImageView) findViewById(R.id.tab_icon3);
                iv.setImageResource(TabIcons.normalIcons[i]);
                tv = (TextView) findViewById(R.id.tv_mine);
                tv.setTextColor(getResources().getColor(R.color.cccccc));
                if (selectNum == i) {
                    iv.setImageResource(TabIcons.selectedIcons[i]);
                    tv.setTextColor(getResources().getColor(R.color.red));
                }
            } else {
                LinearLayout tab = (LinearLayout) tabGroup.getChildAt(i);
                ImageView tabImage = (ImageView) tab.getChildAt(0);
                tabImage.setImageResource(TabIcons.normalIcons[i]);
                TextView tv = (TextView) tab.getChildAt(1);
                tv.setTextColor(getResources().getColor(R.color.cccccc));
                if (selectNum == i) {
                    tabImage.setImageResource(TabIcons.selectedIcons[i]);
                    tv.setTextColor(getResources().getColor(R.color.red));
                }
            }

        }
    }

    /**
     * 切换基础Fragment
     */
    public void switchFragment(Fragment to) {
        // Fragments are hidden rather than removed, so each keeps its views and state between
        // switches, and a fragment is added to the frame only the first time it is shown.
        // Switching to the fragment already shown commits nothing. commitAllowingStateLoss lets a
        // switch triggered after the activity state is saved go ahead without throwing.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (currentFragment != to) {
            if (!to.isAdded()) {
                Log.i("test", "执行!to.isAdded()");
                transaction.hide(currentFragment)
                        .add(R.id.main_content_frame, to)
                        .commitAllowingStateLoss();
            } else {
                Log.i("test", "执行to.isAdded()");
                transaction.hide(currentFragment)
                        .show(to).commitAllowingStateLoss();
            }

            currentFragment = to;


        }
    }


    @Override
    public void bindViews() {
        com.umeng.update.c_2.b(false);
        com.umeng.update.c_2.a(this);
        JPushInterface.a(this, 99);
        initViews();
        registerMessageReceiver();
        cn.jpush.android.api.a_2 builder = new cn.jpush.android.api.a_2(this);
        // The builder gets the launcher icon, the auto-cancel flag, and the default sound,
        // vibration and lights combined by bitwise OR. It is then stored as push notification
        // builder 1.
        builder.c = R.mipmap.ic_launcher;
        builder.b = Notification.FLAG_AUTO_CANCEL;
        builder.a = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    @Override
    public void bindClickListeners() {
        tabHome.setOnClickListener(this);
        tabOrder.setOnClickListener(this);
        tabMine.setOnClickListener(this);
        tabCategory.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Opens phone verification when the stored user info, its result or its hash is empty.
        // Because of the short-circuit OR, each later getter runs only after the earlier check
        // passed. The activity is not finished here, so the tab setup below still runs.
        if (StringUtils.isEmpty(LocationHelper.getUserInfo()) || StringUtils.isEmpty(LocationHelper.getUserInfo().getResult()) || StringUtils.isEmpty(LocationHelper.getUserInfo().getResult().getHash())) {
            ActivityNavigator.startActivity(this, VerificationPhoneActivity.class);
        }
        initFragmentManager();
        initFragments();
        fetchUserInfo();
        // 处理notification点击事件
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when position is missing, so such a notification opens home; the
            // value must be 0 to 3 for fragments.get to succeed.
            int pos = extras.getInt("position");
            Log.i("test", "处理了通知=" + pos);

            selectTab(pos);
            switchFragment(fragments.get(pos));
            Bundle refreshBundle = new Bundle();
            refreshBundle.putBoolean("refresh", true);
            // commit only queues the transaction, so at this point the fragment is not yet active
            // and can still take the bundle holding the refresh flag.
            fragments.get(pos).setArguments(refreshBundle);
        }

    }

    public void initFragmentManager() {
        fragments = new ArrayList<Fragment>();
        fragmentManager = this.getSupportFragmentManager();
        fragmentManager.beginTransaction().addToBackStack(null).commit();
    }

    public void fetchUserInfo() {
        // Also called again on each ClickEvent whose msg is isClick; the response goes to
        // UserInfoCallback.
        ApiClient.getUserInfo(this, StringUtils.getRequestCallback(), new UserInfoCallback(this, this));
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For example, a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms is
        // within 2000 ms and closes every activity, while a press at 12500 ms would show the hint
        // again and restart the window. super is never called, so back never pops fragments.
        if ((currentTime - lastBackPressTime) > 2000) {
            lastBackPressTime = currentTime;
            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
        } else {
            AppManager.getInstance().finishAllActivity();
            finish();
        }
    }

    @Override
    public void onClick(View v, int id) {
        // Starts at 0, so a click on any id not listed falls through to the home tab.
        int item = 0;
        switch (id) {
            case R.id.tab_lay_home:
                item = 0;
                break;
            case R.id.main_tab_faxian:
                item = 1;
                break;
            case R.id.main_tab_order:
                item = 2;
                break;
            case R.id.lay_mine:
                item = 3;
                break;
        }
        selectTab(item);
        switchFragment(fragments.get(item));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().b(fragments.get(0));
        EventBus.getDefault().b(fragments.get(1));
        EventBus.getDefault().b(fragments.get(3));
        EventBus.getDefault().b(this);
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * 退出公共处理方法
     */
    public void onEventMainThread(ExitEvent exitEvent) {
        // getMsg must not be null here, or equals throws; only the exact text exit closes this
        // activity.
        if (exitEvent.getMsg().equals("exit")) {
            finish();
        }
    }

    public void onEventMainThread(ClickEvent clickEvent) {
        if (clickEvent.getMsg().equals("isClick")) {
            fetchUserInfo();
        }
    }
    public void onEventMainThread(OnlineStatusEvent event) {
        String action = event.getMsg();
        int position=event.getPosition();
        // Any other action is ignored, and position must be a valid index into fragments.
        if (action.equals("onLine")) {
            selectTab(position);
            switchFragment(fragments.get(position));
        }
    }


    public void onEventMainThread(SwitchTabEvent event) {
        String action = event.getMsg();
        int position=event.getPosition();
        if (action.equals("switch2order")) {
            Log.i("test", "switch2order");
            // Compares the shown fragment by identity with the one at position; if they match, a
            // RefreshEvent is used and no switch happens.
            if (currentFragment == fragments.get(position)) {// 当前已显示订单页面
                EventBus.getDefault().c(new RefreshEvent("refresh"));
            } else {
                selectTab(position);
                switchFragment(fragments.get(position));
                // 发一个刷新标志给目标Fragment
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh", true);
                // One added before is active and takes no new arguments, and showing it again
                // resumes nothing, so a RefreshEvent tells it instead.
                if (fragments.get(position).isAdded()) {
                    EventBus.getDefault().c(new RefreshEvent("refresh"));
                } else {
                    fragments.get(position).setArguments(bundle);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        this.isInForeground = false;
        super.onPause();
        JPushInterface.e(this);
    }


    @Override
    protected void onResume() {
        this.isInForeground = true;
        super.onResume();
        JPushInterface.d(this);
        JPushInterface.c(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs checkVersion only on the first gain of focus; later focus changes do nothing.
        if (firstFocus && hasFocus) {
            firstFocus = false;
            checkVersion();
        }
    }

    /**
     * 检查版本信息
     */
    private void checkVersion() {
        // A missing version entry reads as 1. For example, a stored 3 and an installed version
        // code of 5 give 3 < 5, so the user is sent to verification and this activity finishes. An
        // equal or higher stored value leaves the screen as it is.
        int versionCode = PreferenceUtil.getInt("version", 1);
        int currentCode = StringUtils.getVersionCode(this);

        if (versionCode < currentCode) {
            goToVerifyAndFinish();
        }
    }

    private void goToVerifyAndFinish() {
        //清除数据
        ActivityNavigator.startActivity(this, VerificationPhoneActivity.class);
        // Writing true makes SplashActivity treat the guide as needed on its next run, and
        // register_id is overwritten with null.
        PreferenceUtil.putString("guide_activity", "true");
        PreferenceUtil.putString("register_id", null);
        finish();
    }

    /**
     * Static nested class, so it refers to the activity only through the field given to its
     * constructor.
     */
    public static class MessageReceiver extends BroadcastReceiver {
        final MainActivity activity;

        public MessageReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!StringUtils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                // Only the extras string, possibly null, goes into the MessageEvent; the message
                // text is not passed on.
                EventBus.getDefault().c(new MessageEvent(extras));//通知主界面
            }
        }

    }

}
