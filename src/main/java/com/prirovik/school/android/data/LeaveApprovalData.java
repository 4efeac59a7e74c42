/*
 * Carries one leave application as plain strings, with a getter and setter per field and no logic.
 * Even the start and end, the day count and the ids are strings, so any parsing, date comparison
 * or arithmetic falls to the caller. Nothing is validated or defaulted: a new instance has every
 * field null until set.
 */
package com.prirovik.school.android.data;

public class LeaveApprovalData {
    private String leaveType;
    private String applicationNo;
    private String  leaveReason;
    private String leaveStart;
    private String leaveEnd;
    /**
     * Kept as text, not a number, so a value such as "1.5" passes through unchanged and must be
     * parsed before use in arithmetic.
     */
    private String accountedDays;
    private String stfId;
    private String lvrId;
    private String stfName;

    public LeaveApprovalData() {
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public String getLeaveStart() {
        return leaveStart;
    }

    public void setLeaveStart(String leaveStart) {
        this.leaveStart = leaveStart;
    }

    public String getLeaveEnd() {
        return leaveEnd;
    }

    public void setLeaveEnd(String leaveEnd) {
        this.leaveEnd = leaveEnd;
    }

    public String getAccountedDays() {
        return accountedDays;
    }

    public void setAccountedDays(String accountedDays) {
        this.accountedDays = accountedDays;
    }

    public String getStfId() {
        return stfId;
    }

    public void setStfId(String stfId) {
        this.stfId = stfId;
    }

    public String getLvrId() {
        return lvrId;
    }

    public void setLvrId(String lvrId) {
        this.lvrId = lvrId;
    }

    public String getStfName() {
        return stfName;
    }

    public void setStfName(String stfName) {
        this.stfName = stfName;
    }

}
