/*
 * Renders one card of the record deck from a TestItem. onDataLoaded fills the type, date and
 * hospital, chooses the content text by the flag field, and shows up to three photos. When the
 * record is encrypted and the stored dossierPassword is not "0", it hides the content and photos
 * and shows the encryption label instead.
 */
package com.galvoro.app.view.healthrecord.deckview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.CommonUtils;
import com.galvoro.app.view.healthrecord.TestItem;

/**
 * 卡片堆里的一张卡片：一条病历或体检（TestItem），显示类型、日期、医院、内容和前三张照片。
 * 加密的记录在本次未解锁（location.dossierPassword 不为 "0"）时只显示“已加密”。
 */
public class DeckChildView<T> extends LinearLayout {
    private TextView tvType, tvDate, tvHospital, tvContent, tvEncryption;
    private LinearLayout llPhotos;
    private ImageView[] ivPhotos;
    /**
     * Set by DeckView before loading, and again by onDataLoaded; DeckView reads it when unloading
     * a card, so it must identify the item this card shows.
     */
    T mItem;

    public DeckChildView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.deck_child_view, this, true);
        tvType = findViewById(R.id.tv_deck_type);
        tvDate = findViewById(R.id.tv_deck_date);
        tvHospital = findViewById(R.id.tv_deck_hospital);
        tvContent = findViewById(R.id.tv_deck_content);
        tvEncryption = findViewById(R.id.tv_deck_encryption);
        llPhotos = findViewById(R.id.ll_deck_photos);
        ivPhotos = new ImageView[]{findViewById(R.id.iv_deck_photo1), findViewById(R.id.iv_deck_photo2), findViewById(R.id.iv_deck_photo3)};
    }

    /**
     * 填充卡片；db、cacheDir 用于把服务器上的照片缓存到本地并记下本地路径
     */
    public void onDataLoaded(T item, T triggeringItem, SQLiteDatabase db, String cacheDir) {
        mItem = item;
        // Every displayed field comes from triggeringItem, which must be a TestItem or this cast
        // throws ClassCastException; item is only stored.
        TestItem t = (TestItem) triggeringItem;
        tvType.setText(t.type);
        tvDate.setText(t.date);
        tvHospital.setText(t.hospital);
        // 0 病历：科室 + 诊断；1 体检：总检建议
        String content = "0".equals(t.flag) ? join(t.department, t.diagnosis) : t.general_examination_suggestion;
        // The text is set to "" rather than null, and an empty result hides the view, e.g. a
        // record with flag "0" and no department or diagnosis.
        tvContent.setText(content == null ? "" : content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);

        String dossierPassword = getContext().getSharedPreferences("location", Context.MODE_PRIVATE).getString("dossierPassword", null);
        // A null preference also counts as locked, because only the exact value "0" unlocks;
        // records whose is_encryption is not "1" are never locked.
        boolean locked = "1".equals(t.is_encryption) && !"0".equals(dossierPassword);
        tvEncryption.setVisibility(locked ? VISIBLE : GONE);
        // At most three photos are shown: with 5 photos size is 3, with null photos or a locked
        // record it is 0.
        int size = (locked || t.photos == null) ? 0 : Math.min(3, t.photos.size());
        llPhotos.setVisibility(size == 0 ? GONE : VISIBLE);
        // Content visibility was decided above; a locked card hides it regardless.
        if (locked) {
            tvContent.setVisibility(GONE);
        }
        for (int i = 0; i < ivPhotos.length; i++) {
            if (i < size) {
                ivPhotos[i].setVisibility(VISIBLE);
                CommonUtils.loadImage(ivPhotos[i], db, t.photos.get(i), cacheDir, CommonUtils.getRandom());
            } else {
                // Unused slots stay INVISIBLE rather than GONE so they keep their space; with one
                // photo, slots two and three are blank but the row keeps its width.
                ivPhotos[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Joins department and diagnosis with two spaces, returning whichever one is non-empty when
     * the other is empty; if both are empty it returns b.
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) return b;
        if (TextUtils.isEmpty(b)) return a;
        return a + "  " + b;
    }
}
