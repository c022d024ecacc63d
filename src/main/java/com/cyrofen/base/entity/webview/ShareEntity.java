/*
 * Describes one share for the share dialog. Four constructors build on one another. The
 * eight-argument base sets the core content. One adds the red-packet id and comment count. One
 * adds the web-view page, WxParams and share word. The thirteen-argument one does both by
 * delegating to the ten-argument form. redPacketStatus, isUser, userName and userAvatar come only
 * through setters. The class is Serializable, so the WxParams it holds must be serializable too
 * when the object is written out.
 */
package com.cyrofen.base.entity.webview;

import com.cyrofen.base.entity.WxParams;

import java.io.Serializable;

/**
 * What is shared: the content's id (tid), title, link, text and image, where it comes from
 * (from: 0 thread, 1 pai, 2 user, 3 web, 4 topic, ...), the share kind, the app link, the page
 * the share was made on and the word shown with the link.
 */
public class ShareEntity implements Serializable {
    /**
     * Content id kept as text, matching LocalShareEntity's tid.
     */
    private String tid;
    private String title;
    private String url;
    private String content;
    private String image;
    /**
     * Unset reads 0, the value the class comment gives the thread kind.
     */
    private int from;
    private int redPacketId;
    private int commentNum;
    /**
     * Stored as given, with no check against from.
     */
    private int shareType;
    /**
     * A separate field from url. Each constructor fills both from its own parameters.
     */
    private String link;
    private String webviewUrl;
    private String shareWord;
    private WxParams wxParams;
    /**
     * No constructor takes it, so it reads 0 until setRedPacketStatus runs.
     */
    private int redPacketStatus;
    /**
     * isUser is an int flag and reads 0 when unset. userName and userAvatar stay null until set.
     */
    private int isUser;
    private String userName;
    private String userAvatar;

    public ShareEntity() {
    }

    /**
     * Five String parameters come in a row (tid, title, url, content, image), so a swapped title
     * and content still compiles. The caller must keep this order.
     */
    public ShareEntity(String tid, String title, String url, String content, String image, int from, int shareType,
                       String link) {
        this.tid = tid;
        this.title = title;
        this.url = url;
        this.content = content;
        this.image = image;
        this.from = from;
        this.shareType = shareType;
        this.link = link;
    }

    public ShareEntity(String tid, String title, String url, String content, String image, int from, int redPacketId,
                       int commentNum, int shareType, String link) {
        // this() must come first, so the core fields are set before the two extras.
        this(tid, title, url, content, image, from, shareType, link);
        this.redPacketId = redPacketId;
        this.commentNum = commentNum;
    }

    /**
     * Here wxParams comes before shareWord, while in the thirteen-argument form it comes after.
     * Their types differ, so a mix-up fails to compile.
     */
    public ShareEntity(String tid, String title, String url, String content, String image, int from, int shareType,
                       String link, String webviewUrl, WxParams wxParams, String shareWord) {
        this(tid, title, url, content, image, from, shareType, link);
        this.webviewUrl = webviewUrl;
        this.wxParams = wxParams;
        this.shareWord = shareWord;
    }

    public ShareEntity(String tid, String title, String url, String content, String image, int from, int redPacketId,
                       int commentNum, int shareType, String link, String webviewUrl, String shareWord,
                       WxParams wxParams) {
        // Delegates to the ten-argument form, so red-packet id and comment count are set before
        // the web-view fields. redPacketStatus still stays 0.
        this(tid, title, url, content, image, from, redPacketId, commentNum, shareType, link);
        this.webviewUrl = webviewUrl;
        this.shareWord = shareWord;
        this.wxParams = wxParams;
    }

    /**
     * Every getter returns the stored field unchanged, and every setter stores its value as given.
     */
    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public String getShareWord() {
        return shareWord;
    }

    public void setShareWord(String shareWord) {
        this.shareWord = shareWord;
    }

    public WxParams getWxParams() {
        return wxParams;
    }

    public void setWxParams(WxParams wxParams) {
        this.wxParams = wxParams;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
