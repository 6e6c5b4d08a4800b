/*
 * Plain data holder with three public string fields and no behavior.
 */
package com.galvoro.app.view.ask;

/**
 * 问卷调查的查询结果JSON数据类
 */
class Result {
    public String itemId;
    public String quesId;
    public String score;
}
