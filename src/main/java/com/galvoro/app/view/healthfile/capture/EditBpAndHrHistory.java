/*
 * Request sent to deleteOrUpdateRecord: save fills every field with flag "1", while delete fills
 * only pId, rId and flag "0".
 */
package com.galvoro.app.view.healthfile.capture;

public class EditBpAndHrHistory {
    public String measurDate;
    public String measurTime;
    public int highPressure;
    public int lowPressure;
    public int heartRate;
    public String pId;
    public String rId;
    public String flag;
    public String userId;
}
