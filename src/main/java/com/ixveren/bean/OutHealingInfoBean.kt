package com.ixveren.bean

import java.io.Serializable

/**
 * Serializable so it can travel in an Intent or Bundle; every field is non-null.
 */
data class OutHealingInfoBean(
    val DocDesc: String,    //开单医生
    val czzl: String,    //处置组合
    val fzblbs: String,    //辅助检查结果小类型
    val fzblcz: String,    //辅助检查检查项目
    val fzjc: String,    //辅助检查
    val gms: String,    //过敏史
    val grs: String,    //个人史
    val jws: String,    //既往史
    val jzs: String,    //家族史
    val showFlag: String,
    val tgjc: String,    //体格检查
    val xbs: String,    //现病史
    val zhusu: String    //主述
):Serializable
