/*
 * Fills each evaluation row with the date, user name, star rating, a default avatar chosen by
 * gender code, and the evaluation text. The text is first set on a hidden measuring TextView. A
 * posted task then reads its line count and line widths and either shows the whole text or cuts it
 * to two lines with a toggle. open and close reuse those measurements to switch the text, label
 * and icon between the collapsed and expanded states.
 */
package com.ixveren.view.mine.record;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ScreenUtil;
import com.galvoro.app.view.step.PxUtils;
import com.ixveren.bean.UserEvaluateBean.EvalutedoctInfo;
import com.ixveren.widgets.LineSpaceExtraTextView;
import com.ixveren.widgets.StarRatingBar;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class UserEvaluateAdapter extends BaseQuickAdapter<EvalutedoctInfo, BaseViewHolder> {

    private Context context;

    public UserEvaluateAdapter(Context context, int layoutResId, List<EvalutedoctInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvalutedoctInfo item) {
        helper.setText(R.id.tv_add_date, item.getAddDate());
        helper.setText(R.id.tv_username, item.getUsername());

      String evaluateResult = item.getEvaluateResult().trim();
        final LineSpaceExtraTextView real_text = (LineSpaceExtraTextView) helper.getView(R.id.real_text);
      final TextView fake_text = (TextView) helper.getView(R.id.fake_text);
      final TextView tv_close = helper.getView(R.id.tv_close);
      final TextView tv_open = helper.getView(R.id.tv_open);

      // INVISIBLE views still take part in layout, so fake_text gets a Layout to measure without
      // being seen.
      fake_text.setVisibility(View.INVISIBLE);
      fake_text.setText(evaluateResult);
      StarRatingBar ratingBar = (StarRatingBar) helper.getView(R.id.ratingBar);
      try {
        // The star count arrives as a string: "4.5" parses and truncates to 4 stars, while a null
        // or non-numeric value lands in the catch and shows 0.
        ratingBar.setRating((int) Double.parseDouble(item.getStarNum()));
      }catch (Exception e){
        ratingBar.setRating(0);
      }

      // Code "1" and "2" pick the two gendered default avatars, and any other value, null
      // included, picks the neutral one; the same drawable is passed in both image slots.
      if ("1".equals(item.getGenderCode())) {
        GlideImageLoader.loadHeader(context, item.userAvatar, R.drawable.icon_header_man, R.drawable.icon_header_man, (ImageView) helper.getView(R.id.iv_user));
      } else if ("2".equals(item.getGenderCode())) {
        GlideImageLoader.loadHeader(context, item.userAvatar, R.drawable.icon_header_woman, R.drawable.icon_header_woman, (ImageView) helper.getView(R.id.iv_user));
      } else {
        GlideImageLoader.loadHeader(context, item.userAvatar, R.drawable.icon_header_no, R.drawable.icon_header_no, (ImageView) helper.getView(R.id.iv_user));
      }

      try {
        // Posting waits for the next layout pass, since fake_text has no Layout before it; if
        // there is still none, the task returns and leaves the row as it was.
        fake_text.post(new Runnable() {
          @Override
          public void run() {
            Layout layout = fake_text.getLayout();
            if (layout == null) return;
            int lines = layout.getLineCount();
            // getLineEnd(1) is the character offset just past the second line, e.g. 38 when the
            // first two lines hold 38 characters, so it is where the collapsed text is cut; width1
            // is that line's width and width2 the last line's.
            int end = layout.getLineEnd(1);
            float width1 = layout.getLineWidth(1);
            float width2 = layout.getLineWidth(lines - 1);

            // 将伪TextView变为Gone，并且将layout设置为tag
            fake_text.setVisibility(View.GONE);
            fake_text.setTag(layout);
            // 两行，显示/隐藏逻辑
            // 文字行数超过2行，在第2行结尾显示“展开”或者“收起”
            if (lines > 2) {
              open(width1, end, evaluateResult, real_text, tv_close, tv_open, item);
              // The label shows the current state: "收起" means the full text is shown, so a tap
              // collapses it through open, and otherwise close expands it. tv_close appears only
              // in the expanded state, so tapping it always collapses.
              tv_open.setOnClickListener(v -> {
                if (tv_open.getText().equals("收起")) {
                  open(width1, end, evaluateResult, real_text, tv_close, tv_open, item);
                } else {
                  close(width2, evaluateResult, real_text, tv_close, tv_open, item);
                }
              });
              tv_close.setOnClickListener(v -> open(width1, end, evaluateResult, real_text, tv_close, tv_open, item));
            } else {// 文字行数不超过2行，不显示“展开”/“收起”，直接显示文字
              tv_close.setVisibility(View.GONE);
              tv_open.setVisibility(View.GONE);
              real_text.setVisibility(View.VISIBLE);
              real_text.setText(evaluateResult);
            }

          }
        });
      } catch (Exception e) {
      }

    }

  // 展开
  private void open(float lastWidth, int lineEnd, String evaluateResult, TextView real_text, TextView tv_close, TextView tv_open, EvalutedoctInfo text) {
    String substring;
    // The second line plus the toggle must fit within the screen width minus 30dp; at 1080px and
    // density 3 the limit is 990px, so a 900px line with a 120px label (1020px) is cut short.
    if (lastWidth + tv_open.getWidth() > (ScreenUtil.getScreenWidth(context) - PxUtils.dpToPx(30, context))) {
      // 空间不足，略去4个字符，补上“..”
      substring = evaluateResult.substring(0, lineEnd - 4) + "..";
    } else {
      // "...展开",不需要省略号
      substring = evaluateResult.substring(0, lineEnd);
    }
    // Only the untruncated cut can end in a line break; it is then taken one character shorter, so
    // the toggle follows the second line.
    if (substring.endsWith("\n")) {
      substring = evaluateResult.substring(0, lineEnd - 1);
    }
    real_text.setText(substring);
    tv_open.setText("展开");
    Drawable drawable = context.getResources().getDrawable(R.drawable.btn_open);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    tv_open.setCompoundDrawables(null, null, drawable, null);
    tv_open.setVisibility(View.VISIBLE);
    tv_close.setVisibility(View.GONE);
  }

  // 关闭
  private void close(float lastWidth, String evaluateResult, TextView real_text, TextView tv_close, TextView tv_open, EvalutedoctInfo text) {
    real_text.setText(evaluateResult);
    // 40dp is kept for the inline "收起" label; at 1080px and density 3, a 900px last line gives
    // 900+120=1020 > 990, so the separate tv_close is shown instead.
    if ((lastWidth + PxUtils.dpToPx(40, context)) > (ScreenUtil.getScreenWidth(context) - PxUtils.dpToPx(30, context))) {
      // 在最后一行换行
      tv_close.setVisibility(View.VISIBLE);
      tv_open.setVisibility(View.GONE);
    } else {
      // 在末尾显示
      tv_open.setText("收起");
      Drawable drawable = context.getResources().getDrawable(R.drawable.btn_close);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      tv_open.setCompoundDrawables(null, null, drawable, null);
      tv_open.setVisibility(View.VISIBLE);
    }
  }

}
