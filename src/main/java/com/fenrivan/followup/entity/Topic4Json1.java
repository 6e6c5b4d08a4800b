/*
 * Response wrapper listing topics as id and name pairs. Its constructor sets the inherited success
 * and msg fields directly.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class Topic4Json1 extends BaseBeanMy {
    public List<TopicInfo> data;

    public Topic4Json1(Boolean success, String msg){
        this.success=success;
        this.msg=msg;
    }
    public class TopicInfo{
        public String id;
        public String topic_name;
    }
}
