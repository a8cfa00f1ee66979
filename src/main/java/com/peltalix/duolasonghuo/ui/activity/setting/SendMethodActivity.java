/*
 * Shows which of two delivery options the shop uses, based on a "send_type" string passed in the
 * launching intent. loadSendType reads it during initViews. initData marks the first option when
 * the value equals "1" and the second option otherwise. bindListeners attaches a click handler
 * only to a marked row: tapping the first row shows a toast, and tapping the second opens a dialog
 * that can dial the service number.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.ui.view.MyDialog;

/**
 * 配送方式
 */

public class SendMethodActivity extends BaseActivity {

    private RelativeLayout layoutTwo;
    private RelativeLayout layoutOne;
    
    private ImageView checkOne;
    private ImageView checkTwo;
    
    //配送方式类型，"1" 时选中第一项
    private String sendType;  
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_send_method;
    }

    @Override
    public String getTitleText() {
        return "配送方式";
    }

    @Override
    public void initViews() {
        loadSendType();
        layoutTwo = (RelativeLayout)findViewById(R.id.layout_two);
        layoutOne = (RelativeLayout)findViewById(R.id.layout_one);
        checkOne = (ImageView)findViewById(R.id.check1);
        checkTwo = (ImageView)findViewById(R.id.check2);
    }

    /**
     * Depends on each check's visibility at the moment it runs: only a row whose check is already
     * VISIBLE gets a listener. initData must therefore have set the marks first; otherwise the
     * layout's initial visibility decides.
     */
    @Override
    public void bindListeners() {
        if (checkOne.getVisibility() == View.VISIBLE) {
            layoutOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(SendMethodActivity.this, "抱歉，商品都不支持配送", Toast.LENGTH_LONG).show();
                }
            });
        }
        if (checkTwo.getVisibility() == View.VISIBLE) {
            layoutTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContactDialog();
                }
            });
        }
    }

    @Override
    public void initData() {
        //根据传递过来的参数显示选中标记
        if (StringUtils.isNotEmpty(sendType) && sendType.equals("1")) {
            checkOne.setVisibility(View.VISIBLE);
        }else {
            checkTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v, int id) {
        
    }
    
    /**
     * 加载数据
     */
    private void loadSendType() {
        // getExtras() is used directly, so the launching intent must carry extras. A missing
        // "send_type" key yields null, which initData treats as the second option.
        Bundle bundle = getIntent().getExtras();
        sendType = bundle.getString("send_type");
    }
    
    /**
     * 显示dialog
     */
    public void showContactDialog() {
        // Reuses the dialog_logout layout with a new title and message and relabels the confirm
        // button. Both buttons cancel the dialog; confirm first starts the call through
        // StringUtils.callPhone.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_logout,null);
        TextView dialogTitle = (TextView)dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = (TextView)dialogView.findViewById(R.id.dialog_message);
        dialogTitle.setText("提醒");
        dialogMessage.setText("如果您想更改配送方式请联系晨光客服，进行更改配送");
        final MyDialog dialog = new MyDialog(this, dialogView, R.style.dialog);
        dialog.show();
        TextView  cancelButton = (TextView)dialogView.findViewById(R.id.btn_cancel);
        TextView  confirmButton = (TextView)dialogView.findViewById(R.id.btn_confirm);
        confirmButton.setText("联系客服");
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.callPhone(SendMethodActivity.this, "400-000-0000");
                dialog.cancel();
            }
        });
    }
}
