// Stand-in for AndroidAutoSize (me.jessyan.autosize, JitPack only): the marker a screen implements
// to be left out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
