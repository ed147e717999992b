package com.quavafen.stepaward.business.web.actionbarbutton.view;

/**
 * 子按钮的点击事件
 */
public interface OnButtonClickListener {
    /**
     * 子按钮的点击事件
     *
     * @param iPosition 位置
     */
    void onButtonClick(int iPosition);

}
