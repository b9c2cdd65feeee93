package com.brimemex.fatigue.redeem.net.bean;

import com.brimemex.fatigue.bean.BaseResponseCommon;

import java.util.List;

/**
 * Reply of the role list: the user's roles on each server.
 */
public class UserRoleInfoResult extends BaseResponseCommon {
    private List<UserRoleInfoBean> data;

    /**
     * May be null. RedeemManager replaces null with an empty list before handing it on.
     */
    public List<UserRoleInfoBean> getData() {
        return data;
    }

    /**
     * One role on one server, as sent by the server.
     */
    public static class UserRoleInfoBean {
        private int serverId;
        private String roleId;
        private long lastLoginTime;

        public int getServerId() {
            return serverId;
        }

        public String getRoleId() {
            return roleId;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }
    }
}
