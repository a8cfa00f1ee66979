/*
 * A static screen that shows the withdrawal rules and is opened from the income screen's title-bar
 * button. Every setup hook is left empty.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.os.Bundle;
import android.view.View;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;

public class WithdrawRulesActiivty extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		// All of the content comes from this layout, and nothing is filled in at runtime.
		return R.layout.activity_withdraw_rules;
	}

	@Override
	public String getTitleText() {
		return "提现说明";
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v, int id) {

	}
}
