/*
 * Fills brand cells from a list whose elements may be Gson_Brand.BrandItem objects or any other
 * values, showing each element as one item_brand cell.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.gson.Gson_Brand;

import java.util.List;

/**
 * Brand cells of the search screen: brand items, or plain brand names.
 */
public class BrandAdapter extends BasicAdapter {

    public BrandAdapter(Context context, List<?> brands) {
        super(context, brands);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand, parent, false);
        }
        Object brand = list.get(position);
        // A BrandItem shows its name and anything else shows its String.valueOf form, so a plain
        // string shows itself and a null element reads "null".
        String name = brand instanceof Gson_Brand.BrandItem
                ? ((Gson_Brand.BrandItem) brand).getName() : String.valueOf(brand);
        ((TextView) convertView.findViewById(R.id.tv_brand_name)).setText(name);
        return convertView;
    }
}
