package com.peltalix.duolasonghuo.base;

import com.peltalix.duolasonghuo.R;

/** Icons of the main screen's four tabs, in tab order: home, category, orders, mine. */
public class TabIcons {

    /**
     * Both arrays must stay the length and order of the tabs; index i belongs to tab i.
     */
    public static final int[] normalIcons = {R.drawable.tab_home_normal, R.drawable.tab_category_normal,
            R.drawable.tab_order_normal, R.drawable.tab_mine_normal};
    public static final int[] selectedIcons = {R.drawable.tab_home_selected, R.drawable.tab_category_selected,
            R.drawable.tab_order_selected, R.drawable.tab_mine_selected};
}
