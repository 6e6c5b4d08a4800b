/*
 * Response for the reports under one visit, each entry carrying its report id, category, name,
 * type code, abnormal count and hospital id.
 */
package com.galvoro.app.view.healthrecord.wraprecyclerview;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

/**
 * 一次就诊下的医院报告列表（检查、检验、病历、用药、影像文件）
 */
public class PageCsmDossierInfo4Json extends BaseBeanMy {
    /**
     * Lets a response be built locally with only a status and message, leaving data null.
     */
    public PageCsmDossierInfo4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Null until set, so callers must check it before iterating.
     */
    public List<PageCsmDossier> data;

    public static class PageCsmDossier implements Serializable {
        public String dcId;//报告id
        public String dcFlag;//报告类别 ris/lis/emr/med/ftp
        public String dcName;//报告名称
        public String dictCode;//报告类型编码（决定图标）
        public String abnormalNum;//异常项数
        public String hospitalId;//医院id
    }
}
