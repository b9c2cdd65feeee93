package com.brimemex.tool.console.bean;

/**
 * One console line: its tag (which names the level, e.g. "Debug" or "D"), its text, and the
 * module it comes from (userTag, e.g. "apk").
 */
public class LogInfo {
    /**
     * Must not be empty: ConsoleView reads its first character for the level and the color.
     */
    private final String tag;
    private final String content;
    private final String userTag;

    public LogInfo(String tag, String content, String userTag) {
        this.tag = tag;
        this.content = content;
        this.userTag = userTag;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public String getUserTag() {
        return userTag;
    }
}
