/*
 * Plain data holder whose public fields are read directly; only checkAnonymous sits behind a
 * getter and setter. Being Serializable, it can travel whole in a Bundle or Intent.
 */
package com.cyrofen.base.wedgit.custom;

import com.cyrofen.base.entity.forum.CheckAnonymous;

import java.io.Serializable;

/**
 * How a page wants its reply box: the title (page_title_pre + page_title_after), placeholder,
 * which extras it offers (emoticon, at, attach with attach_options, 1 = on), the anonymous switch
 * (hideUser: 0 none, 1 anonymous without the button, 2 with the button), the style (1 opens the
 * full-screen editor), and where the reply goes (webViewTag, callBackName). Pages send it as JSON,
 * so the fields keep their JSON names.
 */
public class ReplyConfig implements Serializable {
    public String page_title_pre;
    public String page_title_after;
    public String contentPlaceholder;
    public int login;
    public int content;
    public int style;
    public int emoticon;
    public int at;
    public int attach;
    public String attach_options;
    public int filter_type;
    public int hideUser;
    public int position;
    public String callBackName;
    public String webViewTag;
    /**
     * Reached only through the accessor pair below.
     */
    private CheckAnonymous checkAnonymous;

    /** True when the page asks for the full-screen editor. */
    public boolean isFull() {
        // Any other style value, 0 included, returns false.
        return style == 1;
    }

    public CheckAnonymous getCheckAnonymous() {
        return checkAnonymous;
    }

    public void setCheckAnonymous(CheckAnonymous checkAnonymous) {
        this.checkAnonymous = checkAnonymous;
    }
}
