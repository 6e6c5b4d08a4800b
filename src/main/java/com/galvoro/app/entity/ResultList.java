/*
 * Serializable pair of a result type code and the number of results of that type, both held as
 * strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class ResultList implements Serializable {
    /** 结果类型：08-体检,10-检验,US-超声,RIS-CT,MR,PET,MR
     * resultNum:结果数量
     */
    public String resultType;
    public String resultNum;
}
