package com.peltalix.duolasonghuo.base.interfaces;

import android.view.View;

/**
 * 描述: 接口 主要布局的初始化操作
 */
public interface UiOperation extends View.OnClickListener{
    /*获取布局*/
    int getLayoutResID();
    /*初始化View*/
    void initView();
    /*初始化监听*/
    void initListener();
    /*绑定数据*/
    void  initData();
    /*为按钮设置监听*/
    void onClick(View view,int resID);
    /**
     * Supplies the screen title for the implementing page; the interface itself puts no limit on
     * its value.
     */
    String getTitleContent();

}
