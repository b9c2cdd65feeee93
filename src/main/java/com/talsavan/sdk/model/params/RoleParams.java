/*
 * Mutable record of a role's state for reporting: report type, role and server ids and names,
 * major and minor level, VIP level, power, remaining points and balance. Setters store values
 * unchecked, so reportType can hold numbers outside the four listed codes. toString renders every
 * field on one brace-wrapped line.
 */
package com.talsavan.sdk.model.params;

public class RoleParams {

    // 資料提交類型
    // 用戶创建新角色上报 -> 1
    // 角色升級時上報 -> 2
    // 角色退出遊戲上報 -> 3
    // 角色選擇頁面 -> 4
    private int reportType;

    // 角色ID
    private String role_id;

    // 角色名稱
    private String role_name;

    // 角色等級
    private int majorLevel;

    // 角色小等級
    private int smallLevel;

    // 服務器ID
    private String server_id;

    // 服務器名稱
    private String server_name;

    // 角色vip等級
    private int vip_level;

    // 角色战斗力
    private String power;

    // 剩餘點數
    private int grade;

    // 角色幣值剩餘
    private float balance;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are left bare, so a null string prints
        // as 'null' inside quotes; role_id "r1" with majorLevel 10 appears as role_id='r1',
        // majorLevel=10.
        return "{" +
                "reportType=" + reportType +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", majorLevel=" + majorLevel +
                ", smallLevel=" + smallLevel +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", vip_level=" + vip_level +
                ", power='" + power + '\'' +
                ", grade=" + grade +
                ", balance=" + balance +
                '}';
    }

    /**
     * Balance is a float, so it prints with a decimal point, and a balance of 12 appears as
     * balance=12.0 in toString.
     */
    public float getBalance() {
        return balance;
    }

    public int getGrade() {
        return grade;
    }

    public int getMajorLevel() {
        return majorLevel;
    }

    /**
     * Power is kept as a String, so it is passed on as given, with no numeric parsing or range
     * check.
     */
    public String getPower() {
        return power;
    }

    public int getReportType() {
        return reportType;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public int getSmallLevel() {
        return smallLevel;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setMajorLevel(int majorLevel) {
        this.majorLevel = majorLevel;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setSmallLevel(int smallLevel) {
        this.smallLevel = smallLevel;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
