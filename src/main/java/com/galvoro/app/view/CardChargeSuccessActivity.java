/*
 * Shows the result of a card charge. onCreate reads the successTips and cardDate extras from the
 * launching Intent, then initView puts the tips into one text view and shows the date in a second
 * view only when it is non-empty.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class CardChargeSuccessActivity extends LoginIcareFilterActivity {
	
	private TextView tv_card_success_tips,tv_card_yxq;
	String successTips = null;
	String cardDate = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_charge_success);
		setTitle("充值结果");
		
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Both extras are read before initView because initView copies these fields into the
		// views; a missing extra leaves its field null.
		successTips = this.getIntent().getStringExtra("successTips");
		cardDate = this.getIntent().getStringExtra("cardDate");
		initView();
	}
	
	private void initView(){
		tv_card_success_tips = (TextView)this.findViewById(R.id.tv_card_success_tips);
		tv_card_yxq = (TextView)this.findViewById(R.id.tv_card_yxq);
		
		tv_card_success_tips.setText(successTips);
		// An empty string and null are treated alike and hide the date view; INVISIBLE keeps its
		// space in the layout.
		if("".equals(cardDate) || cardDate == null){
			tv_card_yxq.setVisibility(View.INVISIBLE);
		}else{
			tv_card_yxq.setVisibility(View.VISIBLE);
			tv_card_yxq.setText(cardDate);
		}
	}
}
