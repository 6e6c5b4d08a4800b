/*
 * A confirmation dialog that shows a score and, on confirm, asks the owning
 * DiseaseQuestionActivity to send it. The constructor stores the activity and the score text.
 * onCreate puts the score into tv_score and wires tv_yes to call SendQuestionScore before
 * dismissing, while tv_no only dismisses.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;

/**
 * 发送评分详情
 * 
 */
public class DiseaseSendDlg extends BaseDialog {

	public TextView tv_score, tv_no, tv_yes;
	public DiseaseQuestionActivity context;
	public String score = null;

	public DiseaseSendDlg(DiseaseQuestionActivity context, String score) {
		super(context);
		this.context = context;
		this.score = score;
	}

	@Override
	protected void onRightBtnClicked() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_send_dlg);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_score.setText(score);
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_yes = (TextView) findViewById(R.id.tv_yes);
		tv_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SendQuestionScore takes no argument, so the activity sends from its own state,
				// not from this dialog's score field.
				context.SendQuestionScore();
				DiseaseSendDlg.this.dismiss();
			}
		});
		tv_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DiseaseSendDlg.this.dismiss();
			}
		});
	}
}
