/*
 * The top bar state is held as LiveData fields the screen can observe. topBarType is a plain field
 * that starts at 2 and is not observable.
 */
package com.binding.webview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the web screen's top bar: which of the two bars shows, their type (0 "classify",
 * 1 "mini program", 2 default) and whether the status bar is light.
 */
public class SystemWebViewViewModel extends ViewModel {

    public final MutableLiveData<Boolean> miniProgramToolbarVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> classifyToolbarVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> lightStatusBar = new MutableLiveData<>();
    public int topBarType = 2;

    public int getTopBarType() {
        return topBarType;
    }

    /**
     * LiveData.setValue must run on the main thread, so this has to be called from the UI thread.
     */
    public void setLightStatusBar(boolean light) {
        lightStatusBar.setValue(light);
    }
}
