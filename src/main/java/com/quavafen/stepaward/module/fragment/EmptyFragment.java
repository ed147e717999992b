package com.quavafen.stepaward.module.fragment;

import androidx.fragment.app.Fragment;

/**
 * 空白 tab
 */
public class EmptyFragment extends Fragment {
}
