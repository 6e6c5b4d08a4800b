/*
 * Models an evaluation reply: a record with status, stars and result text, and a Score holding two
 * float ratings.
 */
package com.galvoro.app.entity;

public class EvaluteComment extends BaseBeanMy {

    public class Data {
        public String id;
        public String status;
        public String star_num;
        public Score score;
        public String evaluate_result;
    }

    public class Score {
        public float attitudeScore;
        public float helpScore;
    }

    public Data data;

    public EvaluteComment(boolean success, String msg) {
        super(success, msg);
    }

}
