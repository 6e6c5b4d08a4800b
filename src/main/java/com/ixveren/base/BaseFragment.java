/*
 * Fragment counterpart of BaseActivity using the same PresenterDelegate. The presenter lives from
 * onCreate to onDestroy and has a view only between onResume and onPause, while the ButterKnife
 * binding follows the fragment's view from onCreateView to onDestroyView. A presenter can
 * therefore outlive several view instances, for example while the fragment sits on the back stack.
 */
package com.ixveren.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixveren.factory.PresenterFactory;
import com.ixveren.factory.ReflectionPresenterFactory;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP Fragment 基类: Presenter 由 @RequiresPresenter 指定;
 * onCreateView 加载 getLayoutId() 并绑定 ButterKnife, 然后 initView
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView<P> {

    /**
     * Built during construction, so getClass() is the concrete fragment class passed to
     * fromViewClass.
     */
    private final PresenterDelegate<P> presenterDelegate =
            new PresenterDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));
    private Unbinder unbinder;
    private TipsHelper tipsHelper;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterDelegate.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound to the inflated view because the fragment has no view of its own until
        // onCreateView returns.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterDelegate.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Unbound here, not in onDestroy, because the view can be destroyed and rebuilt while the
        // fragment itself stays alive.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is kept only when the host activity is changing configurations; with no
        // activity attached this counts as a real end.
        presenterDelegate.onDestroy(getActivity() != null && getActivity().isChangingConfigurations());
    }

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        presenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    /**
     * 设置加载/出错提示要替换的内容视图
     */
    public void setTipView(View view) {
        // Each call makes a fresh TipsHelper; getTipsHelper returns null until this is called.
        tipsHelper = new TipsHelper(view);
    }

    public TipsHelper getTipsHelper() {
        return tipsHelper;
    }
}
