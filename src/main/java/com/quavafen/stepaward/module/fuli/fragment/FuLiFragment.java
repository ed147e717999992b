package com.quavafen.stepaward.module.fuli.fragment;

import androidx.fragment.app.Fragment;

/**
 * 福利 tab
 */
public class FuLiFragment extends Fragment {
}
