package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/**
 * 我的 tab
 */
public class MineFrag extends Fragment {
}
