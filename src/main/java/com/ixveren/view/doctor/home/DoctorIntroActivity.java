/*
 * Shows a doctor's introduction page built from a doctor record passed in the launching Intent
 * under the key mExpertNewDetail4Json. initView sets the title and a right-hand button that jumps
 * to HomeActivity, then loads the avatar. It then copies the record's hospital, rating,
 * recommendation flag, specialty, short description, name and job title into the bound views.
 */
package com.ixveren.view.doctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solsanix.app.util.DownloadUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.doctor.FindDoctorPresenter;

public class DoctorIntroActivity extends BaseToolbarActivity<FindDoctorPresenter> {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_doctor)
    CircleImageView ivDoctor;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_is_care)
    TextView tvIsCare;
    @BindView(R.id.ll_is_care)
    LinearLayout llIsCare;
    @BindView(R.id.tv_hos_dep)
    TextView tvHosDep;
    @BindView(R.id.tv_doctor_star)
    TextView tvDoctorStar;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.view_suggest)
    LinearLayout viewSuggest;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_short_con)
    TextView tvShortCon;
    @BindView(R.id.ll_short_ins)
    LinearLayout llShortIns;
    /**
     * Doctor record read from the Intent; stays null if the extra is absent, which initView guards
     * against for the text fields.
     */
    private SFListDocAndTeam4Json.DataBean mExpertNewDetail4Json;


    /**
     * Empty, so this screen does no work before its content view is set.
     */
    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        getTvTitle().setText("医生简介");
        tvRight.setText("首页");
        tvRight.setTextColor(getResources().getColor(R.color.new_expert_care));
        // getSerializableExtra returns null when the key is missing, and the cast then yields
        // null; a stored value of another type would throw ClassCastException here.
        mExpertNewDetail4Json = (SFListDocAndTeam4Json.DataBean) getIntent().getSerializableExtra("mExpertNewDetail4Json");

        // Opens HomeActivity with isTransfer set to true and finishes this screen so Back does not
        // return to it.
        tvRight.setOnClickListener(view -> {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("isTransfer",true);
            startActivity(intent);
            finish();
        });
        //头像
        try {
            // If the record is null, getDepAvatar throws and the catch below only prints the
            // trace, so no avatar is loaded; the three drawables are passed to DownloadUtil as
            // fallbacks.
            DownloadUtil.loadImage(ivDoctor, mExpertNewDetail4Json.getDepAvatar(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, R.drawable.doctor_default_new);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every text field below depends on the record, so with a missing extra the page keeps its
        // layout defaults.
        if (mExpertNewDetail4Json!=null){
            // Hospital name and daily name are joined with one space; a null part shows as the
            // text null through string concatenation.
            tvHosDep.setText(mExpertNewDetail4Json.getHosName() + " " + mExpertNewDetail4Json.getDailyName());
            // Appending an empty string turns the star count into text for display.
            tvDoctorStar.setText(mExpertNewDetail4Json.getStarNum() + "");

            // GONE, unlike INVISIBLE, also frees the icon's space when the doctor is not
            // recommended.
            ivRecommend.setVisibility(mExpertNewDetail4Json.isRecommendStatus() ? View.VISIBLE : View.GONE);
            tvGoodAt.setText(mExpertNewDetail4Json.getGoodDisease());
            tvShortCon.setText(mExpertNewDetail4Json.getSimpleDesc());
            tvDoctorName.setText(mExpertNewDetail4Json.getDoctorName());
            tvDoctorTitle.setText(mExpertNewDetail4Json.getTitleName());//职称
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_doctor_intro;
    }

    @Override
    protected boolean isBack() {
        return true;
    }
}
