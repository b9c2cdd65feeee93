/* Stand-in for the publisher's gift-code component (not served): the answer to a role list. */
package com.wellevia.component.gcode.callback;

import com.wellevia.component.gcode.model.RoleBean;

import java.util.List;

public interface OnRolesListener {
    void onFail(int code, String message);

    void onSuccess(List<RoleBean> roles);
}
