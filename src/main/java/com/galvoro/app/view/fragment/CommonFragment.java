package com.galvoro.app.view.fragment;

import androidx.fragment.app.Fragment;

/**
 * 旧版个人中心/订单/消息 Fragment 的共同基类
 */
public class CommonFragment extends Fragment {
}
