package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

/**
 * 医生信息（csm/dhccApi/login/getDoctorInfo/{userId}）
 */
public class DoctorInfo4Json extends BaseBeanMy {
}
