/*
 * Shows a read-only outpatient record. The patient bean passed in the intent under "patient" is
 * copied field by field into the fixed text views of activity_outpatients, and the doctor's name
 * is appended to a signature label.
 */
package com.ixveren.view.health.consult.detail

import android.widget.TextView
import com.galvoro.app.R
import com.ixveren.base.BaseToolbarActivity
import com.ixveren.bean.OutHealingInfoBean
import com.ixveren.view.mine.pdf.EmptyPresenter

class OutPatientsRecordActivity:BaseToolbarActivity<EmptyPresenter>() {
    override fun getLayout(): Int = R.layout.activity_outpatients

    override fun initBeforeSetContentData() {
    }

    override fun initView() {
        tvTitle.text = "门诊病历"
        // Callers must put an OutHealingInfoBean under "patient". If the extra is missing or has
        // another type, this cast throws during initView.
        val patient = intent.getSerializableExtra("patient") as OutHealingInfoBean
        findViewById<TextView>(R.id.tv_zhusu).text=patient.zhusu
        findViewById<TextView>(R.id.tv_xbs).text=patient.xbs
        findViewById<TextView>(R.id.tv_jws).text=patient.jws
        findViewById<TextView>(R.id.tv_grs).text=patient.grs
        findViewById<TextView>(R.id.tv_jzs).text=patient.jzs
        findViewById<TextView>(R.id.tv_tgjc).text=patient.tgjc
        findViewById<TextView>(R.id.tv_fzjc).text=patient.fzjc
        findViewById<TextView>(R.id.tv_cz).text=patient.czzl
        // The signature prefix and DocDesc share one view, joined by plain string concatenation.
        findViewById<TextView>(R.id.tv_qm).text="签名:   "+patient.DocDesc
    }

    override fun isBack(): Boolean = true


}
