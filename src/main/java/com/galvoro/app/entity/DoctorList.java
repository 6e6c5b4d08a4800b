/*
 * Holds one doctor list row; doctor_id keeps snake case while the other fields use camel case.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class DoctorList implements Serializable {
    public String titleName;  // 医生职称
    public String name;  // 医生姓名
    public String doctor_id;
    public String hosName;
    public String descSub;
}
