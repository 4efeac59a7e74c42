/*
 * Holds one gate-pass record as mutable fields with a getter and setter for each, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor walk
 * the same fixed sequence of ints and strings, so the two must always change together. CREATOR is
 * the hook the platform uses to call that constructor. toName, toId and the two Date fields are
 * never written to the parcel, so a copy rebuilt from a Parcel always has them null.
 */
package com.prirovik.school.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class GatePassToData implements Parcelable {
    /**
     * Set by the two-argument constructor. Like toId, it is kept only in memory: writeToParcel
     * skips both, so neither survives parceling.
     */
    private String toName;
    private Integer toId;
    private Integer orgId;
    private Integer insId;
    private Integer dscId;
    /**
     * Primitive int, unlike the other ids, so it defaults to 0 rather than null and can never make
     * writeInt fail.
     */
    private int gtpId;
    private String gtpStudentYn;
    private String gtpStaffYn;
    private String gtpOtherYn;
    private String gtpEntireClassYn;
    private Integer stdId;
    private Integer divId;
    private String stuImg1;
    private String stuImg2;
    private String stfImg1;
    private String stfImg2;
    private String gtpStuId;
    private String gtpStfId;
    private Integer gtpAppliedById;
    private String gtpDescription;
    private String gtpReason;
    /**
     * These Date fields are not parceled; only the String forms datetimeFrom and datetimeTo below
     * are. Nothing in this class keeps a Date and its String counterpart in step, so setting one
     * leaves the other unchanged.
     */
    private Date gtpDatetimeFrom;
    private Date gtpDatetimeTo;
    private String datetimeFrom;
    private String datetimeTo;
    private String gtpReturningYn;
    private String gtpApproveYn;
    private Integer gtpApproverId;
    private String gtpVerifiedOutYn;
    private Integer gtpVerifiedOutById;
    private String gtpVerifiedInYn;
    private Integer gtpVerifiedInById;
    private String asset;
    private String detail;
    private String appliedBy;
    private Integer usrId;
    private String approveYn;
    private String funType;

    /**
     * Leaves every reference field null and gtpId at 0. Callers then fill the object through the
     * setters.
     */
    public GatePassToData() {

    }

    /**
     * Sets only the two in-memory fields; everything else keeps its default.
     */
    public GatePassToData(String toName, Integer toId) {
        this.toName = toName;
        this.toId = toId;

    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAppliedBy() {
        return appliedBy;
    }

    public void setAppliedBy(String appliedBy) {
        this.appliedBy = appliedBy;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public Integer getInsId() {
        return insId;
    }

    public void setInsId(Integer insId) {
        this.insId = insId;
    }

    public Integer getDscId() {
        return dscId;
    }

    public void setDscId(Integer dscId) {
        this.dscId = dscId;
    }

    public int getGtpId() {
        return gtpId;
    }

    public void setGtpId(int gtpId) {
        this.gtpId = gtpId;
    }

    public Integer getGtpAppliedById() {
        return gtpAppliedById;
    }

    public void setGtpAppliedById(Integer gtpAppliedById) {
        this.gtpAppliedById = gtpAppliedById;
    }

    public String getGtpStudentYn() {
        return gtpStudentYn;
    }

    public void setGtpStudentYn(String gtpStudentYn) {
        this.gtpStudentYn = gtpStudentYn;
    }

    public String getGtpStaffYn() {
        return gtpStaffYn;
    }

    public void setGtpStaffYn(String gtpStaffYn) {
        this.gtpStaffYn = gtpStaffYn;
    }

    public String getGtpOtherYn() {
        return gtpOtherYn;
    }

    public void setGtpOtherYn(String gtpOtherYn) {
        this.gtpOtherYn = gtpOtherYn;
    }

    public String getGtpEntireClassYn() {
        return gtpEntireClassYn;
    }

    public void setGtpEntireClassYn(String gtpEntireClassYn) {
        this.gtpEntireClassYn = gtpEntireClassYn;
    }

    public Integer getStdId() {
        return stdId;
    }

    public void setStdId(Integer stdId) {
        this.stdId = stdId;
    }

    public Integer getDivId() {
        return divId;
    }

    public void setDivId(Integer divId) {
        this.divId = divId;
    }

    public String getGtpStuId() {
        return gtpStuId;
    }

    public void setGtpStuId(String gtpStuId) {
        this.gtpStuId = gtpStuId;
    }

    public String getGtpStfId() {
        return gtpStfId;
    }

    public void setGtpStfId(String gtpStfId) {
        this.gtpStfId = gtpStfId;
    }

    public String getGtpDescription() {
        return gtpDescription;
    }

    public void setGtpDescription(String gtpDescription) {
        this.gtpDescription = gtpDescription;
    }

    public String getGtpReason() {
        return gtpReason;
    }

    public void setGtpReason(String gtpReason) {
        this.gtpReason = gtpReason;
    }

    /**
     * Returns the stored Date reference itself, not a copy, so mutating the result also changes
     * this object.
     */
    public Date getGtpDatetimeFrom() {
        return gtpDatetimeFrom;
    }

    public void setGtpDatetimeFrom(Date gtpDatetimeFrom) {
        this.gtpDatetimeFrom = gtpDatetimeFrom;
    }

    public Date getGtpDatetimeTo() {
        return gtpDatetimeTo;
    }

    public void setGtpDatetimeTo(Date gtpDatetimeTo) {
        this.gtpDatetimeTo = gtpDatetimeTo;
    }

    public String getGtpReturningYn() {
        return gtpReturningYn;
    }

    public void setGtpReturningYn(String gtpReturningYn) {
        this.gtpReturningYn = gtpReturningYn;
    }

    public String getGtpApproveYn() {
        return gtpApproveYn;
    }

    public void setGtpApproveYn(String gtpApproveYn) {
        this.gtpApproveYn = gtpApproveYn;
    }

    public Integer getGtpApproverId() {
        return gtpApproverId;
    }

    public void setGtpApproverId(Integer gtpApproverId) {
        this.gtpApproverId = gtpApproverId;
    }

    public String getGtpVerifiedOutYn() {
        return gtpVerifiedOutYn;
    }

    public void setGtpVerifiedOutYn(String gtpVerifiedOutYn) {
        this.gtpVerifiedOutYn = gtpVerifiedOutYn;
    }

    public Integer getGtpVerifiedOutById() {
        return gtpVerifiedOutById;
    }

    public void setGtpVerifiedOutById(Integer gtpVerifiedOutById) {
        this.gtpVerifiedOutById = gtpVerifiedOutById;
    }

    public String getGtpVerifiedInYn() {
        return gtpVerifiedInYn;
    }

    public void setGtpVerifiedInYn(String gtpVerifiedInYn) {
        this.gtpVerifiedInYn = gtpVerifiedInYn;
    }

    public Integer getGtpVerifiedInById() {
        return gtpVerifiedInById;
    }

    public void setGtpVerifiedInById(Integer gtpVerifiedInById) {
        this.gtpVerifiedInById = gtpVerifiedInById;
    }

    public String getDatetimeFrom() {
        return datetimeFrom;
    }

    public void setDatetimeFrom(String datetimeFrom) {
        this.datetimeFrom = datetimeFrom;
    }

    public String getDatetimeTo() {
        return datetimeTo;
    }

    public void setDatetimeTo(String datetimeTo) {
        this.datetimeTo = datetimeTo;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public Integer getToId() {
        return toId;
    }

    public void setToId(Integer toId) {
        this.toId = toId;
    }

    public Integer getUsrId() {
        return usrId;
    }

    public void setUsrId(Integer usrId) {
        this.usrId = usrId;
    }

    public String getApproveYn() {
        return approveYn;
    }

    public void setApproveYn(String approveYn) {
        this.approveYn = approveYn;
    }

    public String getFunType() {
        return funType;
    }

    public void setFunType(String funType) {
        this.funType = funType;
    }

    public String getStuImg1() {
        return stuImg1;
    }

    public void setStuImg1(String stuImg1) {
        this.stuImg1 = stuImg1;
    }

    public String getStuImg2() {
        return stuImg2;
    }

    public void setStuImg2(String stuImg2) {
        this.stuImg2 = stuImg2;
    }

    public String getStfImg1() {
        return stfImg1;
    }

    public void setStfImg1(String stfImg1) {
        this.stfImg1 = stfImg1;
    }

    public String getStfImg2() {
        return stfImg2;
    }

    public void setStfImg2(String stfImg2) {
        this.stfImg2 = stfImg2;
    }

    /**
     * 0 tells the platform that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The order of these writes is the wire format. The Parcel constructor reads the same
        // fields in the same order and with the same int or string type, so any added, removed or
        // swapped line must be mirrored there, or every later field is read from the wrong slot.
        // writeInt unboxes each Integer, so orgId, insId, dscId, stdId, divId, gtpAppliedById,
        // gtpApproverId, gtpVerifiedOutById, gtpVerifiedInById and usrId must be non-null before
        // parceling, or a NullPointerException is thrown here.
        dest.writeInt(orgId);
        dest.writeInt(insId);
        dest.writeInt(dscId);
        dest.writeInt(gtpId);
        // String fields may be null: writeString records the null, and readString restores it on
        // the other side.
        dest.writeString(gtpStudentYn);
        dest.writeString(gtpStaffYn);
        dest.writeString(gtpOtherYn);
        dest.writeString(gtpEntireClassYn);
        dest.writeInt(stdId);
        dest.writeInt(divId);
        dest.writeString(gtpStuId);
        dest.writeString(gtpStfId);
        dest.writeInt(gtpAppliedById);
        dest.writeString(gtpDescription);
        dest.writeString(gtpReason);
        dest.writeString(datetimeFrom);
        dest.writeString(datetimeTo);
        dest.writeString(gtpReturningYn);
        dest.writeString(gtpApproveYn);
        dest.writeInt(gtpApproverId);
        dest.writeString(gtpVerifiedOutYn);
        dest.writeInt(gtpVerifiedOutById);
        dest.writeString(gtpVerifiedInYn);
        dest.writeInt(gtpVerifiedInById);
        dest.writeString(asset);
        dest.writeString(detail);
        dest.writeString(appliedBy);
        dest.writeInt(usrId);
        dest.writeString(approveYn);
        dest.writeString(funType);
        dest.writeString(stuImg1);
        dest.writeString(stuImg2);
        dest.writeString(stfImg1);
        dest.writeString(stfImg2);

    }

    /**
     * Android finds this static field by name when unparceling and calls createFromParcel with the
     * Parcel positioned at this object's data.
     */
    public static final Parcelable.Creator<GatePassToData> CREATOR = new Parcelable.Creator<GatePassToData>() {
        @Override
        public GatePassToData createFromParcel(Parcel parcel) {
            return new GatePassToData(parcel);
        }

        @Override
        public GatePassToData[] newArray(int i) {
            return new GatePassToData[i];
        }
    };

    /**
     * Rebuilds the object by reading fields in exactly the order writeToParcel wrote them. Each
     * readInt result is boxed, so after a full read every Integer field is non-null, even where
     * the sender's was 0.
     */
    public GatePassToData(Parcel in) {
        // If any read throws, the stack trace is printed and construction still completes. Fields
        // read before the failure keep their values, and the rest stay null, or 0 for gtpId, so
        // the caller receives a partly filled object rather than an exception.
        try {
            orgId = in.readInt();
            insId = in.readInt();
            dscId = in.readInt();
            gtpId = in.readInt();
            gtpStudentYn = in.readString();
            gtpStaffYn = in.readString();
            gtpOtherYn = in.readString();
            gtpEntireClassYn = in.readString();
            stdId = in.readInt();
            divId = in.readInt();
            gtpStuId = in.readString();
            gtpStfId = in.readString();
            gtpAppliedById = in.readInt();
            gtpDescription = in.readString();
            gtpReason = in.readString();
            datetimeFrom = in.readString();
            datetimeTo = in.readString();
            gtpReturningYn = in.readString();
            gtpApproveYn = in.readString();
            gtpApproverId = in.readInt();
            gtpVerifiedOutYn = in.readString();
            gtpVerifiedOutById = in.readInt();
            gtpVerifiedInYn = in.readString();
            gtpVerifiedInById = in.readInt();
            asset = in.readString();
            detail = in.readString();
            appliedBy = in.readString();
            usrId = in.readInt();
            approveYn = in.readString();
            funType = in.readString();
            stuImg1 = in.readString();
            stuImg2 = in.readString();
            stfImg1 = in.readString();
            stfImg2 = in.readString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
