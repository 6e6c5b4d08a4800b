/*
 * Response wrapper for one imaging examination report: BaseBeanMy's success flag and message, plus
 * a data object whose public string fields hold the report's item, times and findings.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

/**
 * 检查（RIS）报告详情
 */
public class RisInfo4Json extends BaseBeanMy {
    public RisInfo4Json(boolean success, String msg) {
        super(success, msg);
    }

    public RisData data;

    public class RisData {
        public String ordRisName;//检查项目
        public String ordRisDate;//检查时间
        public String reportDate;//报告时间
        public String examDescEx;//检查所见
        public String resultDescEx;//诊断意见
        public String memoEx;//备注
        public String seeDescEx;//影像所见
    }
}
