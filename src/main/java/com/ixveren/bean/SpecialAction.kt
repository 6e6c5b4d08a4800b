/*
 * Plain data record whose eight fields, dates included, are all held as strings.
 */
package com.ixveren.bean

data class SpecialAction(
    val create_date: String,
    val disable: String,
    val end_date: String,
    val id: String,
    val start_date: String,
    val target: String,
    val type: String,
    val update_date: String
)
