/*
 * Lets the signed-in user search their stored medical dossiers and physical examination records,
 * either by typed text or by tapping an attachment category. The screen swaps between two panels:
 * a history panel with past search terms and the category grid, and a result panel backed by a
 * RecyclerView. A typed term of exactly eight digits becomes a date prefix, and any other text
 * becomes a hospital or diagnosis substring; with the box empty, the chosen category's file type
 * drives the query instead. Queries run on a plain background thread against the shared SQLite
 * database and hand their rows to the UI thread, which refills the list the adapter holds. A local
 * "deleteDossier" broadcast reruns the current query, and so does each resume while results are
 * shown.
 */
package com.galvoro.app.view.healthrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.KeyValue;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.KeybordS;
import com.galvoro.app.view.healthfile.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchMedicalDossierActivity extends LoginIcareFilterActivity {
    private RecyclerView lv_result_record;
    /**
     * Rebuilt by initclearUi before every query, so it carries the dossier password value current
     * at that moment.
     */
    private SearchMedicalDossierAdapter alllMedicalRecordAdapter;
    private EditText et_search;
    private TextView tv_cancle;
    private SQLiteDatabase db;
    private SearchMedicalTopAdapter smtAdapter;
    /**
     * Date prefix taken from an eight-digit search in the form yyyy-MM-dd, or empty when searching
     * by hospital; queryByDateAndHospital appends a percent sign to it before use.
     */
    private String firstDate;
    /**
     * Hospital or diagnosis term, or empty when the search was a date; queryByDateAndHospital
     * wraps it in percent signs before use.
     */
    private String hospitalName;

    /**
     * Read from the "location" preferences in onResume and handed to each new result adapter; null
     * until a value has been stored.
     */
    String dossierPassword;
    SharedPreferences shar;
    ImageView iv_search;
    private LinearLayout ll_result_data;
    private LinearLayout ll_search_data;
    private ListView lv_search_record;
    private SearchMedicalHistoryAdapter historyAdapter;
    private TextView tv_clear_record;
    private NoScrollGridView gv_top_search;
    private LocalBroadcastManager mBroadcastManager;
    private BroadcastReceiver mDeleteReceiver;
    /**
     * Attachment category code used by queryByFileType; set when a grid cell other than the toggle
     * is tapped, and "0" until then.
     */
    private String fileType = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_dossier_search);
        db = DBManager.getDB();
        // Fills the three category lists before the grid adapter below is built on
        // codeTypeUsedList; it needs db, so it must follow DBManager.getDB().
        selectDictName();

            et_search = findViewById(R.id.et_search);
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Acts on the keyboard's search action or on a hardware Enter; returning true
                    // marks the action as handled.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                        // The listener also runs for the Enter key-up; only the key-down acts.
                        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        checkInputText();
                        return true;
                    }
                    return false;
                }
            });
            iv_search = (ImageView) findViewById(R.id.iv_search);
            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    checkInputText();
                }
            });

            tv_clear_record = (TextView) findViewById(R.id.tv_clear_record);
            tv_clear_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteHistoryData();
                }
            });

            gv_top_search = (NoScrollGridView) findViewById(R.id.gv_top_search);
            // The adapter wraps codeTypeUsedList itself, so clearing and refilling that list in
            // the click handler changes the grid after notifyDataSetChanged.
            smtAdapter = new SearchMedicalTopAdapter(SearchMedicalDossierActivity.this, codeTypeUsedList);
            gv_top_search.setAdapter(smtAdapter);
            gv_top_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    //最后一项点击后分类更改，其他项点击查询数据
                    if(position == codeTypeUsedList.size()-1){
                        showProgress();
                        // The last cell is always the toggle: "1001" ends the full list and "1002"
                        // ends the short one, and tapping it swaps in the other list. Example: in
                        // the short list of eight cells, position 7 holds "1002", and tapping it
                        // shows every dictionary category followed by "1001".
                        if ("1001".equals(codeTypeUsedList.get(position).id)) {
                            codeTypeUsedList.clear();
                            smtAdapter.notifyDataSetChanged();
                            codeTypeUsedList.addAll(codeTypeTwoList);
                            smtAdapter.notifyDataSetChanged();
                        } else if ("1002".equals(codeTypeUsedList.get(position).id)) {
                            codeTypeUsedList.clear();
                            smtAdapter.notifyDataSetChanged();
                            codeTypeUsedList.addAll(codeTypeAllList);
                            smtAdapter.notifyDataSetChanged();
                        }
                        dismissProgress();
                    }else{  //根据fileType查询数据
                        // This file type is only used when the search box is empty; if text is
                        // present, toResultPage searches by date or hospital instead.
                        fileType = codeTypeUsedList.get(position).id;
                        toResultPage();
                    }
                }
            });

            lv_search_record = findViewById(R.id.lv_search_record);
            lv_result_record = (RecyclerView) findViewById(R.id.lv_result_record);

            ll_result_data = (LinearLayout) findViewById(R.id.ll_result_data);
            ll_search_data = findViewById(R.id.ll_search_data);
            tv_cancle = (TextView) findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    et_search.setText("");
                    // Cancel has two roles: on the history panel it closes the screen, and on the
                    // result panel it clears the box and returns to history.
                    if(ll_search_data.getVisibility()==View.VISIBLE) {
                        finish();
                    }else{
                        toHistoryPage();
                    }
                }
            });

            //历史搜索数据的列表
            historyAdapter = new SearchMedicalHistoryAdapter(SearchMedicalDossierActivity.this, contentList);
            lv_search_record.setAdapter(historyAdapter);
            lv_search_record.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                public void onItemClick(AdapterView<?> adapterView,View view, int position, long id) {
                    // Refilling the box and reusing checkInputText means a tapped history term is
                    // parsed as a date or a hospital again and stored again as the newest term.
                    et_search.setText(contentList.get(position));
                    checkInputText();
                }
            });

            //注册监听
            mBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter dueFilter = new IntentFilter();
            dueFilter.addAction("deleteDossier");
            // The receiver is kept in a field so onDestroy can unregister it; each "deleteDossier"
            // broadcast reruns the search, so removed records leave the results.
            mBroadcastManager.registerReceiver(mDeleteReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    toResultPage();
                }
            }, dueFilter);

            // Binds an empty adapter and layout manager before any query runs, so the RecyclerView
            // is never left without them.
            initclearUi();
        // The screen always opens on the history panel, which loads this user's past search terms.
        toHistoryPage();
    }



    //点击搜索按钮
    private void checkInputText(){
        // Parses the typed term into firstDate or hospitalName, the two fields
        // queryByDateAndHospital reads, and then records the term in the history table.
        String searchContent = et_search.getText().toString().trim();
        if(searchContent == null || "".equals(searchContent)){
            Toast.makeText(getApplicationContext(),"请输入要搜索的内容",Toast.LENGTH_SHORT).show();
        }else{
            //判断输入的是时间或医院
            String pattern = "[0-9]+";
            // A term made only of digits is treated as a date and must have exactly eight of them;
            // for example "12345678" becomes "1234-56-78", while "1234" only shows a toast and
            // runs no query.
            if (searchContent.matches(pattern)) {

                if(searchContent.length() != 8){
                    showToast("输入的时间不合法");
                }else{
                    firstDate = searchContent.substring(0,4) +"-" + searchContent.substring(4,6) +"-" + searchContent.substring(6,8);
                    hospitalName = "";
                    toResultPage();
                }
            } else {
                // A term with any non-digit character searches hospitals, and firstDate is cleared
                // so an earlier date search does not narrow this one.
                firstDate = "";
                hospitalName = searchContent;
                toResultPage();
            }
        }
        // Runs after both branches, so the term is recorded whether or not a query was started.
        insertHistoryData(searchContent);
    }

    private void toResultPage(){
        // Progress is shown here and dismissed by the background query once its rows reach the UI
        // thread.
        showProgress();
        KeybordS.closeKeybord(et_search, SearchMedicalDossierActivity.this);
        initclearUi();
        ll_result_data.setVisibility(View.VISIBLE);
        ll_search_data.setVisibility(View.GONE);

        // Reads the box again instead of taking a parameter, so category taps (empty box) and
        // reruns from a broadcast or a resume take the path that matches what is typed now.
        String searchContent = et_search.getText().toString().trim();
        if(searchContent == null || "".equals(searchContent)) {
            queryByFileType();
        } else{
            queryByDateAndHospital();
        }
    }
    private void toHistoryPage(){
        ll_result_data.setVisibility(View.GONE);
        ll_search_data.setVisibility(View.VISIBLE);
        // contentList is emptied first because selectHistoryData only appends.
        contentList.clear();
        selectHistoryData();
    }

    /**
     * 显示无数据
     */
    protected void showNodata(boolean isShow) {
        // Exactly one of the two views is visible after each call: either the no-data view or the
        // result list.
        View viewNodata = findViewById(R.id.ll_nodata);
        View viewData = findViewById(R.id.lv_result_record);
        if(isShow){
            viewData.setVisibility(View.GONE);
            viewNodata.setVisibility(View.VISIBLE);
        }else{
            viewData.setVisibility(View.VISIBLE);
            viewNodata.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a password changed on another screen reaches the next adapter
        // built by toResultPage.
        shar = getSharedPreferences("location",Context.MODE_PRIVATE);
        dossierPassword = shar.getString("dossierPassword",null);
        // Only the result panel is refreshed here; the history panel keeps its current list.
        if(ll_search_data.getVisibility()!=View.VISIBLE) {
            toResultPage();
        }
    }

    @Override
    public void onDestroy() {
        mBroadcastManager.unregisterReceiver(mDeleteReceiver);
        super.onDestroy();
    }
    private List<TestItem> listTestItem = new ArrayList<>();
    /**
     * 历史记录删除
     */
    private void deleteHistoryData() {
        // Removes only the current user's rows, then empties the in-memory list so the history
        // panel clears without a reload.
        db.execSQL("delete from t_history_list where create_user='" + mUser.getId() + "'");
        contentList.clear();
        historyAdapter.notifyDataSetChanged();
    }
    /**
     * 历史记录添加
     */
    private void insertHistoryData(String content) {
        // Deleting any earlier identical term before inserting keeps each term once per user as a
        // new row, which the id-descending order in selectHistoryData lists first when ids grow
        // with each insert.
        db.execSQL("delete FROM t_history_list where create_user=? and content=?",
                new Object[]{mUser.getId(), content});
        db.execSQL("INSERT INTO t_history_list (content,create_user) VALUES(?,?)",
                new Object[]{content, mUser.getId()});
    }

    /**
     * History terms shown by historyAdapter, in the order selectHistoryData returns them.
     */
    private List<String> contentList = new ArrayList<>();
    /**
     * 历史记录查询
     */
    private void selectHistoryData() {
        String sql = "SELECT id,content FROM t_history_list where create_user='"
                + mUser.getId() + "' order by id desc";
        Cursor cursor = db.rawQuery(sql, null);
        // Appends to contentList; callers clear it first when they want a full reload.
        while (cursor.moveToNext()){
            String content = cursor.getString(cursor.getColumnIndex("content"));
            contentList.add(content);
        }
        cursor.close();
        historyAdapter.notifyDataSetChanged();
    }

    public void initclearUi() {
        // listTestItem is the list the new adapter is given; it is emptied here, and each query
        // then replaces its rows on the UI thread.
        listTestItem.clear();
        // A fresh adapter is built each time so it carries the latest dossierPassword together
        // with the shared listTestItem and the database.
        alllMedicalRecordAdapter = new SearchMedicalDossierAdapter(R.layout.item_medical_dossier,listTestItem,db,SearchMedicalDossierActivity.this,dossierPassword);
        LinearLayoutManager linearLayoutManager = new  LinearLayoutManager(this);
        lv_result_record.setLayoutManager(linearLayoutManager);
        lv_result_record.setAdapter(alllMedicalRecordAdapter);
    }

    private void queryByDateAndHospital() {
        initclearUi();

        // Both reads run off the UI thread; listTestItem is changed only inside runOnUiThread
        // because the adapter reads it.
        new Thread(){
            @Override
            public void run() {
                // Both tables are limited to the current user and to rows with a non-empty
                // user_id; the optional filters below are joined with and.
                StringBuilder sbd = new StringBuilder("SELECT * FROM t_health_dossier WHERE BeLong_userID = '" + mUser.getId() +"' and user_id!='' ");
                StringBuilder sbp = new StringBuilder("SELECT * FROM t_health_physical WHERE BeLong_userID = '" + mUser.getId() +"' and user_id!='' ");
                List<String> argsd = new ArrayList<>();
                List<String> argsp = new ArrayList<>();
                // Each filter is appended only for a non-empty value, and its arguments are added
                // in the same order as its placeholders. Example: the term "abc" gives the dossier
                // query "%abc%" twice (hospital or diagnosis) and the physical query "%abc%" once
                // (hospital only).
                if (!TextUtils.isEmpty(hospitalName)) {
                    hospitalName = "%" + hospitalName + "%";
                    sbd.append(" and  ( hospital like ? ");
                    sbd.append("or diagnosis like ? ) ");
                    sbp.append(" and hospital like ? ");
                    argsd.add(hospitalName);
                    argsd.add(hospitalName);
                    argsp.add(hospitalName);
                }
                // The date is matched as a prefix: "1234-56-78" becomes "1234-56-78%", which
                // matches any last_update_time that starts with that day.
                if (!TextUtils.isEmpty(firstDate)) {
                    firstDate = firstDate + "%";
                    sbd.append(" and last_update_time like ? ");
                    sbp.append(" and last_update_time like ? ");
                    argsd.add(firstDate);
                    argsp.add(firstDate);
                }
                String sqld = sbd.toString();
                String sqlp = sbp.toString();
                // When neither filter applies, the argument arrays are empty and every record of
                // the user is returned.
                Cursor cursor = db.rawQuery(sqld,argsd.toArray(new String[0]));
                Cursor cursor_p = db.rawQuery(sqlp,argsp.toArray(new String[0]));
                List<TestItem> listTestDossier = healthDossierToList(cursor);
                List<TestItem> listTestPhysical = healthPhysicalToList(cursor_p);
                cursor.close();
                cursor_p.close();
                // Dossier rows come first, then physical rows, each in the order the database
                // returned them.
                final List<TestItem> results = new ArrayList<>();
                results.addAll(listTestDossier);
                results.addAll(listTestPhysical);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listTestItem.clear();
                        listTestItem.addAll(results);
                        if(listTestItem.size()>0){
                            showNodata(false);
                            // listTestItem was filled without a notify call,
                            // so the adapter is set again to redraw with the new rows.
                            lv_result_record.setAdapter(alllMedicalRecordAdapter);
                        }else{
                            showNodata(true);
                        }
                        dismissProgress();

                    }
                });
            }
        }.start();

    }

    /**
     * 根据类型查询数据
     */
    private void queryByFileType() {
        initclearUi();

        new Thread(){
            @Override
            public void run() {
                List<String> dosserList = new ArrayList<>();
                // Collects every dossier id that has at least one attachment of the chosen file
                // type for this user; DISTINCT keeps each id from being looked up twice.
                String sql = "SELECT DISTINCT dossier_id from t_health_attachment where file_type ='"+fileType+"' and BeLong_userID='"+mUser.getId()+"'";
                Cursor cursor = db.rawQuery(sql,null);
                while (cursor.moveToNext()){
                    dosserList.add(cursor.getString(cursor.getColumnIndex("dossier_id")));
                }
                cursor.close();

                final List<TestItem> results = new ArrayList<>();
                if(dosserList.size()>0){
                    for (int i = 0; i < dosserList.size(); i++) {
                        // An attachment's dossier_id may point into either table, so each id is
                        // looked up both as a dossier and as a physical record, and each match
                        // found is added; an id present in both tables gives two rows.
                        TestItem dossierItem = selectDossierById(dosserList.get(i));
                        if(dossierItem != null){
                            results.add(dossierItem);
                        }
                        TestItem physicalItem = selectPhysicalById(dosserList.get(i));
                        if(physicalItem != null){
                            results.add(physicalItem);
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listTestItem.clear();
                        listTestItem.addAll(results);
                        if(listTestItem.size()>0){
                            showNodata(false);
                            // Setting the adapter again redraws it with the rows just copied into
                            // listTestItem.
                            lv_result_record.setAdapter(alllMedicalRecordAdapter);
                        }else{
                            showNodata(true);
                        }
                        dismissProgress();
                    }
                });

            }
        }.start();

    }

    /**病历分类数据*/
    private List<KeyValue> codeTypeAllList = new ArrayList<>();
    /**默认显示分类的前7个及分类列表按钮*/
    private List<KeyValue> codeTypeTwoList = new ArrayList<>();
    /**当前显示的数据*/
    private List<KeyValue> codeTypeUsedList = new ArrayList<>();

    /**
     * 从表中获取数据字典名称
     *
     */
    private void selectDictName() {
        // Dictionary types '10' and '12' make up the categories, ordered by sort_code; DISTINCT
        // merges rows that repeat the same code and name.
        String sql = "SELECT  DISTINCT dict_code,dict_name FROM t_dictionary where dict_type='10' or dict_type='12' ORDER BY sort_code";
        Cursor cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            KeyValue kv = new KeyValue();
            kv.id = cursor.getString(cursor.getColumnIndex("dict_code"));
            // Each category name passes through CommonUtils.deleteReport before it is shown.
            kv.name = CommonUtils.deleteReport(cursor.getString(cursor.getColumnIndex("dict_name")));
            codeTypeAllList.add(kv);
        }
        // The collapse toggle goes last in the full list, so it fills the final grid cell when
        // that list is shown.
        codeTypeAllList.add(new KeyValue("1001","折叠"));

        codeTypeTwoList.clear();
        // The full list, toggle included, must hold at least seven items, or subList throws
        // IndexOutOfBoundsException. Example: 10 categories give a full list of 11 and a short
        // list of 8, that is seven categories plus "1002".
        codeTypeTwoList.addAll(codeTypeAllList.subList(0,7));
        codeTypeTwoList.add(new KeyValue("1002","更多分类"));

        codeTypeUsedList.clear();
        // The grid starts out showing the short list.
        codeTypeUsedList.addAll(codeTypeTwoList);

    }

    /**
     * 根据病历id查询数据并封装到实体类TestItem
     */
    private TestItem selectDossierById(String dossierId) {
        TestItem Item = new TestItem();
        String sql = "SELECT  id,hospital,healing_date,diagnosis,is_encryption  FROM t_health_dossier " +
                "where id='" + dossierId + "' and user_id!=''";
        Cursor cursor = db.rawQuery(sql, null);
        // Returns null when no dossier has this id, so queryByFileType can skip it; if several
        // rows match, the fields of the last one remain. flag "0" marks a dossier.
        if(cursor.getCount()>0){
            while (cursor.moveToNext()) {
                Item.id = cursor.getString(cursor
                        .getColumnIndex("id"));
                Item.date = cursor.getString(cursor
                        .getColumnIndex("healing_date"));
                Item.hospital = cursor.getString(cursor
                        .getColumnIndex("hospital"));
                Item.diagnosis = cursor.getString(cursor.getColumnIndex("diagnosis"));
                Item.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
                Item.flag = "0";
            }
            cursor.close();

            // Attachments are loaded with the same id, because attachments point to their record
            // through dossier_id.
            Item.photos = new ArrayList<>();
            Item.photos.addAll(selectPhotoByDossierId(dossierId));
            return Item;
        }else{
            cursor.close();
            return null;
        }
    }

    /**
     * 根据体检id查询数据并封装到实体类TestItem
     */
    private TestItem selectPhysicalById(String physicalId) {
        TestItem Item = new TestItem();
        String sql = "SELECT  id,hospital,physical_date,is_encryption FROM t_health_physical " +
                "where id='" + physicalId + "' and user_id!=''";
        Cursor cursor = db.rawQuery(sql, null);
        // Same lookup as selectDossierById, but against the physical table: flag "1" and the exam
        // type mark the item, and null comes back when no row matches.
        if(cursor.getCount()>0){
            while (cursor.moveToNext()) {
                Item.id = cursor.getString(cursor.getColumnIndex("id"));
                Item.date = cursor.getString(cursor.getColumnIndex("physical_date"));
                Item.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
                Item.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
                Item.type = "体检";
                Item.flag = "1";
            }
            cursor.close();
            Item.photos = new ArrayList<>();
            Item.photos.addAll(selectPhotoByDossierId(physicalId));
            return Item;
        }else{
            cursor.close();
            return null;
        }
    }

    /**
     * 查找表中的病历数据并封装到listTestItem中
     *
     * @return List<TestItem>
     */
    public List<TestItem> healthDossierToList(Cursor cursor) {
        // Reads the caller's cursor from its current position to the end without closing it;
        // queryByDateAndHospital closes it afterwards. Each row also runs one attachment query.
        List<TestItem> listItem = new ArrayList<TestItem>();
        while (cursor.moveToNext()) {
            TestItem Item = new TestItem();
            Item.id = cursor.getString(cursor
                    .getColumnIndex("id"));
            Item.hospital = cursor.getString(cursor
                    .getColumnIndex("hospital"));
            Item.is_encryption = cursor.getString(cursor
                    .getColumnIndex("is_encryption"));
            Item.date = cursor.getString(cursor
                    .getColumnIndex("healing_date"));
            Item.diagnosis = cursor.getString(cursor.getColumnIndex("diagnosis"));
            // csm_healing_id is filled here and in healthPhysicalToList, but not by the lookups by
            // id.
            Item.csm_healing_id = cursor.getString(cursor.getColumnIndex("csm_healing_id"));
            Item.type = "病历";
            Item.flag = "0";
            Item.photos = new ArrayList<>();
            Item.photos.addAll(selectPhotoByDossierId(Item.id));
            listItem.add(Item);
        }
        return listItem;
    }

    /**
     * 查找表中的体检数据并封装到listTestItem中
     */
    public List<TestItem> healthPhysicalToList(Cursor cursor) {
        // Same as healthDossierToList for the physical table, reading physical_date and
        // general_examination_suggestion instead of diagnosis.
        List<TestItem> listItem = new ArrayList<TestItem>();
        while (cursor.moveToNext()) {
            TestItem Item = new TestItem();
            Item.id = cursor.getString(cursor.getColumnIndex("id"));
            Item.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
            Item.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
            Item.date = cursor.getString(cursor.getColumnIndex("physical_date"));
            Item.csm_healing_id = cursor.getString(cursor.getColumnIndex("csm_healing_id"));
            Item.general_examination_suggestion = cursor.getString(cursor.getColumnIndex("general_examination_suggestion"));
            Item.type = "体检";
            Item.flag = "1";
            Item.photos = new ArrayList<>();
            Item.photos.addAll(selectPhotoByDossierId(Item.id));
            listItem.add(Item);
        }
        return listItem;
    }

    /**
     * 根据病历id查找表中的附件数据并封装到listPhoto中
     *
     * @return List<Photo>
     */
    public List<Photo> selectPhotoByDossierId(String dossierId) {
        // Callers pass both dossier and physical ids, and one Photo is built for each attachment
        // row found.
        List<Photo> listPhoto = new ArrayList<Photo>();
        String sql = "SELECT * FROM t_health_attachment WHERE dossier_id = '" + dossierId + "'";
        List<HealthAttachment> listAttachment = DBManager.healthAttachmentToList(db.rawQuery(sql, null));
        for (HealthAttachment ha : listAttachment) {
            Photo p = new Photo();
            // The label is looked up in the dictionary, using the file and dossier types, only
            // when file_type is set; otherwise the label is not assigned.
            if (!TextUtils.isEmpty(ha.file_type)) {
                String fileType = ha.file_type;
                String dossierType = ha.dossier_type;
                p.label = CommonlyUsedTools.selectDictNameByDictCode(fileType,
                        dossierType, db);
            }
            p.local_URL = ha.local_URL;
            p.attachment_url = ha.attachment_url;
            listPhoto.add(p);
        }
        return listPhoto;
    }

}
