package com.xm.ark.support.functions.WinningDialog;

/**
 * 通用弹窗的第二种样式：数据与流程同 GeneralWinningDialog
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
