package com.fenrivan.slide.mainview.fragement;

/**
 * 懒加载 Fragment (同 LazyFragment): 子类在创建视图时自行加载一次, 再次可见时重新 lazyLoad
 */
public abstract class LazyLoadFragment extends LazyFragment {
}
