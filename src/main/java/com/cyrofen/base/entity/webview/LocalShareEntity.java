/*
 * Carries the state behind a share dialog's manage items from the page that opens it. Three
 * constructors fill the parts that a web page, a user home page and a thread each need, leaving
 * every other field at null, 0 or false. pid, the video and report fields and the platform fields
 * come only through setters. headForumInfo is held as Object and handed back through a generic
 * getter with an unchecked cast, so the reader picks the type. The class is Serializable, so
 * whatever headForumInfo holds must be serializable too for the object to be written out.
 */
package com.cyrofen.base.entity.webview;

import java.io.Serializable;

/**
 * The in-app part of a share dialog: what the manage items (collect, only-author, order, delete,
 * report, blacklist, remark name, ...) act on. from says the content kind (0 thread, 1 pai, 2 user,
 * 6 forum, ...), tid its id.
 */
public class LocalShareEntity implements Serializable {
    /**
     * Content id kept as text, the id of whatever from names.
     */
    private String tid;
    private String link;
    /**
     * No constructor takes it; it is set only through settTitle.
     */
    private String tTitle;
    private String shareWord;
    /**
     * Unset reads 0, the same value the class comment gives the thread kind. The web-page
     * constructor does not set it.
     */
    private int from;
    private int fid;
    /**
     * redPacketId is filled only by the thread constructor. redPacketStatus has no constructor
     * parameter and reads 0 until set.
     */
    private int redPacketId;
    private int redPacketStatus;
    private int commentNum;
    private String allowEditUrl;
    /**
     * Int flag, read as given. It reads 0 when unset.
     */
    private int isCollect;
    private int authorId;
    /**
     * viewMaster, orderDesc and intoBlackList read false unless a constructor or setter sets them.
     */
    private boolean viewMaster;
    private boolean orderDesc;
    private boolean intoBlackList;
    private String remarkName;
    private String otherName;
    /**
     * pid and the video fields come only through setters. pid is null and videoAllow is 0 until
     * set.
     */
    private String pid;
    private int videoAllow;
    private String videoUrl;
    /**
     * Report kind, owning id and user, all ints reading 0 until their setters run.
     */
    private int reportType;
    private int reportBelongId;
    private int reportUid;
    /**
     * fromSourceByAllPlat and childPlatIndex are set only through setters. childPlatIndex reads 0
     * when unset.
     */
    private boolean fromSourceByAllPlat;
    private int childPlatIndex;
    // The forum a forum page shares; its type belongs to the caller that reads it.
    private Object headForumInfo;

    /**
     * Empty share, with every field left to the setters.
     */
    public LocalShareEntity() {
    }

    /** A web page's share: its link and the word shown with it. */
    public LocalShareEntity(String link, String shareWord) {
        // Every other field stays at its default, so from reads 0 here.
        this.link = link;
        this.shareWord = shareWord;
    }

    /** A user's home page share. */
    public LocalShareEntity(String link, int from, String tid, boolean intoBlackList, String remarkName,
                            String otherName, Object headForumInfo) {
        // tid carries the id of the content that from names, as in the other constructors.
        this.link = link;
        this.from = from;
        this.tid = tid;
        this.intoBlackList = intoBlackList;
        this.remarkName = remarkName;
        this.otherName = otherName;
        this.headForumInfo = headForumInfo;
    }

    /** A thread's share with its manage state. */
    public LocalShareEntity(String tid, String link, int from, int fid, int redPacketId, int commentNum,
                            String allowEditUrl, int isCollect, int authorId, boolean viewMaster, boolean orderDesc,
                            Object headForumInfo) {
        // redPacketStatus is not a parameter and stays 0 until setRedPacketStatus runs.
        this.tid = tid;
        this.link = link;
        this.from = from;
        this.fid = fid;
        this.redPacketId = redPacketId;
        this.commentNum = commentNum;
        this.allowEditUrl = allowEditUrl;
        this.isCollect = isCollect;
        this.authorId = authorId;
        this.viewMaster = viewMaster;
        this.orderDesc = orderDesc;
        this.headForumInfo = headForumInfo;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String gettTitle() {
        return tTitle;
    }

    public void settTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    public String getShareWord() {
        return shareWord;
    }

    public void setShareWord(String shareWord) {
        this.shareWord = shareWord;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getAllowEditUrl() {
        return allowEditUrl;
    }

    public void setAllowEditUrl(String allowEditUrl) {
        this.allowEditUrl = allowEditUrl;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public boolean isViewMaster() {
        return viewMaster;
    }

    public void setViewMaster(boolean viewMaster) {
        this.viewMaster = viewMaster;
    }

    public boolean isOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(boolean orderDesc) {
        this.orderDesc = orderDesc;
    }

    public boolean isIntoBlackList() {
        return intoBlackList;
    }

    public void setIntoBlackList(boolean intoBlackList) {
        this.intoBlackList = intoBlackList;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getVideoAllow() {
        return videoAllow;
    }

    public void setVideoAllow(int videoAllow) {
        this.videoAllow = videoAllow;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportBelongId() {
        return reportBelongId;
    }

    public void setReportBelongId(int reportBelongId) {
        this.reportBelongId = reportBelongId;
    }

    public int getReportUid() {
        return reportUid;
    }

    public void setReportUid(int reportUid) {
        this.reportUid = reportUid;
    }

    public boolean isFromSourceByAllPlat() {
        return fromSourceByAllPlat;
    }

    public void setFromSourceByAllPlat(boolean fromSourceByAllPlat) {
        this.fromSourceByAllPlat = fromSourceByAllPlat;
    }

    public int getChildPlatIndex() {
        return childPlatIndex;
    }

    public void setChildPlatIndex(int childPlatIndex) {
        this.childPlatIndex = childPlatIndex;
    }

    /**
     * The cast is unchecked, so a wrong T compiles and fails only where the result is used as T.
     * For example, String s = e.getHeadForumInfo() while an Integer is held throws
     * ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T getHeadForumInfo() {
        return (T) headForumInfo;
    }

    /**
     * Accepts any object, and nothing records its type for getHeadForumInfo.
     */
    public void setHeadForumInfo(Object headForumInfo) {
        this.headForumInfo = headForumInfo;
    }
}
