/*
 * Serializable hospital record with an id, code and name, plus two strings named intranet and
 * internet.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

public class HospitalInfo implements Serializable {


    private static final long serialVersionUID = 1L;
    public String hospitalId;
    public String hospitalCode;
    public String hospitalName;

    public String intranet;
    public String internet;

}
