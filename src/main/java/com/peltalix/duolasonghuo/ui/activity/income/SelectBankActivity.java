/*
 * Lists bank names from the bankName string-array resource so the user can pick one.
 * BindingCardActivity opens this screen for result with request code 200 and reads a "bank_name"
 * extra. The list starts empty in initViews and is filled in initData, and item clicks go to a
 * BankItemClickListener built with this activity.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.BankAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends BaseActivity{

	private ListView bankListView;
	List<String> bankNames;
	private BankAdapter bankAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_item_select_bank;
	}

	@Override
	public String getTitleText() {
		return "选择银行";
	}

	@Override
	public void initView() {
		initViews();
	}

	public void initViews() {
		bankListView = (ListView) findViewById(R.id.lstv_select_bank_result);
		bankNames = new ArrayList<>();
		bankAdapter = new BankAdapter(this, bankNames);
		bankListView.setAdapter(bankAdapter);
	}

	@Override
	public void initListener() {
		bankListView.setOnItemClickListener(new BankItemClickListener(this));
	}

	@Override
	public void initData() {
		String[] names = getResources().getStringArray(R.array.bankName);
		// An empty array leaves the list empty and skips the adapter refresh. Otherwise every name
		// is appended in resource order and the adapter is notified once.
		if (names.length > 0) {
			for (int i = 0; i < names.length; i++) {
				bankNames.add(names[i]);
			}
			bankAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v, int id) {

	}
}
