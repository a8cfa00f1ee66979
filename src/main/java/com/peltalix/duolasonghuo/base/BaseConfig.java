package com.peltalix.duolasonghuo.base;

/** Shared constants: SMS service keys, order states and cache keys. */
public class BaseConfig {

    /** Keys of the SMS verification service; plain placeholders accepted by its stand-in. */
    public static final String APPKEY = "appkey";
    public static final String APPSECRET = "appsecret";

    /** Order states as the server sends them. */
    public static final String RECEVIN = "2";
    public static final String FAHUO = "3";
    public static final String COMPILED = "4";
    /**
     * Cancelled orders cover two states, sent as one comma-separated value.
     */
    public static final String CONCEL = "0,6";

    /** Cache keys. */
    public static final String HOME_GRID_DATA = "home_grid_data";
    /**
     * Cache keys of the home grid, the two category lists and the shelf list.
     */
    public static final String LISTVIEW_LEFT_DATA = "listView_left_data";
    public static final String LISTVIEW_RIGHT_DATA = "listView_right_data";
    public static final String LISTVIEW_SHELF_DATA = "listView_shelf_data";
}
