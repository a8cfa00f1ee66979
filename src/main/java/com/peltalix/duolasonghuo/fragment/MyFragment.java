/*
 * Shows the profile tab: a name and masked phone number read from shared preferences, a star
 * rating fetched from the server, and a grid of six shortcuts that open other screens. initData
 * creates MyHomeAdapter with a still-null Gson_dot. Two POST requests then fill in the score and
 * the notification dots, and the dot request is repeated whenever a MessageEvent "isClick"
 * arrives. Tapping the income shortcut posts that same event, so HomeFragment re-fetches its dot
 * as well. The score and appraisal count from the score request are passed to AppraisalActivity
 * when the appraisal row is tapped.
 */
package com.peltalix.duolasonghuo.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.activity.about.AboutActivity;
import com.peltalix.duolasonghuo.activity.my.AppraisalActivity;
import com.peltalix.duolasonghuo.ui.activity.income.IncomeActivtity;
import com.peltalix.duolasonghuo.ui.activity.setting.MessageActivity;
import com.peltalix.duolasonghuo.ui.activity.setting.WholesalerActivity;
import com.peltalix.duolasonghuo.activity.my.MyOrderActivity;
import com.peltalix.duolasonghuo.activity.my.ShelfActivity;
import com.peltalix.duolasonghuo.adapter.MyHomeAdapter;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.ui.view.MyRatingBar;
import com.peltalix.duolasonghuo.eventBus.message.ChangeNameMessage;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.gson.Gson_dot;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我页面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private GridView gridview_myhome;
    private TextView tv_name, tv_telnum, how_much_star;
    private MyRatingBar rb_starnum;
    private TextView title_text_center, button_titlebar_left, button_titlebar_right;
    private ViewPager viewPager;
    private MyHomeAdapter myHomeAdapter;
    private LinearLayout layout_appraisal_my;
    /**
     * Filled by getWholeaslerScore; until its response arrives they hold 0 and null, and those are
     * the values a tap on the appraisal row passes on.
     */
    private float score;
    private String appraisal_num;
    /**
     * Null until the first successful dot response; the adapter is built with this null value.
     */
    private Gson_dot gson_dot;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        view = inflater.inflate(R.layout.fragment_myhome, container, false);
        initView();
        initData();
        addListener();
        return view;
    }

    /*设置gridview的点击事件*/
    private void setMyOnListener() {
      // Only the grid listener is guarded; the two click listeners below are set whether or not
      // the grid exists.
      if(gridview_myhome!=null){
          gridview_myhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  switch (position) {
                      case 0:
                          SwitchPageHelper.startOtherActivityInRight(getActivity(),MyOrderActivity.class);
                          //我的订单
                          break;
                      case 1:
                          //收益明细
                          EventBus.getDefault().post(new MessageEvent("isClick"));
                          SwitchPageHelper.startOtherActivityInRight(getActivity(),IncomeActivtity.class);
                          break;
                      case 2:
                          //我的货架
                          SwitchPageHelper.startOtherActivityInRight(getActivity(),ShelfActivity.class);
                          break;
                      case 3:
                          //消息中心
                          SwitchPageHelper.startOtherActivityInRight(getActivity(),MessageActivity.class);
                          break;
                      case 4:
                          //关于我们
                          SwitchPageHelper.startOtherActivityInRight(getActivity(),AboutActivity.class);
                          break;
                      case 5:
                          //我的资料
                          SwitchPageHelper.startOtherActivityInRight(getActivity(),WholesalerActivity.class);
                          break;
                  }
              }
          });
      }
        // Both views dispatch to this class's onClick, which tells them apart by view id.
        button_titlebar_right.setOnClickListener(this);
        layout_appraisal_my.setOnClickListener(this);
    }

    private void showTitlebar() {
        title_text_center.setText("我");
        button_titlebar_left.setVisibility(View.GONE);
        button_titlebar_right.setText("返回");
    }

    @Override
    protected void initView() {
        findViewByID();
        setData2View();
        showTitlebar();
    }

    //把数据设置给控件
    private void setData2View() {
        // Placeholder rating shown until the score response sets the real value.
        rb_starnum.setRating(0.5f);
        tv_name.setText(MyApplication.getSharePrefsData("name"));
        String telNum = MyApplication.getSharePrefsData("phone");
        // Needs a stored phone of at least 11 characters, or substring throws; "13812345678"
        // becomes "138***5678".
        telNum = telNum.substring(0, 3) + "***" + telNum.substring(7, 11);
        tv_telnum.setText("手机号码 " + telNum);

    }

    private void findViewByID() {
        gridview_myhome = (GridView) view.findViewById(R.id.gridview_myhome);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_telnum = (TextView) view.findViewById(R.id.tv_telnum);
        rb_starnum = (MyRatingBar) view.findViewById(R.id.rb_starnum);
        how_much_star = (TextView) view.findViewById(R.id.tv_star);
        title_text_center = (TextView) view.findViewById(R.id.title_text_center);
        button_titlebar_left = (TextView) view.findViewById(R.id.button_titlebar_left);
        button_titlebar_right = (TextView) view.findViewById(R.id.button_titlebar_right);
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager_main);
        layout_appraisal_my = (LinearLayout) view.findViewById(R.id.layout_appraisal_my);
    }

    @Override
    protected void initData() {
        // The adapter gets null here; setDotState hands it real data later through changeDotState.
        myHomeAdapter = new MyHomeAdapter(getActivity(),gson_dot);
        gridview_myhome.setAdapter(myHomeAdapter);
        initDotStatus();
        //获取微商的分数
        getWholeaslerScore();

    }
/*获取微商相关的信息*/
    private void getWholeaslerScore() {
        StringRequest request=new StringRequest(Request.Method.POST, "https://api.delivery.example/user/wholesaler",new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // getJSONObject throws when "result" is missing, and the catch block then
                    // leaves the placeholder rating in place.
                    if(jsonObject.getInt("code")==200){
                        JSONObject result=jsonObject.getJSONObject("result");
                        JSONObject version=result.optJSONObject("version");
                        // A missing "version" object means no ratings yet: the score is shown as 0
                        // stars and the count as "0".
                        if(version==null){
                            score=0f;
                            appraisal_num="0";
                        }else{
                            // The score arrives as a string; "4.5" becomes 4.5f and the label
                            // "4.5星".
                            score=Float.parseFloat(version.getString("score"));
                            appraisal_num=version.getString("appraisal_num");
                        }
                        rb_starnum.setRating(score);
                        how_much_star.setText(score+"星");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("hash", MyApplication.getSharePrefsData("hash"));
                // Unlike the dot request, this one also sends the stored user id.
                map.put("id", MyApplication.getSharePrefsData("id"));
                return map;
            }
        };
        MyApplication.requestQueue.add(request);
    }

    private void initDotStatus() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.delivery.example/notification/wholesalerpush", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The parsed object is kept in the field as well as passed to the adapter.
                        gson_dot = GsonHelper.getPerson(json, Gson_dot.class);
                        setDotState(gson_dot);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return setParams();

            }
        };
        MyApplication.requestQueue.add(stringRequest);

    }

    private void setDotState(Gson_dot gson_dots) {
        // Guards against a response arriving before initData has created the adapter.
        if (myHomeAdapter != null) {
            myHomeAdapter.changeDotState(gson_dots);
            myHomeAdapter.notifyDataSetChanged();
        }
    }

    private Map<String, String> setParams() {
        Map<String, String> params = new HashMap<>();
        params.put("hash", MyApplication.getSharePrefsData("hash"));
        return params;
    }

    @Override
    protected void addListener() {
        setMyOnListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_titlebar_right:
                // Page 1 of the activity's pager; HomeFragment's title buttons use pages 0 and 2.
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_appraisal_my:
                Bundle bundle=new Bundle();
                // Passes the last fetched score and count; before the response these are 0 and
                // null.
                bundle.putFloat("score",score);
                bundle.putString("appraisal_num",appraisal_num);
                SwitchPageHelper.startOtherActivityInRight(getActivity(),AppraisalActivity.class,bundle);
        }
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        // Triggered by this fragment's own income item as well as any other "isClick" poster.
        if (messageEvent.getMessage().equals("isClick")) {
            initDotStatus();
        }
    }

    public void onEventMainThread(ChangeNameMessage changeNameMessage){
        // Only the exact message "修改店名" reloads the name from preferences, and only once the view
        // has been looked up.
        if(changeNameMessage.getMessage().equals("修改店名")&&tv_name!=null){
            tv_name.setText(MyApplication.getSharePrefsData("name"));
        }
    }
}
