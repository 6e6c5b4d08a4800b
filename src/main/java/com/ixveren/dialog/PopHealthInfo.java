/*
 * Builds and shows a bottom popup for editing a patient's health information: five two-choice
 * radio groups, tag flows of dictionary entries under three of them, and two free-text "other"
 * boxes. show inflates the layout, binds the tag adapters, restores a previously saved map into
 * the fields and widgets, and only then attaches the radio and text listeners. From then on the
 * radio and tag listeners keep the status strings and selection lists current. On save,
 * onSaveClick checks them and copies them into the instance map, which goes to the caller's
 * listener. The activity window is dimmed while the popup is open and restored when it is
 * dismissed.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.HealthInfoDictBean;
import com.ixveren.bean.HealthInfoDictBean.HealthDictBean;
import com.ixveren.view.prescripbing.choose.ChooseUserActivity;
import com.ixveren.widgets.tagflowlayout.FlowLayout;
import com.ixveren.widgets.tagflowlayout.TagAdapter;
import com.ixveren.widgets.tagflowlayout.TagFlowLayout;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 就诊人健康信息
 */
public class PopHealthInfo {
    /**
     * Static, and set to null by the dismiss listener, so it holds a window only while a popup
     * opened by show is on screen; calling show again replaces it.
     */
    public static PopupWindow mPopWindow;
    private RadioGroup rg1, rg2, rg3, rg4, rg5;
    //流式布局
    private TagFlowLayout flCaseHis, flDrugHis, flPregnancy;
    private RelativeLayout rlCaseOther, rlDrugOther;
    private EditText etCaseHis, etDrugHis;
    private TextView tvLimitCaseHis, tvLimitDrugHis;
    /**
     * Created in setCaseHis, setDrugHis and setLactation; setSelectData calls setSelectedList on
     * them, so those setters must run before it.
     */
    private TagAdapter<HealthInfoDictBean.HealthDictBean> hisTagAdapter1, hisTagAdapter2, hisTagAdapter3;
    /**
     * Dictionary codes chosen in each tag flow. Tag listeners and setSelectData replace these
     * references wholesale; clearSelect empties them in place.
     */
    private List<String> selectAnamnesisList = new ArrayList<String>();
    private List<String> selectAllergiesList = new ArrayList<String>();
    private List<String> selectLactationList = new ArrayList<String>();
    /**
     * Each holds "0" or "1", starting at "0". For the three sections with a tag flow, "1" shows
     * the flow and makes onSaveClick require at least one selection.
     */
    private String anamnesis_status = "0", allergies_status = "0", liver = "0", kidney = "0", lactation_status = "0";
    //既往+过敏其它情况
    private String anamnesis_other, allergies_other;
    /**
     * Output of onSaveClick and the object handed to the listener; it is a separate map from the
     * one passed to show, which is only read.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    /**
     * Selected tag positions, kept so that setSelectData can highlight the same tags when the
     * popup is opened again.
     */
    private Set<Integer> selectAnamnesisSet = new HashSet<Integer>();
    private Set<Integer> selectAllergiesSet = new HashSet<Integer>();
    private Set<Integer> selectLactationSet = new HashSet<Integer>();

    /**
     * Receives the filled map, and is called only after the save checks pass.
     */
    public interface onConfirmItemClickListener {
        void onConfirmItemClick(Map<String, Object> map);
    }

    public void show(final ChooseUserActivity context, List<HealthDictBean> anamnesisDictBeans,
                     List<HealthDictBean> allergiesDictBeans, List<HealthDictBean> lactationDictBeans, Map<String, Object> map, final onConfirmItemClickListener listener) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_health_info, null);
        //创建popWindow
        mPopWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(rootView);
        backgroundAlpha(context, 0.7f);

        ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        TextView tvSave = (TextView) rootView.findViewById(R.id.tv_save);
        flCaseHis = (TagFlowLayout) rootView.findViewById(R.id.fl_case_history);
        flDrugHis = (TagFlowLayout) rootView.findViewById(R.id.fl_drug_history);
        flPregnancy = (TagFlowLayout) rootView.findViewById(R.id.fl_pregnancy);
        rlCaseOther = (RelativeLayout) rootView.findViewById(R.id.rl_case_other);
        etCaseHis = (EditText) rootView.findViewById(R.id.et_case_his);
        tvLimitCaseHis = (TextView) rootView.findViewById(R.id.tv_limit_case_his);
        rlDrugOther = (RelativeLayout) rootView.findViewById(R.id.rl_disease);
        etDrugHis = (EditText) rootView.findViewById(R.id.et_description);
        tvLimitDrugHis = (TextView) rootView.findViewById(R.id.tv_limit);
        rg1 = (RadioGroup) rootView.findViewById(R.id.rg1);
        rg2 = (RadioGroup) rootView.findViewById(R.id.rg2);
        rg3 = (RadioGroup) rootView.findViewById(R.id.rg3);
        rg4 = (RadioGroup) rootView.findViewById(R.id.rg4);
        rg5 = (RadioGroup) rootView.findViewById(R.id.rg5);

        // The adapters must exist before setSelectData runs. The radio listeners are attached
        // after it, so its rg.check calls only set widgets and have no listener to trigger.
        setCaseHis(context, anamnesisDictBeans);
        setDrugHis(context, allergiesDictBeans);
        setLactation(context, lactationDictBeans);
        setSelectData(map);
        setRgCheckedChangeListener();
        // Attached after the saved text is restored, so restoring does not run the watcher;
        // setSelectData sets the counters itself for that reason.
        setEditWatcher();

        ivClose.setOnClickListener(view -> mPopWindow.dismiss());

        // With no listener the save button gets no click handler, and the popup can then be closed
        // only through the close icon.
        if (listener != null) {
            tvSave.setOnClickListener(view -> {
                // A true result means a check failed and a toast was shown, so the popup stays
                // open for correction.
                if (onSaveClick(anamnesisDictBeans, allergiesDictBeans, lactationDictBeans)) return;
                mPopWindow.dismiss();
                //结果
                listener.onConfirmItemClick(PopHealthInfo.this.map);
            });
        }
        //关闭时恢复背景的透明度
        mPopWindow.setOnDismissListener(() -> {
            // Undoes the 0.7 dim from show and drops the static reference, so mPopWindow is null
            // once the popup is gone.
            backgroundAlpha(context, 1f);
            mPopWindow = null;
        });
        // Touches outside the popup do not close it.
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        // Anchored to the bottom of the window that holds rootView, full width, with height
        // wrapping the content.
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击保存处理，校验未通过时返回true
     */
    private boolean onSaveClick(List<HealthDictBean> anamnesisDictBeans, List<HealthDictBean> allergiesDictBeans, List<HealthDictBean> lactationDictBeans) {
        // Text is read at save time; the watchers have already cut each box to 50 characters.
        anamnesis_other = etCaseHis.getText().toString();
        allergies_other = etDrugHis.getText().toString();
        //既往病史状态选是，最终提交数据
        if ("1".equals(anamnesis_status)) {
            if (ToolsUtils.isEmptyList(selectAnamnesisList)) {
                ToastUtil.showMessage("请选择既往病史");
                return true;
            } else {
                //判断选择数据集合是否有选择其他
                if (isSelectOtherCase(selectAnamnesisList)) {
                    if (ToolsUtils.isEmpty(anamnesis_other)) {
                        ToastUtil.showMessage("请输入既往病史其他内容");
                        return true;
                    }
                } else {
                    anamnesis_other = "";
                }
            }
        } else {//点否,清空选项
            // Status "0" empties the list and the position set, so the map gets empty selections
            // for this section.
            clearSelect(selectAnamnesisList, selectAnamnesisSet);
        }

        if ("1".equals(allergies_status)) {
            if (ToolsUtils.isEmptyList(selectAllergiesList)) {
                ToastUtil.showMessage("请选择过敏史");
                return true;
            } else {
                //判断选择过敏数据集合是否有选择其他，其他不为空
                if (isSelectOtherCase(selectAllergiesList)) {
                    if (ToolsUtils.isEmpty(allergies_other)) {
                        ToastUtil.showMessage("请输入过敏史其他内容");
                        return true;
                    }
                } else {
                    allergies_other = "";
                }
            }
        } else {
            clearSelect(selectAllergiesList, selectAllergiesSet);
        }

        // The pregnancy and lactation section has no "other" box, so only a non-empty selection is
        // checked.
        if ("1".equals(lactation_status)) {
            if (ToolsUtils.isEmptyList(selectLactationList)) {
                ToastUtil.showMessage("请选择妊娠哺乳");
                return true;
            }
        } else {
            clearSelect(selectLactationList, selectLactationSet);
        }
        // Keys written here are the same keys setSelectData reads when the popup is reopened with
        // this map.
        map.put("anamnesis_status", anamnesis_status);
        map.put("allergies_status", allergies_status);
        map.put("liver", liver);
        map.put("kidney", kidney);
        map.put("lactation_status", lactation_status);
        //选择集合数据
        map.put("selectAnamnesisList", selectAnamnesisList);
        map.put("selectAllergiesList", selectAllergiesList);
        map.put("selectLactationList", selectLactationList);
        //选择字典数据
        map.put("selectAnamnesisDict", selectCaseDict(selectAnamnesisList, 1, anamnesisDictBeans));
        map.put("selectAllergiesDict", selectCaseDict(selectAllergiesList, 2, allergiesDictBeans));
        map.put("selectLactationDict", selectCaseDict(selectLactationList, 3, lactationDictBeans));
        //选择其他数据
        map.put("anamnesis_other", anamnesis_other);
        map.put("allergies_other", allergies_other);
        return false;
    }

    /**
     * 清空选择项
     */
    private void clearSelect(List<String> selectLists, Set<Integer> set) {
        // Empties the list and set objects in place rather than swapping in new ones, so anything
        // else that holds the same objects sees them empty.
        if (!ToolsUtils.isEmptyList(selectLists))
            selectLists.clear();//清空选择项

        if ((set != null && !set.isEmpty()))
            set.clear();//清空选中位置

    }

    private void setEditWatcher() {
        etCaseHis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the EditText rather than from s; after truncation both
                // refer to the same text.
                Editable editable = etCaseHis.getText();
                int len = editable.length();
                tvLimitCaseHis.setText(len + "/50");
                // Example: pasting 3 characters into 49 gives 52, so the toast shows, the text
                // becomes the first 50 characters and the counter reads "52/50" until the next
                // pass.
                if (len > 50) {
                    ToastUtil.showMessage("超出字数限制");
                    int selectEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 50);
                    // setText runs this watcher again with length 50, which only updates the
                    // counter to "50/50" and does not truncate again.
                    etCaseHis.setText(newStr);
                    editable = etCaseHis.getText();

                    int newLen = editable.length();
                    // The old cursor end can pass the new length; for example, 52 is clamped to 50
                    // so setSelection stays in range.
                    if (selectEndIndex > newLen) {
                        selectEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selectEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDrugHis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etDrugHis.getText();
                int len = editable.length();
                tvLimitDrugHis.setText(len + "/50");
                if (len > 50) {
                    ToastUtil.showMessage("超出字数限制");
                    int selectEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 50);
                    etDrugHis.setText(newStr);
                    editable = etDrugHis.getText();

                    int newLen = editable.length();
                    if (selectEndIndex > newLen) {
                        selectEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selectEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setRgCheckedChangeListener() {
        rg1.setOnCheckedChangeListener((group, checkedId) -> {
            // rb_y1 sets status "0" and hides both the tag flow and the "other" box. rb_n1 sets
            // "1" and shows the flow, and shows the box only when "99" is already selected.
            if (checkedId == R.id.rb_y1) {
                flCaseHis.setVisibility(View.GONE);
                anamnesis_status = "0";
                rlCaseOther.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_n1) {
                anamnesis_status = "1";
                flCaseHis.setVisibility(View.VISIBLE);
                if (!ToolsUtils.isEmptyList(selectAnamnesisList) && isSelectOtherCase(selectAnamnesisList))
                    rlCaseOther.setVisibility(View.VISIBLE);
            }
        });
        // Same pattern as rg1 for the allergy section: rb_y2 gives "0" with both views hidden, and
        // rb_n2 gives "1".
        rg2.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_y2) {
                allergies_status = "0";
                flDrugHis.setVisibility(View.GONE);
                rlDrugOther.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_n2) {
                allergies_status = "1";
                flDrugHis.setVisibility(View.VISIBLE);
                if (!ToolsUtils.isEmptyList(selectAllergiesList) && isSelectOtherCase(selectAllergiesList))
                    rlDrugOther.setVisibility(View.VISIBLE);
            }
        });
        // The liver and kidney groups only switch their string between "0" and "1"; no views
        // depend on them.
        rg3.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_y3) {
                liver = "0";
            } else if (checkedId == R.id.rb_n3) {
                liver = "1";
            }
        });
        rg4.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_y4) {
                kidney = "0";
            } else if (checkedId == R.id.rb_n4) {
                kidney = "1";
            }
        });
        // rb_n5 gives "1" and shows the pregnancy tag flow; there is no "other" box to toggle
        // here.
        rg5.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_y5) {
                lactation_status = "0";
                flPregnancy.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_n5) {
                lactation_status = "1";
                flPregnancy.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 页面初始化设置保存的值
     *
     * @param map 上次保存的数据
     */
    private void setSelectData(Map<String, Object> map) {
        // A missing key falls back to "0", so an empty map opens the popup with every first radio
        // button checked and every tag flow hidden.
        anamnesis_status = map.get("anamnesis_status") == null ? "0" : (String) map.get("anamnesis_status");
        allergies_status = map.get("allergies_status") == null ? "0" : (String) map.get("allergies_status");
        liver = map.get("liver") == null ? "0" : (String) map.get("liver");
        kidney = map.get("kidney") == null ? "0" : (String) map.get("kidney");
        lactation_status = map.get("lactation_status") == null ? "0" : (String) map.get("lactation_status");
        anamnesis_other = (String) map.get("anamnesis_other");
        allergies_other = (String) map.get("allergies_other");
        //选择集合
        selectAnamnesisList = (List<String>) map.get("selectAnamnesisList");
        selectAllergiesList = (List<String>) map.get("selectAllergiesList");
        selectLactationList = (List<String>) map.get("selectLactationList");
        selectAnamnesisSet = (Set<Integer>) map.get("selectAnamnesisSet");
        selectAllergiesSet = (Set<Integer>) map.get("selectAllergiesSet");
        selectLactationSet = (Set<Integer>) map.get("selectLactationSet");

        //初始化选择项选中
        rg1.check("0".equals(anamnesis_status) ? R.id.rb_y1 : R.id.rb_n1);
        flCaseHis.setVisibility("0".equals(anamnesis_status) ? View.GONE : View.VISIBLE);
        rg2.check("0".equals(allergies_status) ? R.id.rb_y2 : R.id.rb_n2);
        flDrugHis.setVisibility("0".equals(allergies_status) ? View.GONE : View.VISIBLE);
        rg3.check("0".equals(liver) ? R.id.rb_y3 : R.id.rb_n3);
        rg4.check("0".equals(kidney) ? R.id.rb_y4 : R.id.rb_n4);
        rg5.check("0".equals(lactation_status) ? R.id.rb_y5 : R.id.rb_n5);
        flPregnancy.setVisibility("0".equals(lactation_status) ? View.GONE : View.VISIBLE);
        // When the status is "1" but nothing is selected, the "other" box keeps whatever
        // visibility the layout gave it.
        if ("1".equals(anamnesis_status)) {
            if (!ToolsUtils.isEmptyList(selectAnamnesisList)) {
                rlCaseOther.setVisibility(isSelectOtherCase(selectAnamnesisList) ? View.VISIBLE : View.GONE);
            }
        } else {
            rlCaseOther.setVisibility(View.GONE);
        }
        if ("1".equals(allergies_status)) {
            if (!ToolsUtils.isEmptyList(selectAllergiesList)) {
                rlDrugOther.setVisibility(isSelectOtherCase(selectAllergiesList) ? View.VISIBLE : View.GONE);
            }
        } else {
            rlDrugOther.setVisibility(View.GONE);
        }

        //选择的集合
        if (selectAnamnesisSet != null && (!selectAnamnesisSet.isEmpty()))
            hisTagAdapter1.setSelectedList(selectAnamnesisSet);

        if (selectAllergiesSet != null && (!selectAllergiesSet.isEmpty()))
            hisTagAdapter2.setSelectedList(selectAllergiesSet);

        if (selectLactationSet != null && (!selectLactationSet.isEmpty()))
            hisTagAdapter3.setSelectedList(selectLactationSet);

        // The counter is written directly because the text watcher is attached only after this
        // method returns.
        if (!ToolsUtils.isEmpty(anamnesis_other)) {
            etCaseHis.setText(anamnesis_other);
            tvLimitCaseHis.setText(anamnesis_other.length() + "/50");
            etCaseHis.setSelection(anamnesis_other.length());
        }
        if (!ToolsUtils.isEmpty(allergies_other)) {
            etDrugHis.setText(allergies_other);
            tvLimitDrugHis.setText(allergies_other.length() + "/50");
            etDrugHis.setSelection(allergies_other.length());
        }

    }

    /**
     * Builds a comma-joined label string from the selected codes. For each selected code it scans
     * dictBeans and appends the getDictName of a matching entry. Example: codes ["01","99"]
     * against entries 01 "A", 02 "B", 99 last, with caseType 1 and anamnesis_other "X", gives
     * "A,X". Empty or absent input returns "".
     */
    private String selectCaseDict(List<String> selectLists, int caseType, List<HealthDictBean> dictBeans) {
        StringBuilder builder = new StringBuilder();
        if (!ToolsUtils.isEmptyList(selectLists) && !ToolsUtils.isEmptyList(dictBeans)) {
            for (int i = 0; i < selectLists.size(); i++) {
                for (int j = 0; j < dictBeans.size(); j++) {
                    if (selectLists.get(i).equals(dictBeans.get(j).getDictCode())) {
                        //最后一项为"其他"，取输入的内容
                        if (j == dictBeans.size() - 1) {
                            if ("99".equals(dictBeans.get(j).getDictCode())) {
                                if (1 == caseType)
                                    builder.append(anamnesis_other).append(",");
                                else if (2 == caseType)
                                    builder.append(allergies_other).append(",");
                            }
                        } else {
                            builder.append(dictBeans.get(j).getDictName()).append(",");
                        }
                    }
                }
            }
            // Drops the trailing comma; if no selected code matched, the builder is empty and ""
            // is returned.
            return builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
        }
        return "";
    }

    /**
     * 判断是否选择了其他
     */
    private boolean isSelectOtherCase(List<String> listCase) {
        // Linear scan that stops at the first "99"; an empty list gives false.
        for (String code : listCase) {
            if ("99".equals(code))
                return true;
        }
        return false;
    }

    private void setCaseHis(final Context context, final List<HealthDictBean> listCase) {
        // Each tag view is a fresh item_tag TextView that shows getDictName for its entry.
        hisTagAdapter1 = new TagAdapter<HealthDictBean>(listCase) {
            @Override
            public View getView(FlowLayout parent, int position, HealthDictBean listCase) {
                TextView tv = (TextView) View.inflate(context, R.layout.item_tag, null);
                tv.setText(listCase.getDictName());
                return tv;
            }
        };
        flCaseHis.setAdapter(hisTagAdapter1);
        //选择监听
        flCaseHis.setOnSelectListener(selectPosSet -> {
            selectAnamnesisSet = selectPosSet;
            selectAnamnesisList = ToolsUtils.getSelectedTagsString(selectPosSet, listCase);
            // The "other" text box follows whether "99" is among the currently selected codes.
            rlCaseOther.setVisibility(!ToolsUtils.isEmptyList(selectAnamnesisList) && selectAnamnesisList.contains("99") ? View.VISIBLE : View.GONE);
        });

    }

    private void setDrugHis(final Context context, final List<HealthDictBean> mDrugHisLists) {
        hisTagAdapter2 = new TagAdapter<HealthDictBean>(mDrugHisLists) {
            @Override
            public View getView(FlowLayout parent, int position, HealthDictBean listCase) {
                TextView tv = (TextView) View.inflate(context, R.layout.item_tag, null);
                tv.setText(listCase.getDictName());
                return tv;
            }
        };
        flDrugHis.setAdapter(hisTagAdapter2);
        //选择监听
        flDrugHis.setOnSelectListener(selectPosSet -> {
            // Same as the past-illness flow: the position set and code list are replaced, and the
            // allergy "other" box follows whether "99" is selected.
            selectAllergiesSet = selectPosSet;
            selectAllergiesList = ToolsUtils.getSelectedTagsString(selectPosSet, mDrugHisLists);
            rlDrugOther.setVisibility(!ToolsUtils.isEmptyList(selectAllergiesList) && selectAllergiesList.contains("99") ? View.VISIBLE : View.GONE);
        });
    }

    private void setLactation(final Context context, final List<HealthDictBean> mId) {
        hisTagAdapter3 = new TagAdapter<HealthDictBean>(mId) {
            @Override
            public View getView(FlowLayout parent, int position, HealthDictBean mId) {
                TextView tv = (TextView) View.inflate(context, R.layout.item_tag, null);
                tv.setText(mId.getDictName());
                return tv;
            }
        };
        flPregnancy.setAdapter(hisTagAdapter3);
        //选择监听
        flPregnancy.setOnSelectListener(selectPosSet -> {
            selectLactationSet = selectPosSet;
            selectLactationList = ToolsUtils.getSelectedTagsString(selectPosSet, mId);
        });
    }

    /**
     * Sets the activity window's alpha and turns on FLAG_DIM_BEHIND. show calls it with 0.7 on
     * open, and the dismiss listener calls it with 1 to restore it.
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
