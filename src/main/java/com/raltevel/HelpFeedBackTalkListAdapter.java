/*
 * Renders a feedback conversation as a list. Each reply is inflated as an incoming bubble when it
 * comes from C and as an outgoing one otherwise, then filled with an avatar picked by gender, the
 * text, a row of image thumbnails and a formatted time. Row 0 always shows a fixed welcome text,
 * and tapping it starts a phone call through call(). Tapping a thumbnail opens ImagePagerActivity
 * at that image's index. The activity supplies the user, read for gender, and the context for
 * permissions and navigation.
 */
package com.raltevel;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DownloadUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.galvoro.app.R;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HelpFeedBackTalkListAdapter extends BaseAdapter {
    /**
     * Typed as the activity rather than a plain Context because getView reads its mUser.
     */
    private HelpAndFeedBackTalkListActivity context;
    private List<HelpAndfeedBack4json.DataBean.ReplyListBean> mData;
    /**
     * One holder shared by all rows and refilled on each getView call; it is never stored as a
     * view tag.
     */
    private FeedbackViewHolder v = new FeedbackViewHolder();
    private LayoutInflater mInflater;
    /**
     * Set by the activity after construction; until then loadHeader receives a null URL.
     */
    private String userHeadUrl;

    public HelpFeedBackTalkListAdapter(final HelpAndFeedBackTalkListActivity context,
                                       List<HelpAndfeedBack4json.DataBean.ReplyListBean> mData) {
        this.context = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the reply bean.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    private class FeedbackViewHolder {
        public ImageView iv_head;
        public TextView tv_content;
        public LinearLayout ll_img;
        public TextView tv_date;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HelpAndfeedBack4json.DataBean.ReplyListBean replyBean = mData.get(position);
        // convertView is replaced on every call, so each row gets a freshly inflated layout and
        // ll_img starts without thumbnails.
        if ("C".equals(replyBean.getReply_from())) {//客服
            convertView = mInflater.inflate(R.layout.feedback_chat_in, null);
        } else {
            convertView = mInflater.inflate(R.layout.feedback_chat_out, null);
        }
        v.iv_head = convertView.findViewById(R.id.iv_head);
        v.ll_img = convertView.findViewById(R.id.ll_img);
        v.tv_content = convertView.findViewById(R.id.tv_content);

        v.tv_date = convertView.findViewById(R.id.tv_date);
        // Only user rows load an avatar. Gender code 1 picks the male placeholder, 2 the female
        // one and anything else the neutral one, while rows from C keep the layout's own head
        // image.
        if ("U".equals(replyBean.getReply_from())) {
            if ("1".equals(context.mUser.getGenderCode())) {// 男
                GlideImageLoader.loadHeader(context, userHeadUrl,
                        R.drawable.icon_header_man,
                        R.drawable.icon_header_man,
                        v.iv_head);
            } else if ("2".equals(context.mUser.getGenderCode())) {
                GlideImageLoader.loadHeader(context, userHeadUrl,
                        R.drawable.icon_header_woman,
                        R.drawable.icon_header_woman, v.iv_head);
            } else {
                GlideImageLoader.loadHeader(context, userHeadUrl,
                        R.drawable.icon_header_no,
                        R.drawable.icon_header_no, v.iv_head);
            }
        }

        // Row 0 shows the fixed welcome text instead of its own content and hides its date with
        // INVISIBLE, which keeps the space.
        if (position == 0) {
            v.tv_content.setText(
                    Html.fromHtml("您好，欢迎反馈！反馈时请附上界面截屏，便于我们查看问题。我们会仔细阅读您的反馈，并尽快给您回复。" +
                            "如果您有紧急问题需要咨询或协助，可以拨打我们的客服电话：<font color= \"#4fa0de\">010-55501234</font>"));
            v.tv_content.setOnClickListener(v -> call());
            v.tv_date.setVisibility(View.INVISIBLE);
        } else {
            v.tv_date.setVisibility(View.VISIBLE);
            v.tv_content.setText(replyBean.getContent());
        }
        if (replyBean.getImgUrl() != null) {
            // Comma-separated URLs: "a,b" gives two 200x200 px thumbnails with 3 px margins on
            // each side, and a null imgUrl adds none.
            final String[] arrUrl = replyBean.getImgUrl().split(",");
            for (int i = 0; i < arrUrl.length; i++) {
                ImageView imageView = new ImageView(context);
                ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(
                        200, 200);
                imageView.setLayoutParams(imageParams);
                DownloadUtil.loadImage(imageView, arrUrl[i], R.drawable.img_normal,
                        R.drawable.img_normal, R.drawable.img_normal);

                // Copied to a final local so each listener opens the pager at its own index.
                final int cur = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startImagePagerActivity(cur, arrUrl);
                    }
                });
                // These params replace the ones set on the view above when addView attaches it.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
                lp.leftMargin = 3;
                lp.rightMargin = 3;
                v.ll_img.addView(imageView, lp);
            }

        }

        // Reply time is treated as epoch milliseconds.
        v.tv_date.setText(longToString(replyBean.getReply_time()));
        return convertView;
    }

    /**
     * Places the call directly with ACTION_CALL only when CALL_PHONE is fully granted; a refusal
     * goes to PermissionHelper.onDeny.
     */
    private void call() {
        XXPermissions.with(context)
                .permission(Permission.CALL_PHONE)
                .interceptor(new PermissionInterceptor("授权通过后，方便用户拨打客服电话，用于问题反馈。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-55501234"));
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        PermissionHelper.onDeny(context, permissions, doNotAskAgain);
                    }
                });
    }

    /**
     * Formats in the device's default time zone, e.g. 0 becomes "1970-01-01 08:00" on a UTC+8
     * device; a new formatter is built on every call.
     */
    public String longToString(long lo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dt = new Date(lo);
        return sdf.format(dt);
    }

    /**
     * 查看大图
     */
    private void startImagePagerActivity(int index, String[] imgUrlBig) {
        Intent intent = new Intent(context,
                ImagePagerActivity.class);
        // Sends every URL of the reply together with the tapped index, not just the tapped URL.
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imgUrlBig);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
        context.startActivity(intent);
    }
}
