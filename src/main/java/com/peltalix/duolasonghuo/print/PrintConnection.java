/*
 * Prints an order receipt on a Bluetooth printer in two steps. Connector.connect() disables the
 * refresh control and opens the printer through PrinterManager on a new thread. It then re-enables
 * the control on the UI thread and posts "print" or "failed" on the default EventBus. print()
 * needs that connection open: it builds the ESC/POS bytes from the activity's order JSON and
 * writes them.
 */
package com.peltalix.duolasonghuo.print;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.ui.activity.orders.PrintDeviceActivity;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.ypy.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Connects to the printer at an address off the main thread, posting "print" or "failed", then
 * prints the screen's order as an ESC/POS receipt.
 */
public class PrintConnection {

    /**
     * ESC/POS commands: ESC @ resets the printer, ESC a n sets alignment, GS ! n sets character
     * size (0x11 is double width and height), and ESC d n feeds n lines.
     */
    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] CENTER = {0x1B, 0x61, 1};
    private static final byte[] LEFT = {0x1B, 0x61, 0};
    private static final byte[] DOUBLE_SIZE = {0x1D, 0x21, 0x11};
    private static final byte[] NORMAL_SIZE = {0x1D, 0x21, 0};
    private static final byte[] FEED = {0x1B, 0x64, 4};
    private static final String RULE = "--------------------------------\n";

    private final Activity activity;
    private final TextView refreshText;
    private final String address;
    public final Connector connector = new Connector();

    public PrintConnection(Activity activity, TextView refreshText, String address) {
        this.activity = activity;
        this.refreshText = refreshText;
        this.address = address;
    }

    public class Connector implements Runnable {

        /** The device list can't be refreshed until the connection is made or has failed. */
        public void connect() {
            refreshText.setClickable(false);
            // PrinterManager.open blocks until the Bluetooth connect succeeds or fails, so it runs
            // off the UI thread.
            new Thread(this).start();
        }

        @Override
        public void run() {
            String result;
            try {
                PrinterManager.open(address);
                result = "print";
            } catch (IOException e) {
                result = "failed";
            }
            // Views can only be changed on the UI thread, so re-enabling goes through post(). The
            // event is posted from this worker thread.
            refreshText.post(new Runnable() {
                @Override
                public void run() {
                    refreshText.setClickable(true);
                }
            });
            EventBus.getDefault().post(result);
        }
    }

    public void print() {
        try {
            // The activity must be a PrintDeviceActivity, whose orderJson holds the order. Bad
            // JSON or a failed write shows the 打印失败 (print failed) toast.
            PrinterManager.write(receipt(new JSONObject(((PrintDeviceActivity) activity).orderJson)));
        } catch (IOException | JSONException e) {
            Toast.makeText(activity, "打印失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static byte[] receipt(JSONObject order) throws JSONException, IOException {
        DecimalFormat money = new DecimalFormat("0.00");
        // The goods field holds a JSON array as text. Wrapping it as {"goodsBeanList": [...]} lets
        // Gson_ListOrder parse it.
        Gson_ListOrder list = JsonUtils.fromJson("{\"goodsBeanList\":" + order.getString("goods") + "}", Gson_ListOrder.class);
        StringBuilder body = new StringBuilder();
        body.append("订单号: ").append(order.getString("code")).append('\n');
        body.append("下单时间: ").append(DateUtils.formatTime(order.getString("create_time"))).append('\n');
        body.append(RULE);
        int count = 0;
        for (GoodsBean goods : list.getGoodsBeanList()) {
            double price = Double.parseDouble(goods.getPrice());
            boolean stockout = goods.getStockout() != null && goods.getStockout() == 1;
            body.append(goods.getName()).append(' ').append(goods.getSpecify()).append('\n');
            // For example, price "2.5" with num 3 prints "  ￥2.50 x3  7.50". An out-of-stock item
            // prints 缺货 (out of stock) instead of the subtotal.
            body.append("  ￥").append(money.format(price)).append(" x").append(goods.getNum()).append("  ")
                    .append(stockout ? "缺货" : money.format(price * goods.getNum())).append('\n');
            // Only goods in stock add to the item count. The total printed below is the order's
            // own price field, not a sum of these lines.
            if (!stockout) {
                count += goods.getNum();
            }
        }
        body.append(RULE);
        body.append("共").append(count).append("件  合计: ￥")
                .append(money.format(Double.parseDouble(order.getString("price")))).append('\n');
        body.append("送货地址: ").append(order.getString("location")).append('\n');
        body.append("联系电话: ").append(order.optString("phone")).append('\n');
        if (order.optString("note").length() > 0) {
            body.append("备注: ").append(order.getString("note")).append('\n');
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Layout: reset, store name centred at double size, then the body left-aligned at normal
        // size, then four fed lines. The text is GBK-encoded, and an UnsupportedEncodingException
        // is an IOException.
        out.write(INIT);
        out.write(CENTER);
        out.write(DOUBLE_SIZE);
        out.write((order.getString("storename") + "\n").getBytes("GBK"));
        out.write(NORMAL_SIZE);
        out.write(LEFT);
        out.write(body.toString().getBytes("GBK"));
        out.write(FEED);
        return out.toByteArray();
    }
}
