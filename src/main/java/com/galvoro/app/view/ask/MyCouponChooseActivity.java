/*
 * Lets the user pick one discount, either points or a single coupon, and returns it to the calling
 * screen. onCreate reads the coupon list and point figures from the launching Intent and fills the
 * points row, then initView adds one row per coupon. Each click sets a result and finishes: code 5
 * with "dkje" for points, or code 4 with "dkje" and "couponId" for a coupon.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.List;

public class MyCouponChooseActivity extends LoginIcareFilterActivity {

    /**
     * Each entry is read by index: 0 is the coupon id, 1 the amount and 2 the end date text, so an
     * array shorter than three throws when the rows are built.
     */
    private List<String[]> couponList;

    LinearLayout ll_points;
    TextView tv_points;
    TextView tv_max_points;
    LinearLayout ll_coupon;

    String points,maxPoints;
    /**
     * Stays 0 when no "maxPoints" extra is passed, so the points row then stays visible and
     * returns 0.0.
     */
    double maxPointsDb=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载Layout
        setContentView(R.layout.page_coupon_choose);
        // 加载Title布局
        setTitle("优惠方式");
        tv_rightImage.setVisibility(View.INVISIBLE);

        // 获取Intent传入的数据
        couponList = (List<String[]>) getIntent().getSerializableExtra("couponList");
        maxPoints = getIntent().getStringExtra("maxPoints");
        points = getIntent().getStringExtra("points");

        ll_points = (LinearLayout) findViewById(R.id.ll_points);
        if(maxPoints!=null){
            // A non-numeric string throws NumberFormatException here, and a value of zero or below
            // hides the points row.
            maxPointsDb = Double.parseDouble(maxPoints);
            if(maxPointsDb<=0){
                ll_points.setVisibility(View.GONE);
            }
        }

        tv_points = (TextView) findViewById(R.id.tv_points);
        tv_max_points = (TextView) findViewById(R.id.tv_max_points);
        ll_coupon = (LinearLayout)findViewById(R.id.ll_coupon);

        tv_points.setText("积分"+points);//积分抵扣
        // Points convert at ten to one, so maxPoints "250" shows "(可抵25.0元)".
        tv_max_points.setText("(可抵"+maxPointsDb/10+"元)");//积分抵扣

        ll_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Uses the same division as the label, so the returned amount matches what was
                // shown.
                intent.putExtra("dkje",""+maxPointsDb/10);
                setResult(5, intent);
                finish();
            }
        });

        initView();


    }

    private void initView(){
        LayoutInflater mInflater = getLayoutInflater();
        // A null list leaves the coupon area empty.
        if(couponList!=null){
            for(int i=0;i<couponList.size();i++){
                // Declared final so the click listener can capture this row's values.
                final String[] coupon = couponList.get(i);
                View convertView = mInflater.inflate(R.layout.list_item_coupon_content, null);
                TextView tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
                TextView tv_end_date = (TextView) convertView.findViewById(R.id.tv_end_date);
                LinearLayout ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);

                tv_jiage.setText(coupon[1]);//优惠券金额
                tv_end_date.setText(coupon[2]);//优惠券结束时间

                final String dkje = coupon[1];
                final String couponId = coupon[0];

                ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("dkje",dkje);
                        intent.putExtra("couponId",couponId);
                        // Result code 4 marks a coupon choice, distinct from the 5 used for
                        // points.
                        setResult(4, intent);
                        finish();
                    }
                });
                ll_coupon.addView(convertView);
            }
        }

    }

}
