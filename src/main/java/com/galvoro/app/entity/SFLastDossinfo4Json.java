/*
 * Holds the latest dossier reply: a status envelope of msg, status and success, plus one DataBean.
 * The DataBean carries hospital, department, healing type and date, user and record ids, and a
 * list of PageCsmDossier entries. The class does not extend BaseBeanMy, so it declares the
 * envelope fields privately with its own accessors. DataBean is a static nested class and reuses a
 * dossier type from the view package.
 */
package com.galvoro.app.entity;

import com.galvoro.app.view.healthrecord.wraprecyclerview.PageCsmDossierInfo4Json;

import java.util.List;

public class SFLastDossinfo4Json {

    /**
     * The envelope fields start as null, null and false until their setters run.
     */
    private String msg;
    private String status;
    private boolean success;

    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Named getSuccess rather than the is-prefixed form used for booleans elsewhere, so callers
     * must use this exact name.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String hospital_id;
        private String department;
        private String healing_type;
        private String id;
        private String healing_date;
        private String user_id;
        private String csm_healing_id;
        /**
         * Holds PageCsmDossierInfo4Json.PageCsmDossier entries, which ties this entity to that
         * view-package type.
         */
        private List<PageCsmDossierInfo4Json.PageCsmDossier> healing;

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getHealing_type() {
            return healing_type;
        }

        public void setHealing_type(String healing_type) {
            this.healing_type = healing_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHealing_date() {
            return healing_date;
        }

        public void setHealing_date(String healing_date) {
            this.healing_date = healing_date;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCsm_healing_id() {
            return csm_healing_id;
        }

        public void setCsm_healing_id(String csm_healing_id) {
            this.csm_healing_id = csm_healing_id;
        }

        public List<PageCsmDossierInfo4Json.PageCsmDossier> getHealing() {
            return healing;
        }

        /**
         * Stores the given list reference as it is, so later changes to that list show through
         * getHealing.
         */
        public void setHealing(List<PageCsmDossierInfo4Json.PageCsmDossier> healing) {
            this.healing = healing;
        }

    }
}
