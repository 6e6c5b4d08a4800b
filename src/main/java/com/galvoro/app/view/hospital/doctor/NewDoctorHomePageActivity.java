/*
 * Doctor profile page: ButterKnife binds the views, and then the screen is filled according to the
 * "from" intent extra. For "HIS" it reads a serialized Doctor from the intent and shows the name,
 * title, hospital, department and photo. It bolds the label of the expertise text and fixes that
 * text at two lines once layout shows it wraps. It also sets the follow button state and shows
 * every consultation channel as closed, with prices and counts hidden. Of the bound click targets,
 * only the appointment icon acts, and it does so only for "HIS".
 */
package com.galvoro.app.view.hospital.doctor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DownloadUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.view.healthfile.DensityUtils;

public class NewDoctorHomePageActivity extends BaseActivity {
    @BindView(R.id.iv_doctor_head)
    CircleImageView mIvDoctorHead;
    @BindView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView mTvDoctorTitle;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.tv_star)
    TextView mTvStar;
    @BindView(R.id.tv_good_at)
    TextView mTvGoodAt;
    @BindView(R.id.btn_focus)
    Button mBtnFocus;
    @BindView(R.id.iv_sf_msg)
    ImageView mIvSfMsg;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_msg_used)
    TextView mTvMsgUsed;
    @BindView(R.id.ll_sf_msg)
    LinearLayout mLlSfMsg;
    @BindView(R.id.iv_yuyue)
    ImageView mIvYuyue;
    @BindView(R.id.tv_yuyue_price)
    TextView mTvYuyuePrice;
    @BindView(R.id.tv_yuyue_num)
    TextView mTvYuyueNum;
    @BindView(R.id.iv_tuwen)
    ImageView mIvTuwen;
    @BindView(R.id.tv_tuwen_price)
    TextView mTvTuwenPrice;
    @BindView(R.id.tv_tuwen_num)
    TextView mTvTuwenNum;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.tv_video_price)
    TextView mTvVideoPrice;
    @BindView(R.id.tv_video_num)
    TextView mTvVideoNum;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.tv_call_price)
    TextView mTvCallPrice;
    @BindView(R.id.tv_call_num)
    TextView mTvCallNum;
    @BindView(R.id.ll_consulting_hour)
    LinearLayout mLlConsultingHour;
    private String from;
    private Doctor doctor;
    private int lineCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_doctor_home_page);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitle("医生主页");
        from = getIntent().getStringExtra("from");
        // For any other value of "from", the views keep their values from the inflated layout.
        if ("JKL".equals(from)) {
            doJKL();
        } else if ("HIS".equals(from)) {
            doHis();
        }
    }

    private void doJKL() {

    }

    private void doHis() {
        doctor = (Doctor) this.getIntent().getSerializableExtra("doctor");
        mTvDoctorName.setText(doctor.doctorName);
        mTvDoctorTitle.setText(doctor.doctorTitle);
        // The hospital name comes from stored preferences, not from the Doctor object.
        mTvHospital.setText(PrefManager.getHospitalNameDefault(this));
        // The department is taken from the first schedule entry, so this path expects scheduleList
        // to have at least one entry.
        mTvDepartment.setText(doctor.scheduleList.get(0).getDepartmentName());
        DownloadUtil.loadImage(mIvDoctorHead, doctor.doctorPicUrl, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor);
        String goodAt = "擅长：";
        if (TextUtils.isEmpty(doctor.doctorRemark)) {
            goodAt = goodAt + "暂无相关信息";
        } else {
            goodAt = goodAt + doctor.doctorRemark;
        }
        SpannableString spannableString = new SpannableString(goodAt);
        //“擅长：”加粗
        StyleSpan typefaceSpan = new StyleSpan(Typeface.BOLD);
        // Indices 0 to 3 cover exactly the three characters of the "擅长：" prefix. For "擅长：内科",
        // characters 0 to 2 are bold and the rest stays normal.
        spannableString.setSpan(typefaceSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvGoodAt.setText(spannableString);
        //超过两行时限制为两行显示
        mTvGoodAt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the check runs only on the first layout pass.
                mTvGoodAt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                lineCount = mTvGoodAt.getLineCount();
                // Text of one line is left as it is. Text of two or more lines is set to exactly
                // two lines, with 14dp of extra line spacing.
                if (lineCount >= 2) {
                    mTvGoodAt.setLines(2);
                    mTvGoodAt.setLineSpacing(DensityUtils.dp2px(NewDoctorHomePageActivity.this, 14), 1f);
                    mTvGoodAt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        // The value "1" means the user already follows this doctor, so the button shows the
        // followed image.
        if ("1".equals(doctor.isFav)) {
            mBtnFocus.setBackgroundResource(R.drawable.icon_focused_doctor);
        } else {
            mBtnFocus.setBackgroundResource(R.drawable.icon_focus_doctor);
        }

        // On this path all three consultation channels are shown with their closed images, and the
        // prices and counts are hidden.
        mIvCall.setImageResource(R.drawable.icon_call_close);
        mIvTuwen.setImageResource(R.drawable.icon_tuwen_close);
        mIvVideo.setImageResource(R.drawable.icon_video_close);
        mTvCallPrice.setVisibility(View.GONE);
        mTvTuwenPrice.setVisibility(View.GONE);
        mTvVideoPrice.setVisibility(View.GONE);
        mTvYuyuePrice.setVisibility(View.GONE);
        mTvCallNum.setVisibility(View.GONE);
        mTvVideoNum.setVisibility(View.GONE);
        mTvTuwenNum.setVisibility(View.GONE);
        mTvYuyueNum.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the space of this text in the layout.
        mTvMsgUsed.setVisibility(View.INVISIBLE);
    }

    public PopupWindow popupWindow;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Six views route here, but only the appointment icon does anything. When the page was opened
     * with "HIS", it closes the page and returns to the previous screen.
     */
    @OnClick({R.id.ll_sf_msg, R.id.iv_yuyue, R.id.iv_tuwen, R.id.iv_video, R.id.iv_call, R.id.btn_focus})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_yuyue) {
            if ("HIS".equals(from)) {
                finish();
            }
        }

    }
}
