/*
 * Shows the shop's profile page: the name, online status and score come from the stored login
 * info, three badges are shown or hidden from a dot-info request, and each row opens its own
 * activity. createView keeps the inflated root in rootView, which findViews, bindListeners and the
 * question row lookup all read, so the view must exist before initViews and bindListeners run. The
 * dot request is sent from loadData and again whenever a ClickEvent with message "isClick"
 * arrives. Tapping the income row posts exactly that event. A ShopNameChangedEvent re-reads the
 * name from the login info.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.event.ClickEvent;
import com.peltalix.duolasonghuo.event.ShopNameChangedEvent;
import com.peltalix.duolasonghuo.javabean.DotInfor;
import com.peltalix.duolasonghuo.ui.activity.income.IncomeActivtity;
import com.peltalix.duolasonghuo.ui.activity.setting.FeedbackActivity;
import com.peltalix.duolasonghuo.ui.activity.setting.MessageActivity;
import com.peltalix.duolasonghuo.ui.activity.setting.QuestionActivity;
import com.peltalix.duolasonghuo.ui.activity.setting.SaleEventActivity;
import com.peltalix.duolasonghuo.ui.activity.setting.SettingActivity;
import com.peltalix.duolasonghuo.ui.activity.setting.WholesalerActivity;
import com.peltalix.duolasonghuo.ui.view.MyRatingBar;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.ypy.eventbus.EventBus;

public class MyFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout wholesalerLayout;
	private LinearLayout incomeLayout;
	private LinearLayout saleEventLayout;
	private LinearLayout messageLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout settingLayout;
	private TextView nameText;
	private TextView onlineText;
	private TextView incomeBadge;
	private TextView storageBadge;
	private TextView messageBadge;
	private TextView titleText;
	private MyRatingBar ratingBar;
	DotInfor dotInfor;
	/**
	 * Root of the inflated layout, kept so later lookups can search it; it is null until
	 * createView runs.
	 */
	private View rootView;

	@Override
	protected View createView(LayoutInflater mInflater, ViewGroup mContainer) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = mInflater.inflate(R.layout.fragment_my, mContainer, false);

		return rootView;
	}

	@Override
	protected void initViews() {

		// findViews must come first, because bindShopInfo and setTitle write into the views it
		// looks up and would hit null fields otherwise.
		findViews();
		bindShopInfo();
		setTitle();

	}

	@Override
	protected void loadData() {

		requestDotInfo();

	}

	@Override
	protected void bindListeners() {

		// Every row shares this one listener, and onClick tells them apart by view id.
		wholesalerLayout.setOnClickListener(this);
		incomeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		saleEventLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		// The question row has no field of its own, so it is looked up here directly.
		rootView.findViewById(R.id.fragment_my_question).setOnClickListener(
				this);
	}

	/** 根据数据，控制小红点 */
	final void updateBadges(DotInfor dotInfor) {
		// Nothing changes if any badge view is still null, as before findViews, or if the response
		// fails StringUtils.isValid, so a reply that comes too early leaves the badges as they
		// were.
		if (storageBadge != null && messageBadge != null && incomeBadge != null
				&& StringUtils.isValid(dotInfor)) {

			// Each count is tested only against zero: 0 hides its badge with GONE, so it takes no
			// space, and any other value shows it. For example, income 3, message 0 and storage 0
			// shows only the income dot.
			if (dotInfor.getResult().getIncome() == 0) {
				incomeBadge.setVisibility(View.GONE);
			} else {

				incomeBadge.setVisibility(View.VISIBLE);
			}
			if (dotInfor.getResult().getMessage() == 0) {
				messageBadge.setVisibility(View.GONE);
			} else {
				messageBadge.setVisibility(View.VISIBLE);
			}
			if (dotInfor.getResult().getStorage() == 0) {
				storageBadge.setVisibility(View.GONE);
			} else {
				storageBadge.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_my_ll_wholesaler:
			ActivityNavigator.startActivity(getActivity(), WholesalerActivity.class);
			break;

		case R.id.fragment_my_ll_income:
			// The event is posted before navigating, and onEventMainThread(ClickEvent) below
			// answers it with a new dot request, so the badges are requested again when the income
			// page opens.
			EventBus.getDefault().post(new ClickEvent("isClick"));
			ActivityNavigator.startActivity(getActivity(), IncomeActivtity.class);
			break;

		case R.id.fragment_my_ll_sale_event:
			ActivityNavigator.startActivity(getActivity(), SaleEventActivity.class);
			break;

		case R.id.fragment_my_ll_message:
			ActivityNavigator.startActivity(getActivity(), MessageActivity.class);
			break;

		case R.id.fragment_my_question:
			ActivityNavigator.startActivity(getActivity(), QuestionActivity.class);
			break;

		case R.id.fragment_my_ll_feedback:
			ActivityNavigator.startActivity(getActivity(), FeedbackActivity.class);
			break;

		case R.id.fragment_my_ll_setting:
			ActivityNavigator.startActivity(getActivity(), SettingActivity.class);
			break;

		default:
			break;
		}
	}

	/** 加载页面标题 */
	private void setTitle() {
		titleText.setText("我的");

	}

	private void findViews() {
		titleText = (TextView) rootView.findViewById(R.id.home_tv_title);
		wholesalerLayout = (RelativeLayout) rootView
				.findViewById(R.id.fragment_my_ll_wholesaler);
		incomeLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_my_ll_income);
		saleEventLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_my_ll_sale_event);
		messageLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_my_ll_message);
		feedbackLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_my_ll_feedback);
		settingLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_my_ll_setting);
		nameText = (TextView) rootView.findViewById(R.id.fragment_my_tv_name);
		onlineText = (TextView) rootView
				.findViewById(R.id.fragment_my_tv_online);
		incomeBadge = (TextView) rootView.findViewById(R.id.income_badge);
		storageBadge = (TextView) rootView.findViewById(R.id.storage_badge);
		messageBadge = (TextView) rootView.findViewById(R.id.message_badge);
		ratingBar = (MyRatingBar) rootView
				.findViewById(R.id.fragment_my_my_rating_bar);

	}

	/** 加载网点信息 */
	private void bindShopInfo() {
		// The score is stored as a string and parsed here; text that Float.parseFloat cannot read
		// throws NumberFormatException before the name and online text are set.
		ratingBar.setRating(Float.parseFloat(LocationHelper.getLoginInfo().getResult()
				.getScore()));
		nameText.setText(LocationHelper.getLoginInfo().getResult().getName());
		onlineText.setText(LocationHelper.getLoginInfo().getResult().getOnline());
	}

	/** 请求小红点 */
	private void requestDotInfo() {
		// The callback's onSuccess is what updates the badges; the handler is built around this
		// fragment and its activity.
		ApiClient.getDotInfo(getActivity(), createCallback(),
				new DotInfoResponseHandler(this, getActivity()));

	}

	/**
	 * A new anonymous callback is built for each request, and it calls back into this fragment
	 * through updateBadges.
	 */
	private RequestCallback createCallback() {
		return new RequestCallback<DotInfor>() {

			@Override
			public void onSuccess(DotInfor callbackBean) {
				updateBadges(callbackBean);

			}
		};
	}

	/** 修改店名后，刷新界面 */
	public void onEventMainThread(ShopNameChangedEvent event) {
		// Only the message "修改店名" triggers a refresh, and the name is re-read from LocationHelper
		// rather than taken from the event, so the login info must already hold the new name when
		// the event is posted.
		if (event.getMessage().equals("修改店名")) {
			// This guards against an event that arrives before findViews has set the field.
			if (nameText != null) {
				nameText.setText(LocationHelper.getLoginInfo().getResult().getName());

			}
		}
	}

	public void onEventMainThread(ClickEvent event) {
		// Only "isClick" starts a new dot request; any other ClickEvent message is ignored.
		if (event.getMessage().equals("isClick")) {
			requestDotInfo();

		}
	}
}
