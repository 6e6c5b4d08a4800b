/*
 * Binds the edit fragment's nineteen form views to its fields from a root view, wires twelve of
 * them to one click handler, and undoes both on unbind. The constructor looks up each view by
 * resource id and casts it to the field's widget type. For each clickable view it also keeps the
 * untyped view in a private field, so unbind can later detach that view's listener. Every listener
 * passes the clicked view to the fragment's onViewClicked, so that one handler must tell the views
 * apart itself. Construction must run after the fragment's layout exists, and unbind may run only
 * once.
 */
package com.ixveren.view.health.personinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class EditHealthBasicInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets this to null, and that is how a second
     * unbind is detected.
     */
    private EditHealthBasicInfoFragment target;

    /**
     * Each of these twelve fields holds a view that got a click listener, kept only so unbind can
     * remove that listener and drop the reference.
     */
    private View healthTelClickView;
    private View xingbieClickView;
    private View chushengriqiClickView;
    private View minzuClickView;
    private View shenfenzhengjianClickView;
    private View healthScannerClickView;
    private View wenhuaClickView;
    private View hunyinClickView;
    private View zhiyeClickView;
    private View chushengdiClickView;
    private View xianzhuzhiClickView;
    private View hujiClickView;

    /**
     * Runs every lookup in one pass. The description strings go into the library's exception
     * message when an id is missing from source or a view has the wrong type, so construction
     * stops at the first bad binding instead of leaving a null field. Example: if the layout
     * lacked et_health_tel, construction would stop at that lookup with a message naming field
     * 'etHealthTel' and method 'onViewClicked', and no later field would be bound.
     */
    public EditHealthBasicInfoFragment_ViewBinding(final EditHealthBasicInfoFragment target, View source) {
        this.target = target;

        // Reused holder for each clickable view: it is looked up once as a plain View, cast for
        // the fragment field, stored for unbind and given the listener.
        View view;
        target.etHealthName = Utils.findRequiredViewAsType(source, R.id.et_health_name, "field 'etHealthName'", EditText.class);
        // etHealthTel is an EditText that also takes clicks, so its description names both the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.et_health_tel, "field 'etHealthTel' and method 'onViewClicked'");
        target.etHealthTel = Utils.castView(view, R.id.et_health_tel, "field 'etHealthTel'", EditText.class);
        healthTelClickView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is the final constructor parameter captured by the listener, so the
                // listener keeps the fragment reachable until unbind removes it.
                target.onViewClicked(clicked);
            }
        });
        // Plain input fields like this one get no listener and so need no saved view.
        target.etOtherLianxi = Utils.findRequiredViewAsType(source, R.id.et_other_lianxi, "field 'etOtherLianxi'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_xingbie, "field 'tvXingbie' and method 'onViewClicked'");
        target.tvXingbie = Utils.castView(view, R.id.tv_xingbie, "field 'tvXingbie'", TextView.class);
        xingbieClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chushengriqi, "field 'tvChushengriqi' and method 'onViewClicked'");
        target.tvChushengriqi = Utils.castView(view, R.id.tv_chushengriqi, "field 'tvChushengriqi'", TextView.class);
        chushengriqiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_minzu, "field 'tvMinzu' and method 'onViewClicked'");
        target.tvMinzu = Utils.castView(view, R.id.tv_minzu, "field 'tvMinzu'", TextView.class);
        minzuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shenfenzhengjian, "field 'tvShenfenzhengjian' and method 'onViewClicked'");
        target.tvShenfenzhengjian = Utils.castView(view, R.id.tv_shenfenzhengjian, "field 'tvShenfenzhengjian'", TextView.class);
        shenfenzhengjianClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etShenfenzheng = Utils.findRequiredViewAsType(source, R.id.et_shenfenzheng, "field 'etShenfenzheng'", EditText.class);
        // The scanner is an ImageView rather than a text field, yet its clicks go to the same
        // handler as the rest.
        view = Utils.findRequiredView(source, R.id.iv_health_scanner, "field 'ivHealthScanner' and method 'onViewClicked'");
        target.ivHealthScanner = Utils.castView(view, R.id.iv_health_scanner, "field 'ivHealthScanner'", ImageView.class);
        healthScannerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wenhua, "field 'tvWenhua' and method 'onViewClicked'");
        target.tvWenhua = Utils.castView(view, R.id.tv_wenhua, "field 'tvWenhua'", TextView.class);
        wenhuaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hunyin, "field 'tvHunyin' and method 'onViewClicked'");
        target.tvHunyin = Utils.castView(view, R.id.tv_hunyin, "field 'tvHunyin'", TextView.class);
        hunyinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhiye, "field 'tvZhiye' and method 'onViewClicked'");
        target.tvZhiye = Utils.castView(view, R.id.tv_zhiye, "field 'tvZhiye'", TextView.class);
        zhiyeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etGongzuo = Utils.findRequiredViewAsType(source, R.id.et_gongzuo, "field 'etGongzuo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_chushengdi, "field 'tvChushengdi' and method 'onViewClicked'");
        target.tvChushengdi = Utils.castView(view, R.id.tv_chushengdi, "field 'tvChushengdi'", TextView.class);
        chushengdiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etChushengdiAddress = Utils.findRequiredViewAsType(source, R.id.et_chushengdi_address, "field 'etChushengdiAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_xianzhuzhi, "field 'tvXianzhuzhi' and method 'onViewClicked'");
        target.tvXianzhuzhi = Utils.castView(view, R.id.tv_xianzhuzhi, "field 'tvXianzhuzhi'", TextView.class);
        xianzhuzhiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etXianzhuzhiAddress = Utils.findRequiredViewAsType(source, R.id.et_xianzhuzhi_address, "field 'etXianzhuzhiAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_huji, "field 'tvHuji' and method 'onViewClicked'");
        target.tvHuji = Utils.castView(view, R.id.tv_huji, "field 'tvHuji'", TextView.class);
        hujiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etHujiAddress = Utils.findRequiredViewAsType(source, R.id.et_huji_address, "field 'etHujiAddress'", EditText.class);
    }

    @Override
    public void unbind() {
        EditHealthBasicInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etHealthName = null;
        target.etHealthTel = null;
        target.etOtherLianxi = null;
        target.tvXingbie = null;
        target.tvChushengriqi = null;
        target.tvMinzu = null;
        target.tvShenfenzhengjian = null;
        target.etShenfenzheng = null;
        target.ivHealthScanner = null;
        target.tvWenhua = null;
        target.tvHunyin = null;
        target.tvZhiye = null;
        target.etGongzuo = null;
        target.tvChushengdi = null;
        target.etChushengdiAddress = null;
        target.tvXianzhuzhi = null;
        target.etXianzhuzhiAddress = null;
        target.tvHuji = null;
        target.etHujiAddress = null;

        // Each saved view was set in the constructor, so none is null here on the first and only
        // allowed call.
        healthTelClickView.setOnClickListener(null);
        healthTelClickView = null;
        xingbieClickView.setOnClickListener(null);
        xingbieClickView = null;
        chushengriqiClickView.setOnClickListener(null);
        chushengriqiClickView = null;
        minzuClickView.setOnClickListener(null);
        minzuClickView = null;
        shenfenzhengjianClickView.setOnClickListener(null);
        shenfenzhengjianClickView = null;
        healthScannerClickView.setOnClickListener(null);
        healthScannerClickView = null;
        wenhuaClickView.setOnClickListener(null);
        wenhuaClickView = null;
        hunyinClickView.setOnClickListener(null);
        hunyinClickView = null;
        zhiyeClickView.setOnClickListener(null);
        zhiyeClickView = null;
        chushengdiClickView.setOnClickListener(null);
        chushengdiClickView = null;
        xianzhuzhiClickView.setOnClickListener(null);
        xianzhuzhiClickView = null;
        hujiClickView.setOnClickListener(null);
        hujiClickView = null;
    }
}
