package com.peltalix.duolasonghuo.adapter;

/**
 * Base of the row holders kept in a row view's tag.
 */
public class ViewHolder {
}
