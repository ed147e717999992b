package com.xm.ark.base;

/**
 * 加载中提示框
 */
public interface IDialogLoading {
    void showDialog();

    void hideDialog();
}
