/*
 * Mutable settings holder for SDK start-up that carries the game Activity, a debug flag, the game
 * version and the display language. Nothing is checked on set, so a caller that skips a setter
 * leaves null or false in place.
 */
package com.talsavan.sdk.model.params;

import android.app.Activity;

import com.talsavan.sdk.enumeration.Language;

public class InitParams {

    /**
     * Holds a strong reference to the given Activity for as long as this object is kept.
     */
    private Activity gameActivity;

    // 是否開啟除錯模式
    private boolean debugMode;

    // 遊戲版本號
    private String gameVersion;

    // 顯示語言
    private Language language;

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
}
