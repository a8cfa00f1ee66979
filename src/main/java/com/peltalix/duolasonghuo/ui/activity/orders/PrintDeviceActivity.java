/*
 * Lists the phone's paired Bluetooth devices, connects to the one checked in the list, and keeps
 * the order JSON from the "json_order" extra in a public field. Connection results come back as
 * EventBus string events handled in onEventMainThread, which needs the registration made in
 * initView. onDestroy unregisters and closes PrinterManager. connectSelectedDevice creates the
 * connection object, and a later "print" event prints through that same object.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.PrintDeviceAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.print.PrintConnection;
import com.peltalix.duolasonghuo.print.PrintHelper;
import com.peltalix.duolasonghuo.print.PrinterManager;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * 蓝牙接入提示界面
 */
public class PrintDeviceActivity extends BaseActivity {
	private ListView deviceListView;
	private ArrayList<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();
	private PrintConnection connectTask;
	private TextView refreshText;
	private Button printButton;
	private boolean firstLoad = true;

	/**
	 * 查看打印设备
	 */
	private void searchPairedDevices() {
		// With no Bluetooth adapter, only a toast is shown and deviceList keeps its empty initial
		// list. If Bluetooth is off, it is switched on before the paired devices are read.
		// deviceList is then replaced by a new list.
		if (StringUtils.isEmpty(bluetoothAdapter)) {
			Toast.makeText(this, "本机不支持蓝牙设备", Toast.LENGTH_LONG).show();
		} else {
			if (bluetoothAdapter.isEnabled()) {
			} else {
				bluetoothAdapter.enable();
			}
			Set<BluetoothDevice> bandedDevices = bluetoothAdapter
					.getBondedDevices();
			int count = bandedDevices.size();
			deviceList = new ArrayList<BluetoothDevice>();
			if (count > 0) {
				for (Iterator<BluetoothDevice> iterator = bandedDevices
						.iterator(); iterator.hasNext();) {
					BluetoothDevice bluetoothDevice = iterator
							.next();
					deviceList.add(bluetoothDevice);
					Log.i("mytag", bluetoothDevice.getAddress());
				}
				showDeviceList();
			} else {
				Toast.makeText(this, "没有配对打印设备", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 绑定设备列表
	 */
	private void showDeviceList() {
		// Shows device names in a single-choice list whose rows follow the same order as
		// deviceList. The first row is checked by default, so printing works without a tap.
		ArrayList<String> bondedDeviceList = new ArrayList<String>();
		bondedDeviceList.clear();
		int count = deviceList.size();
		Log.i("test", "已绑定设备数量：" + count);
		for (int i = 0; i < count; i++) {
			bondedDeviceList.add(deviceList.get(i).getName());
		}
		PrintDeviceAdapter deviceAdapter = new PrintDeviceAdapter(this,
				deviceList);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice,
				bondedDeviceList);
		deviceListView.setAdapter(adapter);
		if (count >= 1) {
			deviceListView.setItemChecked(0, true);
		} else {
			Toast.makeText(this, "连接失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 连接打印设备
	 */
	private void connectSelectedDevice() {
		// The checked position indexes straight into deviceList, relying on showDeviceList having
		// built the names in the same order.
		int position = deviceListView.getCheckedItemPosition();
		if (position == ListView.INVALID_POSITION) {
			Toast.makeText(this, "请选择一个打印设备", Toast.LENGTH_LONG).show();
		} else {
			// The button is disabled only when a connection starts; the "failed" event turns it
			// back on.
			printButton.setClickable(false);
			printButton.setText("正在连接设备...");
			printButton.setBackgroundResource(R.color.button_disable);
			connectTask = new PrintConnection(this, refreshText, deviceList
					.get(position).getAddress());
			connectTask.connector.connect();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_print_device;
	}

	@Override
	public String getTitleText() {
		return "打印小票";
	}

	@Override
	public void initView() {

		EventBus.getDefault().register(this);
		deviceListView = (ListView) findViewById(R.id.device_list);
		refreshText = (TextView) findViewById(R.id.right_operation);
		refreshText.setVisibility(View.VISIBLE);
		refreshText.setText("重新刷新");
		printButton = (Button) findViewById(R.id.order_operation);
		searchPairedDevices();
	}

	@Override
	public void initListener() {
		refreshText.setOnClickListener(this);
		printButton.setOnClickListener(this);
	}

	@Override
	public void initData() {

		// The extras may be absent, in which case orderJson stays null.
		if (!StringUtils.isEmpty(getIntent().getExtras())) {
			orderJson = this.getIntent().getExtras().getString("json_order");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v, int id) {
		// Switches on the id argument rather than v.getId().
		switch (id) {

		case R.id.right_operation:// 重新刷新
			// Each refresh builds a new PrintHelper over the current list view, label and
			// deviceList.
			printerHelper = new PrintHelper(this,
					deviceListView, refreshText, deviceList);
			printerHelper.refreshDevices();
			break;
		case R.id.order_operation:// 打印
			// Without Bluetooth deviceList stays empty, so the no-device toast shows.
			if (deviceList.size() <= 0) {
				Toast.makeText(this, "暂无可打印设备", Toast.LENGTH_LONG).show();
			} else {
				connectSelectedDevice();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PrinterManager.close();
		EventBus.getDefault().unregister(this);
	}

	private PrintHelper printerHelper;
	public String orderJson;

	/**
	 * The "print" event relies on connectTask having been set by connectSelectedDevice; after
	 * printing, the button stays disabled with a success label. Strings other than these two are
	 * ignored.
	 */
	public void onEventMainThread(String event) {
		if (event.equals("print")) {
			Toast.makeText(this, "连接成功！正在打印",
					Toast.LENGTH_SHORT).show();
			connectTask.print();
			printButton.setClickable(false);
			printButton.setBackgroundResource(R.color.button_disable);
			printButton.setText("打印成功");
		}
		if (event.equals("failed")) {
			printButton.setClickable(true);
			printButton.setBackgroundResource(R.color.button_regist);
			printButton.setText("打印小票");
				Toast.makeText(this, "连接失败！请重新连接打印设备",
						Toast.LENGTH_SHORT).show();
		}
	}
}
