/*
 * Adapter that fills each evaluation row from an EvalutedoctInfo: result text, date and user name,
 * a star rating, and the user's avatar loaded with Glide.
 */
package com.galvoro.app.view.ask;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.entity.EvalutedoctInfo;

import java.util.List;

public class EvaluateAdpter extends BaseQuickAdapter<EvalutedoctInfo, BaseViewHolder> {

	public EvaluateAdpter(int layoutResId, List<EvalutedoctInfo> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, EvalutedoctInfo info) {
		helper.setText(R.id.tv_evaluate_result, info.getEvaluateResult())
				.setText(R.id.tv_add_date, info.addDate)
				.setText(R.id.tv_username, info.username);
		RatingBar ratingBar = helper.getView(R.id.ratingBar);
		ratingBar.setRating(info.getRate());

		// mContext is the context inherited from BaseQuickAdapter, and Glide loads the avatar into
		// the row's image view asynchronously.
		Glide.with(mContext)
				.load(info.userAvatar)
				.into((ImageView) helper.getView(R.id.iv_user));


	}
}
