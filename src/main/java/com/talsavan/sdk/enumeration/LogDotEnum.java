/*
 * Lists event markers, among them real-name verification, update checks with progress at 25, 50
 * and 75 percent, decompression start and end, and registration and character steps. The constants
 * hold no data, so code can tell them apart only by name or ordinal, and reordering them shifts
 * every ordinal after the change.
 */
package com.talsavan.sdk.enumeration;

public enum LogDotEnum {

    active,
    finish_launch,
    auth_and1,              // 發起實名認證
    auth_and2,              // 完成實名認證

    auth,
    check_up,               // 檢查是否需要檔案更新
    up,                     // 確認需要更新
    update_25,              // 完成更新進度25%
    update_50,              // 完成更新進度50%
    update_75,              // 完成更新進度75%

    finish_up,              // 完成更新按下進入遊戲
    start_decompressing,    // 開始執行解壓縮檔
    end_decompression,      // 結束執行解壓縮檔

    init,

    into_reg,               // 進入註冊頁面
    close_notice,           // 關閉登入頁公告
    click_into,

    click_into1,
    click_select,
    click_into2,
    select_job,
    finish_preset,
    char_custom,            // 完成角色捏臉設定
    resource_dl,            // 碎片下載
    finish_job,
    finish_name,
    loading_up1,

}
