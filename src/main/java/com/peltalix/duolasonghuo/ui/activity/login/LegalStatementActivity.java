/*
 * Shows the legal statement and privacy policy page by loading ApiUrls.LEGAL_STATEMENT_URL into a
 * WebView inside the shared BaseActivity frame.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.api.ApiUrls;
import com.peltalix.duolasonghuo.base.BaseActivity;

/**
 * 法律声明及隐私政策界面
 */
public class LegalStatementActivity extends BaseActivity{

	private WebView webView;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_legal_statement;
	}
	
	@Override
	public String getTitleText() {
		return "《法律声明及隐私政策》";
	}
	
	@Override
	public void initView() {
		webView=(WebView)findViewById(R.id.webview);
		WebSettings s = webView.getSettings();
		// Wide viewport together with overview mode and the single-column layout makes the page
		// take its width from its viewport and start zoomed out to fit the screen, and zoom stays
		// available for small text.
		s.setUseWideViewPort(true);
		s.setSupportZoom(true);//支持缩放
		s.setBuiltInZoomControls(true);//展示缩放按钮
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		s.setLoadWithOverviewMode(true);
		
		s.setJavaScriptEnabled(true);	
	    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(ApiUrls.LEGAL_STATEMENT_URL);
        //设置 WebView 不调用系统浏览器
		webView.setWebViewClient(new LegalWebViewClient(this));
	}

	/**
	 * Nothing to bind or fetch here; the loaded web page is all of this screen's content.
	 */
	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v, int id) {
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
