/*
 * Hosts the search results screen: a search box over tabs backed by a ViewPager holding a doctor
 * fragment and a disease fragment. The keyword arrives in the "title" extra, is shown in the box,
 * and is exposed through getKeyWord for fragments to read at request time. A new search, submitted
 * from the keyboard or the search icon, replaces the keyword and refreshes both fragments. The
 * "type", "dossierId" and "detailTitle" extras are kept in public fields.
 */
package com.ixveren.view.home.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;

public class HomeSearchResultActivity extends BaseToolbarActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.et_search_real)
    EditText etSearch;
    @BindView(R.id.iv_search_real)
    ImageView ivSearch;
    @BindView(R.id.rl_search_real)
    RelativeLayout rlSearch;

    private HomeSearchResultFragmentAdpter adpter;
    private HomeSearchDoctorFragment homeSearchDoctorFragment;
    private HomeSearchDiseaseFragment homeSearchDiseaseFragment;
    private String keyWord;
    public String type;
    public String dossierId;
    public String detailTitle;

    @Override
    protected int getLayout() {
        return R.layout.search_layout_new_result;
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    @Override
    protected void initView() {
        // The "title" extra must be present, because keyWord.length() below throws on null.
        keyWord = getIntent().getStringExtra("title");
        type= getIntent().getStringExtra("type");
        dossierId= getIntent().getStringExtra("dossierId");
        detailTitle= getIntent().getStringExtra("detailTitle");
        etSearch.setText(keyWord);
        etSearch.setSelection(keyWord.length());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        homeSearchDoctorFragment = new HomeSearchDoctorFragment();
        homeSearchDiseaseFragment = new HomeSearchDiseaseFragment();
        // The adapter gets the same fragment instances that goSearch later refreshes.
        adpter = new HomeSearchResultFragmentAdpter(getSupportFragmentManager());
        adpter.setHomeSearchDoctorFragment(homeSearchDoctorFragment);
        adpter.setHomeSearchDiseaseFragment(homeSearchDiseaseFragment);
        viewPager.setAdapter(adpter);
        // Give the TabLayout the ViewPager
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tabs are built from the ViewPager adapter's pages and stay in sync with swipes.
        tabLayout.setupWithViewPager(viewPager);
        setSearch();
    }

    public String getKeyWord() {
        return keyWord;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @OnClick({R.id.iv_back_real})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_real:
                finish();
        }
    }

    private void setSearch() {
        // This fires for the IME search action or an Enter key. For key events only ACTION_DOWN
        // searches, so one Enter press does not search twice, and returning true consumes both
        // down and up.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            String key = etSearch.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    ||(event!=null&&event.getKeyCode()== KeyEvent.KEYCODE_ENTER)) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    goSearch(key);
                }
                return true;
            }
            return false;
        });
        ivSearch.setOnClickListener(view -> {
            String key = etSearch.getText().toString().trim();
            goSearch(key);
        });
    }

    private void goSearch(String key) {
        // The text is already trimmed, so input made only of spaces counts as empty and only shows
        // a toast.
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(getApplicationContext(), "请输入要搜索的内容！", Toast.LENGTH_SHORT).show();
        } else {
            // The keyword must be updated before refresh, since the fragments read it through
            // getKeyWord when they request.
            keyWord=key;
            homeSearchDoctorFragment.refresh();
            homeSearchDiseaseFragment.refresh();
            hideSoftKeyboard(etSearch);
        }
    }
}
