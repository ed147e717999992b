package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * 主界面 tab 页面的基类
 */
public abstract class BaseFragment extends Fragment {
}
