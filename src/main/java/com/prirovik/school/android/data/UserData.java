/*
 * Holds the profile of the signed-in user: nullable Integer ids, a few strings, a permission list
 * and a demo flag, all exposed through plain getters and setters. Apart from two defaults, no
 * field is computed, validated or cross-checked here, so an Integer id that was never set reads
 * back as null and callers must handle that before unboxing. The permission list starts empty, and
 * the demo flag starts false.
 */
package com.prirovik.school.android.data;

import java.util.ArrayList;
import java.util.List;

public class UserData {
    private Integer usrId;
    private Integer orgId;
    private Integer insId;
    private Integer dscId;
    private Integer ugpId;
    private String usrFullName;
    private Integer usrAssetId1;
    private Integer stuId;
    private Integer stfId;
    private Integer stdId;
    private Integer divId;
    private Integer ayr;
    private String imei;
    private String usrName;
    private Integer userAssetIdUsrId;
    private String trackUser;
    /**
     * Starts as an empty ArrayList, so getPermissions on a new instance returns an empty list
     * rather than null. setPermissions can still replace it with null.
     */
    private List<PermissionData> permissions = new ArrayList<>();
    private String usrChatStatus;
    /**
     * Defaults to false. Its accessors are isDemoVersion and setDemoVersion, not the getter and
     * setter naming used by the other fields.
     */
    private boolean isDemoVersion=false;

    public UserData() {}

    public Integer getUsrId() {
        return usrId;
    }

    public void setUsrId(Integer usrId) {
        this.usrId = usrId;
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

    public Integer getUgpId() {
        return ugpId;
    }

    public void setUgpId(Integer ugpId) {
        this.ugpId = ugpId;
    }

    public String getUsrFullName() {
        return usrFullName;
    }

    public void setUsrFullName(String usrFullName) {
        this.usrFullName = usrFullName;
    }

    public Integer getUsrAssetId1() {
        return usrAssetId1;
    }

    public void setUsrAssetId1(Integer usrAssetId1) {
        this.usrAssetId1 = usrAssetId1;
    }

    public Integer getStuId() {
        return stuId;
    }

    public void setStuId(Integer stuId) {
        this.stuId = stuId;
    }

    public Integer getStfId() {
        return stfId;
    }

    public void setStfId(Integer stfId) {
        this.stfId = stfId;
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

    public boolean isDemoVersion() {
        return isDemoVersion;
    }

    public void setDemoVersion(boolean demoVersion) {
        isDemoVersion = demoVersion;
    }

    public Integer getAyr() {
        return ayr;
    }

    public void setAyr(Integer ayr) {
        this.ayr = ayr;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public Integer getUserAssetIdUsrId() {
        return userAssetIdUsrId;
    }

    public void setUserAssetIdUsrId(Integer userAssetIdUsrId) {
        this.userAssetIdUsrId = userAssetIdUsrId;
    }

    public String getTrackUser() {
        return trackUser;
    }

    public void setTrackUser(String trackUser) {
        this.trackUser = trackUser;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this user's
     * permissions directly.
     */
    public List<PermissionData> getPermissions() {
        return permissions;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * are seen here as well.
     */
    public void setPermissions(List<PermissionData> permissions) {
        this.permissions = permissions;
    }

    public String getUsrChatStatus() {
        return usrChatStatus;
    }

    public void setUsrChatStatus(String usrChatStatus) {
        this.usrChatStatus = usrChatStatus;
    }
}
