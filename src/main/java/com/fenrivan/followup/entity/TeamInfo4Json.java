/*
 * Response wrapper listing team memberships. Each entry links a doctor id to an online department
 * id and name, with a member level, add and reply dates, and an agreed flag.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class TeamInfo4Json extends BaseBeanMy {

    public List<TeamInfoData> data;

    public TeamInfo4Json(boolean success, String msg) {
        super(success, msg);
    }

    public class TeamInfoData implements Serializable {
        public String id;

        public String doctor_id;

        public String online_dep_id;

        public String member_level;

        public String add_date;

        public String agreed;

        public String reply_date;
        public String dep_name;
    }
}
