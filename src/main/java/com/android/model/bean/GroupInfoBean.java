package com.android.model.bean;

/**
 * 一个分组的信息
 */
public class GroupInfoBean {
}
