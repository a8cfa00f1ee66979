/*
 * Edits a store's opening hours, kept as one "open-close" string where "0-0" means closed.
 * `loadOpeningHours` splits the "opening_hours" extra into `openTime` and `closeTime`, and
 * `initView` fills the views from them. When closed, the time views show the last hours saved in
 * prefs. The switch sets 09:00-23:00 or "0"/"0", and the picker dialog edits one end. Save posts
 * the joined string; on success it stores it in prefs under "opening_hours" and returns
 * "open_time" and "close_time" with `RESULT_OK`.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.utils.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class OpenningTimeActivity extends BaseActivity {
    
    TextView statusText;
    TextView startTimeView;
    TextView endTimeView;

    private TextView saveButton;
    /**
     * Created in `initData` and reset to the current time each time the picker opens; it supplies
     * the picker's start time when a value isn't in "H:M" form.
     */
    private Calendar calendar;
    /**
     * Hour last chosen in the picker for each end.
     */
    int startHour;
    int endHour;
    String openTime;
    String closeTime;
    /**
     * Rebuilt after each picker confirmation and again when the save request's parameters are
     * assembled.
     */
    String openingHours;//"11:12-11:15"


    ToggleButton openSwitch;


    AppHelper prefs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_openning_time;
    }

    @Override
    public String getTitleText() {
        return "营业时间";
    }

    @Override
    public void initView() {
        // Must run first, because the rest of `initView` reads `openTime`, `closeTime` and
        // `openingHours`. `prefs` is fetched before the saved hours are read.
        loadOpeningHours();

        prefs = AppHelper.getInstance(this);

        saveButton = (TextView) findViewById(R.id.txt_right_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        statusText = (TextView) findViewById(R.id.tv_status);
        startTimeView = (TextView) findViewById(R.id.started_tinme_view);
        endTimeView = (TextView) findViewById(R.id.finish_time_view);


        // "0" and "0" means closed; fall back to the last saved hours
        if (openTime.equals("0") && closeTime.equals("0")){
            // Example: a saved value "09:00-23:00" shows "09:00" and "23:00". With nothing saved,
            // the views show "0" and "0".
            String savedHours = prefs.getString("opening_hours");
            if (StringUtils.isNotEmpty(savedHours)){
                String[] savedTimes = savedHours.split("-");
                if (savedTimes.length >= 2) {
                    startTimeView.setText(savedTimes[0]);
                    endTimeView.setText(savedTimes[1]);
                }
            }else {
                startTimeView.setText("" + openTime);
                endTimeView.setText("" + closeTime);
            }
        }else {
            startTimeView.setText("" + openTime);
            endTimeView.setText("" + closeTime);
        }


        openSwitch = (ToggleButton) findViewById(R.id.openSwitch);

        // The switch and status follow the extra, not the prefs fallback, so "0-0" starts
        // unchecked even when saved hours are displayed.
        if (openingHours.equals("0-0")) {
            openSwitch.setChecked(false);
            statusText.setText("暂停营业");
            findViewById(R.id.start_layout).setVisibility(View.GONE);
        }else {
            openSwitch.setChecked(true);
            statusText.setText("正在营业");
            findViewById(R.id.start_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        saveButton.setOnClickListener(this);
        findViewById(R.id.started_time).setOnClickListener(this);
        findViewById(R.id.finish_time).setOnClickListener(this);

        openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on always resets to 09:00-23:00, dropping the hours shown
                // before. `openingHours` itself is rebuilt at save time.
                if (isChecked) {
                    openTime ="09:00";
                    closeTime = "23:00";
                    findViewById(R.id.start_layout).setVisibility(View.VISIBLE);
                    statusText.setText("正在营业");
                    startTimeView.setText("" + openTime);
                    endTimeView.setText(closeTime);
                }else {
                    // Turning it off stores "0" in both ends, so a save sends "0-0".
                    openTime = "0";
                    closeTime = "0";
                    findViewById(R.id.start_layout).setVisibility(View.GONE);
                    statusText.setText("暂停营业");
                }
            }
        });
    }

    @Override
    public void initData() {
        calendar = Calendar.getInstance();
    }

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.started_time:
                showTimePicker(0);
                break;
            case R.id.finish_time:
                showTimePicker(1);
                break;
            case R.id.txt_right_btn:
                saveOpeningHours();
                break;
        }
    }

    // type 0 edits the opening time, any other value the closing time
    private void showTimePicker(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) contentView.findViewById(R.id.timepicker);
        // The dialog shows a 24-hour picker.
        calendar.setTimeInMillis(System.currentTimeMillis());
        timePicker.setIs24HourView(true);
        if (type == 0) {
            // Example: "09:30" splits into "09" and "30", and the picker is set to 9 and 30. A
            // closed value "0" splits into one part, so the picker starts at the current clock
            // time.
            String[] hourMinute = openTime.split(":");
            if (hourMinute.length == 2) {
                String firstHourDigit = hourMinute[0].substring(0, 1);
                String firstMinuteDigit = hourMinute[1].substring(0, 1);
                if (firstHourDigit.equals(0)) {
                    timePicker.setCurrentHour(Integer.parseInt(hourMinute[0].substring(1, 2)));
                }else {
                    timePicker.setCurrentHour(Integer.parseInt(hourMinute[0]));
                }
                if (firstMinuteDigit.equals(0)) {
                    timePicker.setCurrentMinute(Integer.parseInt(hourMinute[1].substring(1, 2)));
                }else {
                    timePicker.setCurrentMinute(Integer.parseInt(hourMinute[1]));
                }
            } else {
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            }
        } else {
            // The closing end is preset the same way from `closeTime`.
            String[] hourMinute = closeTime.split(":");
            if (hourMinute.length == 2) {
                String firstHourDigit = hourMinute[0].substring(0, 1);
                String firstMinuteDigit = hourMinute[1].substring(0, 1);
                if (firstHourDigit.equals(0)) {
                    timePicker.setCurrentHour(Integer.parseInt(hourMinute[0].substring(1, 2)));
                }else {
                    timePicker.setCurrentHour(Integer.parseInt(hourMinute[0]));
                }
                if (firstMinuteDigit.equals(0)) {
                    timePicker.setCurrentMinute(Integer.parseInt(hourMinute[1].substring(1, 2)));
                }else {
                    timePicker.setCurrentMinute(Integer.parseInt(hourMinute[1]));
                }
            } else {
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            }
        }
        builder.setView(contentView);
        builder.setTitle("设置时间信息");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 0) {
                            startHour = timePicker.getCurrentHour();
                            // Minutes below ten get a leading zero, so 9:05 is written "9:05".
                            openTime = startHour + ":" + timePicker.getCurrentMinute();
                            startTimeView.setText(startHour + ":" + timePicker.getCurrentMinute());
                            if (timePicker.getCurrentMinute() < 10) {
                                openTime = startHour + ":0" + timePicker.getCurrentMinute();
                                startTimeView.setText(openTime);
                            }
                        } else {
                            // Example: picking 22:07 first gives "22:7", which the zero-padding
                            // step rewrites to "22:07". Hours are not padded, so 8:30 stays
                            // "8:30".
                            endHour = timePicker.getCurrentHour();
                            closeTime = endHour + ":" + timePicker.getCurrentMinute();
                            endTimeView.setText(endHour + ":" + timePicker.getCurrentMinute());
                            if (timePicker.getCurrentMinute() < 10) {
                                closeTime = endHour + ":0" + timePicker.getCurrentMinute();
                                endTimeView.setText(closeTime);
                            }
                        }
                        // Joins both current ends. For example, opening "8:30" and closing "22:00"
                        // give "8:30-22:00", even when only one end changed in this dialog.
                        openingHours = openTime + "-" + closeTime;
                    }
                });

        builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void loadOpeningHours() {
        // Expects an extras bundle holding "opening_hours". If the value has fewer than two parts
        // after splitting on "-", `openTime` and `closeTime` keep their previous values, which are
        // null on first load.
        Bundle extras = getIntent().getExtras();
        openingHours = extras.getString("opening_hours");
        if (StringUtils.isEmpty(openingHours)) {
        }
        String[] times;
        times =openingHours.split("-");
        if (times.length >= 2) {
            openTime = times[0];
            closeTime = times[1];
        }
    }

    private void saveOpeningHours() {
        ApiClient.post(new RequestCallback() {
            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
                // Prefs are written only after the server accepts the change; `openingHours` here
                // is the value built in `getParams`.
                prefs.putString("opening_hours", openingHours);
                // The results are added to the launching intent as "open_time" and "close_time",
                // and that same intent is returned.
                Intent intent = getIntent();

                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                setResult(RESULT_OK, intent);
                Log.i("testtest", "testtest"+openingHours);
                finish();
            }

            @Override
            public void onFail(int statusCode, String message, Result rawJsonResponse, String url, int method,
                    Object context) {
                ToastUtils.show(OpenningTimeActivity.this, message);
            }
        }, new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                // Posts the session key, the store id from prefs and the joined hours to the
                // store-info endpoint.
                params.put("key", prefs.getString(AppHelper.THIRD_SESSION));
                params.put("store_id", prefs.getString(AppHelper.USERID));
                // Built while the request parameters are assembled; kept in prefs only when the
                // server accepts it.
                openingHours = openTime + "-" +closeTime;
                params.put("opening_hours", openingHours);
                return params;
            }

            @Override
            protected String getUrl() { return "https://api.shop.example/user/updateStoreInfo"; }
            @Override
            protected Integer getMethod() { return Request.Method.POST; }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
