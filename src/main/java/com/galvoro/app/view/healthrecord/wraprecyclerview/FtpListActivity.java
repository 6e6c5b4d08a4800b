/*
 * Lists a hospital's image attachments for one report, identified by the dcId and hospitalId
 * intent extras. onCreate binds the view, sets up the adapter over a shared list, and fetches the
 * attachments on a background thread; the result is applied on the UI thread, where success
 * refills the list and failure shows a toast. Tapping a row opens an image pager over all
 * attachment URLs, starting at that row.
 */
package com.galvoro.app.view.healthrecord.wraprecyclerview;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.FtpAttachment4Json;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.view.ask.FtpAttachmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 影像文件列表：按 dcId、hospitalId 取医院的影像附件，点击查看大图
 */
public class FtpListActivity extends LoginIcareFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    FtpAttachmentAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is refilled in place rather than replaced.
     */
    List<FtpAttachment4Json.DataBean> list = new ArrayList<>();
    String dcId;
    String hospitalId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis_info);
        ButterKnife.bind(this);
        setTitle("影像资料");
        dcId = getIntent().getStringExtra("dcId");
        hospitalId = getIntent().getStringExtra("hospitalId");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FtpAttachmentAdapter(R.layout.item_ftp_attachment, list);
        adapter.setOnItemClickListener((a, view, position) -> {
            // URLs are gathered from the whole list so the pager can swipe through every image,
            // not just the tapped one.
            String[] urls = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                urls[i] = list.get(i).getAttachment_url();
            }
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urls);
            // The tapped position becomes the pager's start index, matching the urls array order.
            intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        // The progress dialog is dismissed in the UI-thread callback once the request returns.
        DialogUtil.showProgress(this);
        // The service call runs off the main thread; the UI is touched only inside runOnUiThread.
        new Thread(() -> {
            FtpAttachment4Json result = EvalutedoctService.getInstance().getFtpAttachment(dcId, hospitalId);
            runOnUiThread(() -> {
                DialogUtil.dismissProgress();
                // Success requires both the success flag and non-null data; otherwise the server
                // message is shown, or a default text when msg is null.
                if (result.success && result.getData() != null) {
                    list.clear();
                    list.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(result.msg == null ? "获取影像资料失败" : result.msg);
                }
            });
        }).start();
    }
}
