/*
 * Redeems a card code: the user types the card password, the button background turns active at 16
 * or more characters, and tapping it sends the code for the logged-in user through
 * EvalutedoctService in an AsyncTask. On success it builds a message from the score, led and
 * coupon fields credited, opens CardChargeSuccessActivity and closes; on failure it re-enables the
 * button and shows the returned message in a dialog. cardMM is shared by the text watcher, the
 * click handler and the task.
 */
package com.galvoro.app.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.CardCharge4Json;
import com.galvoro.app.service.EvalutedoctService;

/**
 * 功能：输入卡密界面
 */


public class CardActivateActivity extends LoginIcareFilterActivity {
	private EditText et_card_mima;
	private TextView tv_chongzhi;
	/**
	 * Holds the latest code; the click handler overwrites it with spaces removed just before the
	 * task reads it in doInBackground.
	 */
	private String cardMM=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_card_charge);
		
		this.setTitle("卡券充值");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		this.initView();
	}
	
	private void initView(){
		tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
		et_card_mima = (EditText) findViewById(R.id.et_card_mima);
		et_card_mima.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// When the field becomes empty the condition fails, so the button keeps whichever
				// background it had last; inner spaces count toward the length, e.g. 1234 5678
				// 9012 345 is 18 characters and shows the active background.
				if(!et_card_mima.getText().toString().trim().equals("")&&et_card_mima.getText()!=null){
					cardMM = et_card_mima.getText().toString().trim();
					if (cardMM.length()>=16) {
						tv_chongzhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card_cz));
					}else{
						tv_chongzhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card_un_cz));
					}
				}
			}
		});
		
		tv_chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardMM = et_card_mima.getText().toString().trim();
				// Only spaces are removed and the length is not checked, so any non-empty code is
				// submitted, even one shorter than 16 characters.
				cardMM = cardMM.replaceAll(" ", "");
				if(!"".equals(cardMM)&&cardMM!=null){
					// Disabling blocks a second submission while the request runs; it is enabled
					// again only on failure, since success finishes the activity.
					tv_chongzhi.setEnabled(false);
					new LoadDataTask().execute();
				}else{
					showToast("请输入16位卡密码");
				}
			}
		});
	}
	
	
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		CardCharge4Json chargeResult;

		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			} else {
				try {
					chargeResult = EvalutedoctService.getInstance().getCardCharge(mUser.getUnifiedUserId(),cardMM);
				} catch (Exception e) {
					e.printStackTrace();
					// Turns an exception into a failed result, so onPostExecute shows its message
					// in the failure dialog.
					chargeResult = new CardCharge4Json(false,"调用接口异常！" + e.getMessage());
				}
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			if(chargeResult.success){
				String successTips = "成功充值";
				String cardDate = chargeResult.data.coupon_deadline;
				// Each field is appended only when it is non-null and non-empty; e.g. score 100,
				// an empty led and coupon 5 give 成功充值100积分  5元优惠券 至您的账户.
				if(!"".equals(chargeResult.data.score)&&chargeResult.data.score!=null){
					successTips = successTips+chargeResult.data.score+"积分  ";
				}
				if(!"".equals(chargeResult.data.led)&&chargeResult.data.led!=null){
					successTips = successTips+chargeResult.data.led+"乐币  ";
				}
				if(!"".equals(chargeResult.data.coupon)&&chargeResult.data.coupon!=null){
					successTips = successTips+chargeResult.data.coupon+"元优惠券 ";
				}
				successTips = successTips+"至您的账户";
				
				Intent intent = new Intent(CardActivateActivity.this,CardChargeSuccessActivity.class);
				intent.putExtra("successTips", successTips);
				intent.putExtra("cardDate", cardDate);
				startActivity(intent);
				finish();
			}else{
				// Enabling the button again lets the user correct the code and retry.
				tv_chongzhi.setEnabled(true);
				new AlertDialog.Builder(CardActivateActivity.this)
				.setTitle("系统提示").setMessage(chargeResult.msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
			super.onPostExecute(result);
		}
	}
}
