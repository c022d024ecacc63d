/*
 * Keeps one process-wide pair of back and close flags as strings. Every page shares this holder,
 * so a later page setting a flag overwrites the earlier value.
 */
package com.ralmetra.config;

/**
 * How the current H5 page wants back and close handled, as the page sets it: backFlag "1" goes back
 * in the web history; closeFlag "1" closes without asking.
 */
public class PageConfig {
    /**
     * Created when the class loads; getCurrent always returns this instance, and both flags stay
     * null until set.
     */
    private static final PageConfig CURRENT = new PageConfig();

    private String closeFlag;
    private String backFlag;

    public static PageConfig getCurrent() {
        return CURRENT;
    }

    public String getCloseFlag() {
        return closeFlag;
    }

    public void setCloseFlag(String closeFlag) {
        this.closeFlag = closeFlag;
    }

    public String getBackFlag() {
        return backFlag;
    }

    public void setBackFlag(String backFlag) {
        this.backFlag = backFlag;
    }
}
