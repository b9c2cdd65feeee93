/*
 * Describes a user menu screen: user id, name and authd_phone strings, lists of AreaCode and Menu
 * entries, and a BindArr of per-entry strings. The lists and bind_arr are held by reference: each
 * getter returns the same object passed to its setter, so changes made through either side are
 * seen by both.
 */
package com.talsavan.sdk.api.response.user;

import java.util.List;

public class UserMenuResponse {
    private String user_id;
    private String user_name;
    private String authd_phone;
    /**
     * Both lists are null until set, so iterating getArea_code() or getMenus() before that throws
     * NullPointerException.
     */
    private List<AreaCode> area_code;
    private List<Menu> menu;

    /**
     * bind_arr reads null until set, so getBind_arr().getPhone() on an unset value throws
     * NullPointerException.
     */
    private BindArr bind_arr;

    public List<AreaCode> getArea_code() {
        return area_code;
    }

    public String getAuthd_phone() {
        return authd_phone;
    }

    public BindArr getBind_arr() {
        return bind_arr;
    }

    /**
     * Named getMenus and setMenus although the field is named menu, so the accessor name and the
     * field name differ by a trailing s.
     */
    public List<Menu> getMenus() {
        return menu;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setArea_code(List<AreaCode> area_code) {
        this.area_code = area_code;
    }

    public void setAuthd_phone(String authd_phone) {
        this.authd_phone = authd_phone;
    }

    public void setBind_arr(BindArr bind_arr) {
        this.bind_arr = bind_arr;
    }

    public void setMenus(List<Menu> menu) {
        this.menu = menu;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Separate from BindsInfoResponse.BindArr: this type adds a phone field, for eleven strings in
     * all, and the two types are not interchangeable.
     */
    public static class BindArr {
        private String google;
        private String facebook;
        private String hunt;
        private String email;
        private String phone;
        private String visitor;
        private String apple;
        private String unknown;
        private String naver;
        private String line;
        private String huawei;

        /**
         * Prints all eleven fields in declaration order, with phone after email. With only phone
         * set to "1" the text reads BindArr{google='null', facebook='null', hunt='null',
         * email='null', phone='1', and continues with the remaining fields as 'null'.
         */
        @Override
        public String toString() {
            return "BindArr{" +
                    "google='" + google + '\'' +
                    ", facebook='" + facebook + '\'' +
                    ", hunt='" + hunt + '\'' +
                    ", email='" + email + '\'' +
                    ", phone='" + phone + '\'' +
                    ", visitor='" + visitor + '\'' +
                    ", apple='" + apple + '\'' +
                    ", unknown='" + unknown + '\'' +
                    ", naver='" + naver + '\'' +
                    ", line='" + line + '\'' +
                    ", huawei='" + huawei + '\'' +
                    '}';
        }

        public String getApple() {
            return apple;
        }

        public String getEmail() {
            return email;
        }

        public String getFacebook() {
            return facebook;
        }

        public String getGoogle() {
            return google;
        }

        public String getHuawei() {
            return huawei;
        }

        public String getHunt() {
            return hunt;
        }

        public String getLine() {
            return line;
        }

        public String getNaver() {
            return naver;
        }

        public String getPhone() {
            return phone;
        }

        public String getUnknown() {
            return unknown;
        }

        public String getVisitor() {
            return visitor;
        }

        public void setApple(String apple) {
            this.apple = apple;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }

        public void setGoogle(String google) {
            this.google = google;
        }

        public void setHuawei(String huawei) {
            this.huawei = huawei;
        }

        public void setHunt(String hunt) {
            this.hunt = hunt;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public void setNaver(String naver) {
            this.naver = naver;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUnknown(String unknown) {
            this.unknown = unknown;
        }

        public void setVisitor(String visitor) {
            this.visitor = visitor;
        }
    }

    /**
     * Holds icon, code and name strings for one entry of the menu list; all three are null until
     * set.
     */
    public static class Menu {
        private String icon;
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Pairs a code string with a region string for one entry of area_code. Nothing here checks
     * their format or uniqueness, so the list keeps whatever entries it was given, duplicates
     * included.
     */
    public static class AreaCode {
        private String code;
        private String region;

        public String getCode() {
            return code;
        }

        public String getRegion() {
            return region;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }
}
