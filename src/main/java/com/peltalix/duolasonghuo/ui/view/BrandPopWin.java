package com.peltalix.duolasonghuo.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ui.activity.orders.GoodsListActivity;
import com.peltalix.duolasonghuo.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter popup of the goods list. Type 0 lists the brands of the cached brand list (CACHE_KEY) after
 * an "all" row; a tap sets the screen's brandId and the brand label. Type 1 asks for a price
 * range; confirming writes "min-max" into the price label (its tag, the default label, when both
 * are 0). The popup keeps its own min and max from one showing to the next.
 */
public class BrandPopWin extends PopupWindow {

    /** The goods list's brands, apart from the brand list reply that search keeps under "brand". */
    public static final String CACHE_KEY = "goods_brand";

    private final GoodsListActivity activity;
    private final TextView brandText;
    private final TextView priceText;
    private final ListView brandList;
    private final LinearLayout priceForm;
    private final EditText minInput;
    private final EditText maxInput;
    private final List<String> brandNames = new ArrayList<String>();
    private final List<String> brandIds = new ArrayList<String>();
    private final ArrayAdapter<String> brandAdapter;

    public BrandPopWin(GoodsListActivity activity, TextView brandText, TextView priceText,
                       String priceMin, String priceMax) {
        super(activity);
        this.activity = activity;
        this.brandText = brandText;
        this.priceText = priceText;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        brandList = new ListView(activity);
        brandAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, brandNames);
        brandList.setAdapter(brandAdapter);
        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseBrand(position);
            }
        });
        content.addView(brandList);

        priceForm = new LinearLayout(activity);
        minInput = newPriceInput(priceMin);
        maxInput = newPriceInput(priceMax);
        TextView dash = new TextView(activity);
        dash.setText(" - ");
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePrice();
            }
        });
        priceForm.addView(minInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        priceForm.addView(dash);
        priceForm.addView(maxInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        priceForm.addView(confirm);
        content.addView(priceForm);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private EditText newPriceInput(String value) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(value);
        return input;
    }

    /** 0: brands, 1: price range. */
    public void setType(int type) {
        brandList.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        priceForm.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    public void showPopup(View anchor) {
        loadBrands();
        showAsDropDown(anchor);
    }

    private void loadBrands() {
        brandNames.clear();
        brandIds.clear();
        brandNames.add(String.valueOf(brandText.getTag()));
        brandIds.add(null);
        String cache = AppHelper.getInstance(activity).getString(CACHE_KEY);
        if (cache != null) {
            try {
                JSONArray categories = new JSONObject(cache).getJSONArray("result");
                for (int i = 0; i < categories.length(); i++) {
                    JSONArray items = categories.getJSONObject(i).getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        brandNames.add(items.getJSONObject(j).getString("name"));
                        brandIds.add(items.getJSONObject(j).getString("id"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        brandAdapter.notifyDataSetChanged();
    }

    private void chooseBrand(int position) {
        activity.brandId = brandIds.get(position);
        brandText.setText(brandNames.get(position));
        dismiss();
    }

    private void choosePrice() {
        String min = minInput.getText().toString().trim();
        String max = maxInput.getText().toString().trim();
        if (min.length() == 0) {
            min = "0";
        }
        if (max.length() == 0) {
            max = "0";
        }
        if (Double.parseDouble(min) == 0 && Double.parseDouble(max) == 0) {
            priceText.setText(String.valueOf(priceText.getTag()));
        } else {
            priceText.setText(min + "-" + max);
        }
        dismiss();
    }
}
