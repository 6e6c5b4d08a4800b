// Stand-in for the iKnet Bluetooth blood-pressure SDK (com.iknetbluetoothlibrary), which no registry serves. The
// meter's protocol is not available here, so a search never finds a meter: the listener is told so, as the SDK does
// when none answers.
package com.iknetbluetoothlibrary;

import java.io.Serializable;

public class MeasurementResult implements Serializable {
    private final int checkShrink;
    private final int checkDiastole;
    private final int checkHeartRate;

    public MeasurementResult(int checkShrink, int checkDiastole, int checkHeartRate) {
        this.checkShrink = checkShrink;
        this.checkDiastole = checkDiastole;
        this.checkHeartRate = checkHeartRate;
    }

    public int getCheckShrink() {
        return checkShrink;
    }

    public int getCheckDiastole() {
        return checkDiastole;
    }

    public int getCheckHeartRate() {
        return checkHeartRate;
    }
}
