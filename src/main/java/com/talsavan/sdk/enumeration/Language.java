package com.talsavan.sdk.enumeration;

/**
 * Language.name() is sent as the ACCEPT-LANGUAGE header by NetworkManager, so renaming a constant
 * changes what the server receives.
 */
public enum Language {
    // 简体中文
    CN,

    // 繁体中文
    TW,

    // 英文
    EN,
}
