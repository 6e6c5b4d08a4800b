/*
 * Plain Serializable holder read and filled through public fields: text values such as diagnosis,
 * department, hospital and date, one boolean flag, and a list of Photo objects.
 */
package com.galvoro.app.view.healthrecord;

import java.io.Serializable;
import java.util.List;

public class TestItem implements Serializable {

    public String id;
    public String diagnosis;
    public String department;
    public String hospital;
    public String date;
    public String yearTotal;
    public boolean isSF;
    public String csm_healing_id;
    public String general_examination_suggestion;
    public String is_encryption;
    public String flag;
    public String total;
    public List<Photo> photos;
    public String type;
}
