/*
 * Holds a user id plus start and end times, all as plain strings.
 */
package com.galvoro.app.view.healthfile;

public class CheckInfo {
    public String userId;
    public String startTime;
    public String endTime;
}
