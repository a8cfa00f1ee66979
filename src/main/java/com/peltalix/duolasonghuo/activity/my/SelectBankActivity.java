/*
 * Lets the user pick a bank from a string-array resource and hands the choice back to the calling
 * activity as the "bank_name" result extra.
 */
package com.peltalix.duolasonghuo.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.BankAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 到账选择银行页面
 */
public class SelectBankActivity extends BaseActivity {

    private ListView listView;
    private BankAdapter bankAdapter;
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_select_bank;
    }

    @Override
    public String getTitleContent() {
        return "选择银行";
    }

    @Override
    public void initView() {
        initListView();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listView_bank);
        // The adapter keeps this list, so filling it later in initData is what populates the view.
        list = new ArrayList<>();
        bankAdapter = new BankAdapter(this, list);
        listView.setAdapter(bankAdapter);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent();
                in.putExtra("bank_name", list.get(position));
                setResult(Activity.RESULT_OK, in);
                SwitchPageHelper.finishThisActivityOutRight(SelectBankActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initData() {
        String[] banks = getResources().getStringArray(R.array.banks_list);
        // An empty array leaves the list empty and skips the refresh.
        if (banks.length > 0) {
            for (int i = 0; i < banks.length; i++) {
                list.add(banks[i]);
            }
            bankAdapter.notifyDataSetChanged();
        }

    }
}
