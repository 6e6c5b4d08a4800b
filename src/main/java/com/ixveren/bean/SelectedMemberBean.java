/*
 * Carries its own success flag and a DataBean with the member's userId, userName and
 * userAvatarUrl, rather than using ResultBean.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 当前选中的家庭成员
 */
public class SelectedMemberBean implements Serializable {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean's three fields have getters only, so a selected member's details cannot be changed
     * through this object.
     */
    public static class DataBean implements Serializable {
        private String userId;
        private String userName;
        private String userAvatarUrl;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }
    }
}
