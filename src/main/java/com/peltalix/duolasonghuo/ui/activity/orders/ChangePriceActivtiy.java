/*
 * Small price-editing screen for one goods item, opened through start() with the current price,
 * goods id, boxin text and sale flag as intent extras. onCreate first drops the title bar, then
 * runs initViews, initData and bindListeners in that order. initViews inflates the layout and
 * attaches the text, editor-action and confirm listeners, and initData copies the extras into
 * fields and views. submitPrice checks the typed price, then calls ApiClient.changePrice with a
 * request callback and a response handler that both carry the new price. A Timer is scheduled in
 * initData and cancelled in onDestroy, and every finish skips the exit animation.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.utils.ToastUtils;

import java.util.Timer;
import java.util.regex.Pattern;

public class ChangePriceActivtiy extends Activity {

    EditText priceEdit;
    TextView priceText;
    Button confirmButton;
    String goodsId;
    /**
     * Holds the sale state that start() already turned into a boolean.
     */
    boolean isSale;
    private String price;
    private String boxin;
    private TextView boxinText;
    private TextView actionText;
    private Timer timer;

    /** Opens this screen for one goods item; the new price comes back to the caller's onActivityResult. */
    public static void start(Activity activity, String price, String goodsId, String boxin, String isSale,
            int requestCode) {
        Intent intent = new Intent(activity, ChangePriceActivtiy.class);
        intent.putExtra("price", price);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("boxin", boxin);
        // True only when isSale is exactly "1"; "0", any other text or null give false.
        intent.putExtra("is_sale", "1".equals(isSale));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Check whether the price is valid
     */
    public static boolean isValidPrice(String price) {
        // The integer part is either 0 or digits starting with 1-9, with an optional dot and at
        // least one digit after it. "0.99", "10" and "12.5" match; "01", ".5", "5." and "" do not.
        String regex = "([1-9]+[0-9]*|0)(\\.[\\d]+)?";
        return Pattern.compile(regex).matcher(price).matches();
    }

    protected void submitPrice() {
        String newPrice = priceEdit.getText().toString();

        if (!isValidPrice(newPrice)) {
            // Empty input just closes the screen without a request; any other invalid text shows a
            // toast and keeps it open.
            if (newPrice.length() < 1) {
                finish();
            } else {
                ToastUtils.show(ChangePriceActivtiy.this, "您输入的价格不合法！");
            }
        } else {
            // parseDouble cannot fail here because the regex already matched. "1000" and "1000.0"
            // pass, while "1000.01" is rejected.
            if (Double.parseDouble(newPrice) > 1000) {
                ToastUtils.show(ChangePriceActivtiy.this, "请合理报价");
            } else {
                ApiClient.changePrice(ChangePriceActivtiy.this,
                        buildPriceRequest(newPrice),
                        new ChangePriceResponseHandler(this, ChangePriceActivtiy.this,
                                newPrice));
            }
        }
    }

    private RequestCallback buildPriceRequest(String price) {
        return new ChangePriceRequestCallback(this, price);
    }

    @Override
    public void finish() {
        super.finish();
        // Called straight after super.finish(), so every exit path, including back and empty
        // input, closes without a transition animation.
        overridePendingTransition(0, 0);
    }

    private void bindListeners() {
        actionText.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Goes through the overridden finish first, so the back key also skips the animation.
        finish();
        super.onBackPressed();
    }

    private void initData() {
        timer = new Timer();
        // A one-shot task run 100 ms after the screen starts; onDestroy cancels the Timer if it is
        // still pending.
        timer.schedule(new PriceTimerTask(this), 100);

        price = getIntent().getStringExtra("price");
        goodsId = getIntent().getStringExtra("goods_id");
        boxin = getIntent().getStringExtra("boxin");
        isSale = getIntent().getBooleanExtra("is_sale", false);
        // priceText and boxinText must already be found, which is why onCreate runs initViews
        // before initData.
        priceText.setText(price);
        boxinText.setText(boxin);
    }

    private void initViews() {
        // The layout is inflated here, so every findViewById in this class depends on initViews
        // running first.
        setContentView(R.layout.activity_changeprice);

        priceEdit = (EditText) findViewById(R.id.edit_reported_price);
        actionText = (TextView) findViewById(R.id.text_changeprice_action);
        priceEdit.setFocusable(true);
        confirmButton = (Button) findViewById(R.id.btn_confirm_changeprice);
        priceText = (TextView) findViewById(R.id.text_current_price);
        boxinText = (TextView) findViewById(R.id.text_boxin);

        priceEdit.addTextChangedListener(new PriceTextWatcher(this));

        priceEdit.setOnEditorActionListener(
                new PriceEditorActionListener(this));

        confirmButton.setOnClickListener(new ConfirmPriceClickListener(this));
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it precedes super.onCreate
        // and initViews' setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        bindListeners();
    }
}
