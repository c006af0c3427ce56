package com.taldalia.ad.bean;

/**
 * One role's play time on one day, as RoleTimeCache stores it (Gson).
 */
public class RoleTimeParams {

    private String roleId;
    private String date;
    /**
     * Seconds.
     */
    private int durationTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }
}
