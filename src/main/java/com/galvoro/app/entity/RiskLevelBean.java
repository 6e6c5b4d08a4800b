/*
 * Wraps one RiskLevel result on top of SimpleBean: the code of the standard used, the level id and
 * description, and a suggestion.
 */
package com.galvoro.app.entity;

public class RiskLevelBean extends SimpleBean {

    /**
     * The field is public and also has a getter and setter, so both routes read and write the same
     * reference.
     */
    public RiskLevel data;

    public RiskLevel getData() {
        return data;
    }

    public void setData(RiskLevel data) {
        this.data = data;
    }

    /**
     * Non-static inner class whose fields are likewise public and duplicated by accessors.
     */
    public class RiskLevel {

        public String stand_code;

        public String level_id;

        public String level_desc;

        public String suggestion;

        public String getStand_code() {
            return stand_code;
        }

        public void setStand_code(String stand_code) {
            this.stand_code = stand_code;
        }

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getLevel_desc() {
            return level_desc;
        }

        public void setLevel_desc(String level_desc) {
            this.level_desc = level_desc;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }
    }
}
