/*
 * Plain Serializable holder of public String fields for one order record: trade number,
 * department, dates, doctor, session type, fees, queue number, remaining time, schedule item and
 * update stamps. No validation is done here.
 */
package cn.com.miverel.app.bean;

import java.io.Serializable;

public class LockOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public String HISTradeNo;
    public String admDept;
    public String admDate;

    public String doctorName;
    public String doctorSessType;
    public String Fee;
    public String LockQueueNo;

    public String RemaindTime;
    public String ScheduleItemCode;
    public String UpdateDate;
    public String UpdateTime;

    public String regFee;
}
