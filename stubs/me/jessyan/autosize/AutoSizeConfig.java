// Stand-in for AndroidAutoSize (me.jessyan.autosize, JitPack only): the adaptation settings.
package me.jessyan.autosize;

/**
 * Holds the screen size the adaptation works from, whether the system font scale is ignored, and
 * the listener called around each screen's adaptation.
 */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private onAdaptListener onAdaptListener;
    private boolean excludeFontScale;
    private int screenWidth;
    private int screenHeight;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.onAdaptListener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        this.excludeFontScale = exclude;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public AutoSizeConfig setScreenWidth(int width) {
        this.screenWidth = width;
        return this;
    }

    /**
     * Stays 0 until set; AndroidAutoSize fills it with the device's screen width on start.
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    public AutoSizeConfig setScreenHeight(int height) {
        this.screenHeight = height;
        return this;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
