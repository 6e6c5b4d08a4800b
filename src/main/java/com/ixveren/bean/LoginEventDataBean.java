/*
 * Pairs an event data string with a key id in a serializable holder; both start null and are plain
 * get/set fields with no checks.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class LoginEventDataBean implements Serializable{

    private String eventData;
    private String keyId;

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
