/*
 * Carries one serializable boolean, pwdCorrect, which is false until its setter runs.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class PwdCorrectBean implements Serializable{

    private boolean pwdCorrect;

    public boolean isPwdCorrect() {
        return pwdCorrect;
    }

    public void setPwdCorrect(boolean pwdCorrect) {
        this.pwdCorrect = pwdCorrect;
    }
}
