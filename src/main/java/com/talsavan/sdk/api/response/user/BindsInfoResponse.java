/*
 * Describes a user's account bindings: an int need_pwd and a nested BindArr holding one string
 * field per named entry, such as google, facebook or email. BindArr can print all of its values
 * through toString.
 */
package com.talsavan.sdk.api.response.user;

public class BindsInfoResponse {

    /**
     * need_pwd reads 0 when never set; bind_arr reads null, so getBind_arr() needs a null check
     * before its fields are used.
     */
    private int need_pwd;
    private BindArr bind_arr;

    public BindArr getBind_arr() {
        return bind_arr;
    }

    public int getNeed_pwd() {
        return need_pwd;
    }

    public void setBind_arr(BindArr bind_arr) {
        this.bind_arr = bind_arr;
    }

    public void setNeed_pwd(int need_pwd) {
        this.need_pwd = need_pwd;
    }

    /**
     * A static nested type distinct from UserMenuResponse.BindArr, which has an extra phone field;
     * a value of one type cannot be assigned to the other.
     */
    public static class BindArr {
        private String google;
        private String facebook;
        private String hunt;
        private String email;
        private String visitor;
        private String apple;
        private String unknown;
        private String naver;
        private String line;
        private String huawei;

        /**
         * Prints all ten fields in declaration order, each in single quotes, and unset fields show
         * as 'null'. For example, with only google set to "x" the output begins
         * BindArr{google='x', facebook='null', hunt='null'.
         */
        @Override
        public String toString() {
            return "BindArr{" +
                    "google='" + google + '\'' +
                    ", facebook='" + facebook + '\'' +
                    ", hunt='" + hunt + '\'' +
                    ", email='" + email + '\'' +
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

        public void setUnknown(String unknown) {
            this.unknown = unknown;
        }

        public void setVisitor(String visitor) {
            this.visitor = visitor;
        }
    }
}
