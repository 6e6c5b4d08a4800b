/*
 * Serializable response holder whose data lists family members together with a status string. Each
 * member holds personal fields, age, weight, glycemia and height as text. It also has the booleans
 * isCsmUser and isChecked, both false until set, so a selection must be marked explicitly after
 * loading.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class MyFamily4JsonNew extends BaseBeanMy implements Serializable{
    public MyFamily4JsonNew(boolean success, String msg) {
        super(success, msg);
    }

    public String status;
    public List<DataEntity> data;

    /**
     * The avatar field here is userAvatar, not the user_avatar_url used by MyFamily, so values
     * cannot be copied between them by name.
     */
    public static class DataEntity implements Serializable{

        public String name;
        public String gender;
        public String gender_code;
        public String identity_card_value;
        public String telephone;
        public String birth_date;
        public String userAvatar;
        public String id;
        public String age;
        public String selfFlag;
        public boolean isCsmUser;
        public String weight;
        public String glycemia;
        public String height;
        public boolean isChecked;
    }
}
