package com.quavafen.stepaward.module.fuli.fragment;

import androidx.fragment.app.Fragment;

/**
 * 动态福利 tab
 */
public class DynamicFuLiFragment extends Fragment {
}
