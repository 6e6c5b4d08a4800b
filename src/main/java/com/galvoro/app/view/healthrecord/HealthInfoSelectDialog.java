/*
 * Single-choice picker for one dictionary category. Entries come from the local database (the
 * nation table, or t_dictionary rows of one type in sort_code order) or from a server dictionary
 * chosen by a page field key. show() lists the names, preselects the one equal to the current text
 * and, on a tap, hands that entry's name and code to the handler and closes.
 */
package com.galvoro.app.view.healthrecord;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.galvoro.app.sql.DBManager;
import com.ixveren.bean.AllDictBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康信息选择弹窗：列出一类字典，选中后把名称和编码交给 ResultHandler
 */
public class HealthInfoSelectDialog {

    public interface ResultHandler {
        void handle(String text, String tag);
    }

    private Context context;
    private ResultHandler handler;
    private List<HealthInfoSelectDict> list = new ArrayList<>();

    /**
     * 从本地库读取字典，dictType 为 "minzu" 时读民族表
     */
    public HealthInfoSelectDialog(Context context, ResultHandler handler, String dictType) {
        this.context = context;
        this.handler = handler;
        if ("minzu".equals(dictType)) {
            list.addAll(DBManager.nationToList(DBManager.getDB().rawQuery("select * from t_nation", null)));
        } else {
            // The type is bound as a query argument rather than joined into the SQL text.
            list.addAll(DBManager.dictToList(DBManager.getDB().rawQuery(
                    "select * from t_dictionary where dict_type=? order by sort_code", new String[]{dictType})));
        }
    }

    /**
     * 使用服务端字典，key 为页面的字段名
     */
    public HealthInfoSelectDialog(Context context, ResultHandler handler, String key, AllDictBean dict) {
        this.context = context;
        this.handler = handler;
        // A null dictionary leaves the list empty, so show() opens a dialog with no rows.
        if (dict == null) return;
        List<HealthInfoSelectDict> l = null;
        // Unknown keys match no case and also leave the list empty; a null key throws
        // NullPointerException in this switch.
        switch (key) {
            case "xingbie": l = dict.getGender(); break;
            case "minzu": l = dict.getNation(); break;
            case "shenfenzhengjian": l = dict.getTypeOfCertificate(); break;
            case "wenhua": l = dict.getEducationalLevel(); break;
            case "hunyin": l = dict.getMaritalStatus(); break;
            case "zhiye": l = dict.getCareerCategory(); break;
            case "xuexing": l = dict.getBloodGroup(); break;
            case "canjizhuangkuang": l = dict.getDisability(); break;
            case "yaowuguomin": l = dict.getHistoryOfDrugAllergy(); break;
            case "jiwangjibing": l = dict.getPastDiseaseHistory(); break;
            case "jiazushi": l = dict.getFamilyHistory(); break;
            case "baoxianleibie": l = dict.getMedicalInsurance(); break;
        }
        if (l != null) list.addAll(l);
    }

    /**
     * @param current 当前显示的值，列表中选中它
     */
    public void show(String current) {
        String[] names = new String[list.size()];
        // -1 preselects nothing, e.g. when current is null or not listed.
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).dictName;
            // With repeated names the last match is preselected.
            if (names[i] != null && names[i].equals(current)) checked = i;
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names), checked, (dialog, which) -> {
                    // list and names share order, so the tapped index picks the matching entry.
                    handler.handle(list.get(which).dictName, list.get(which).dictCode);
                    dialog.dismiss();
                })
                .show();
    }
}
