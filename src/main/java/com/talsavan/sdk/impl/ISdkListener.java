/*
 * Callbacks an SDK host implements to hear of init, of login with user id, timestamp and
 * signature, of game-info submission, exit, payment results, logout, errors and language.
 */
package com.talsavan.sdk.impl;

import com.talsavan.sdk.enumeration.Language;

public interface ISdkListener {

    void initSuccess();

    void loginSuccess(String uid, long timeMillis, String sign);

    void submitGameInfoSuccess();

    void onExist(boolean isLogout);

    void payCallback(String sdkOrderId, String roleId, String serverId, String productId, int isFirst, String sign);

    void logout();

    void onErrorCallback(String errorMsg);

    void onLanguage(Language language);
}
