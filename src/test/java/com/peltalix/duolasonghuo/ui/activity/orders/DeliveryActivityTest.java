/*
 * Checks the delivery flow for a logged-in shop: moving an order from waiting to shipped, calling
 * and routing to the order's shop, and printing a receipt over a faked Bluetooth printer. Order
 * lists are read from the fragments of MyOrderActivity's ViewPager, and order details from
 * DeliveryActivity once its order info is shown. Printing tests bond one fake device through
 * Robolectric's Bluetooth shadows and read the bytes written to the printer's socket, or close
 * that socket first to force a failure.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.adapter.TpiPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeliveryActivityTest extends ServerTest {

    @Before
    public void setUp() {
        // Every test here runs as shop 13800000001, whose orders the server holds.
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void deliveringMovesTheOrderToTheShippedList() throws Exception {
        ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class).setup();
        final ListView waiting = list(orders.get(), 0);
        // The waiting page of this shop starts with three orders.
        TestSupport.await(() -> waiting.getAdapter().getCount() == 3);
        // Taps the second row; performItemClick takes the view, the position and the row id.
        waiting.performItemClick(null, 1, 1);
        Intent detail = shadowOf(orders.get()).getNextStartedActivity();
        DeliveryActivity delivery = open(detail);
        delivery.findViewById(R.id.btn_start_deliver).performClick();
        TestSupport.await(() -> delivery.findViewById(R.id.layout_delivery_done).getVisibility() == View.VISIBLE);
        // After delivery starts, order 102 reaches state "3" on the server.
        assertEquals("3", server.order("102").get("state").getAsString());

        // Pausing and resuming makes the order lists load again; without it both pages would keep
        // their old rows.
        orders.pause().resume();
        final ListView shipped = list(orders.get(), 1);
        // One order leaves the waiting page (3 to 2) and the shipped page then holds three.
        TestSupport.await(() -> waiting.getAdapter().getCount() == 2 && shipped.getAdapter().getCount() == 3);
    }

    @Test
    public void callAndRouteGoToTheOrdersShop() throws Exception {
        DeliveryActivity delivery = open(new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity.class)
                .putExtra("order_id", "102"));
        delivery.findViewById(R.id.btn_call_customer).performClick();
        assertEquals("tel:13900000202", shadowOf(delivery).getNextStartedActivity().getDataString());
        delivery.findViewById(R.id.header_action_text).performClick();
        Intent route = shadowOf(delivery).getNextStartedActivity();
        assertEquals(FindRoadActivity.class.getName(), route.getComponent().getClassName());
        // The shop's latitude travels to the route screen as a string extra, not a double.
        assertEquals("31.2290", route.getStringExtra("latitude"));
    }

    @Test
    public void receiptHoldsTheGoodsAndSums() throws Exception {
        BluetoothDevice printer = pairPrinter();
        DeliveryActivity delivery = open(new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity.class)
                .putExtra("order_id", "102"));
        delivery.findViewById(R.id.btn_print).performClick();
        PrintDeviceActivity print = Robolectric.buildActivity(PrintDeviceActivity.class,
                shadowOf(delivery).getNextStartedActivity()).setup().get();
        print.findViewById(R.id.order_operation).performClick();
        // The test reads what was written to the printer's RFCOMM socket through its shadow's
        // output sink; the UUID passed here is only needed to reach that socket.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        TestSupport.await(() -> sink.available() > 0);
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        // The receipt bytes are decoded as GBK, since the Chinese names are checked as text.
        String receipt = new String(bytes, "GBK");
        assertTrue(receipt, receipt.contains("好邻居超市") && receipt.contains("D20161212002"));
        // The goods line shows quantity 48 with a line total of 120.00, which matches the grand
        // total.
        assertTrue(receipt, receipt.contains("清泉汽水") && receipt.contains("x48  120.00") && receipt.contains("合计: ￥120.00"));
    }

    @Test
    public void failedConnectionLetsThePrintBeTriedAgain() throws Exception {
        BluetoothDevice printer = pairPrinter();
        // Closes the printer's socket before the activity connects, so the print attempt is
        // expected to fail.
        printer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        PrintDeviceActivity print = Robolectric.buildActivity(PrintDeviceActivity.class).setup().get();
        final Button button = (Button) print.findViewById(R.id.order_operation);
        button.performClick();
        // While a print is in progress the button cannot be clicked, so one print cannot be
        // started twice.
        assertFalse(button.isClickable());
        // After the failure the button becomes clickable again with its normal label, so the user
        // can try again.
        TestSupport.await(() -> button.isClickable() && button.getText().toString().equals("打印小票"));
    }

    @Test
    public void printWithoutBluetoothSaysThereIsNoPrinter() {
        // With Bluetooth reported unsupported, printing has no device to list and only shows a
        // toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        PrintDeviceActivity print = Robolectric.buildActivity(PrintDeviceActivity.class).setup().get();
        print.findViewById(R.id.order_operation).performClick();
        assertEquals("暂无可打印设备", ShadowToast.getTextOfLatestToast());
    }

    private static BluetoothDevice pairPrinter() {
        // A fixed hardware address gives every test the same fake device.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("printer");
        // The printer is the only bonded device, so the print screen has one choice.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    private static DeliveryActivity open(Intent intent) throws Exception {
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
        // The order info layout turns visible once the order reply is shown; tapping buttons
        // earlier would act on an empty order.
        TestSupport.await(() -> delivery.findViewById(R.id.layout_order_info).getVisibility() == View.VISIBLE);
        return delivery;
    }

    private static ListView list(MyOrderActivity activity, int page) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The pager creates page fragments as they are selected, so switching to the page comes
        // before reading its view.
        pager.setCurrentItem(page);
        TpiPagerAdapter adapter = (TpiPagerAdapter) pager.getAdapter();
        // Waits for the fragment's view, which does not exist until the fragment has been created
        // and laid out.
        TestSupport.await(() -> adapter.getItem(page).getView() != null);
        return (ListView) adapter.getItem(page).getView().findViewById(R.id.fragment_order_detail_lv_orders);
    }
}
