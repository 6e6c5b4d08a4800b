/*
 * Holds one dictionary entry as public strings: its code, display name, type and sort key. Being
 * Serializable, a whole entry can be put into a Bundle or Intent.
 */
package com.galvoro.app.view.healthrecord;

import java.io.Serializable;

/**
 * 健康信息字典项（t_dictionary / t_nation 的一行，或服务端字典）
 */
public class HealthInfoSelectDict implements Serializable {
    public String dictCode;//字典编码
    public String dictName;//字典名称
    public String dictType;//字典类型
    public String sortCode;//排序

    public String getDictCode() {
        return dictCode;
    }

    public String getDictName() {
        return dictName;
    }
}
