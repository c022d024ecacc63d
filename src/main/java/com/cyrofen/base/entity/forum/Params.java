/*
 * Holds the thread-level values sent with the page HTML as one Serializable object, mostly private
 * fields with getters and setters. Most flags are plain ints, where a default of 0 means unset or
 * off, and nothing here checks any value or ties one field to another. Two members break the
 * pattern: package_open and the fields of TaskReplyInfo are public and have no accessors, so they
 * are read and written directly. TaskReplyInfo is also the type that ThumbsUpEntity uses for its
 * task_info.
 */
package com.cyrofen.base.entity.forum;

import com.cyrofen.base.entity.WxParams;
import com.cyrofen.base.entity.pai.PaiPublishZhuanFaEntity;

/**
 * The thread's values that come with its HTML: ids, author, share data, counts and the
 * flags that drive the bottom bar.
 */
public class Params implements java.io.Serializable {
    /**
     * The reply/like task shown on the bottom red packet: how many of the task's replies are done,
     * and whether liking is rewarded (ping_open 1).
     */
    public static class TaskReplyInfo implements java.io.Serializable {
        /**
         * A public int with no accessor; 0 by default, which is not the rewarding value 1.
         */
        public int ping_open;
        /**
         * A separate flag for the reply side of the task, kept apart from ping_open.
         */
        public int reply_open;
        public String title;
        public String desc;
        /**
         * Raw progress beside total_num; nothing keeps finish_num at or below total_num, so
         * progress such as 3 of 5 is just the two numbers 3 and 5.
         */
        public int finish_num;
        public int total_num;
        /**
         * Link string for the task; null until set.
         */
        public String direct;
    }

    // 1 when a share red packet may be added to the thread.
    public int package_open;

    /**
     * Thread id and forum id; both read 0 until set, as does every int here.
     */
    private int tid;
    private int fid;
    private int touid;
    private String author;
    private int is_anonymous;
    private String threadTitle;
    private int isping;
    private int isfavor;
    /**
     * Kept apart from isping; changing one never updates the other, so keep both in step by hand.
     */
    private int pingnum;
    /**
     * The four share strings below are independent; any of them may be null, so code that builds a
     * share should check each one.
     */
    private String sharelink;
    private String shareimg;
    private String shareTitle;
    private String sharecontent;
    /**
     * A String, unlike the int counts in this class.
     */
    private String share_help_num;
    private String share_poster_url;
    /**
     * Mini-program share data as one WxParams; null until setWxParams is called.
     */
    private WxParams wxMiniProgram;
    /**
     * Three separate counts; none is derived from another here, so they can disagree if only one
     * is updated.
     */
    private int replies;
    private int totalReplies;
    private int totalpages;
    private int is_can_del;
    /**
     * package_id and package_status are separate ints with no link in this class to package_open.
     */
    private int package_id;
    private int package_status;
    private String direct;
    private String allow_edit_url;
    /**
     * The hot-reply and poster flags are ints like the rest, 0 until set.
     */
    private int is_hot_pings;
    private int is_hide_poster;
    private int is_hide_poster_content;
    private int ifcheck;
    private int is_delete;
    /**
     * Both read 0 when unset; nothing here defaults them to allowed.
     */
    private int allow_like;
    private int allow_reply;
    /**
     * Its icon and direct strings below are separate fields and are not cleared when this flag is
     * 0.
     */
    private int show_float_frame;
    private String float_frame_icon;
    private String float_frame_direct;
    /**
     * The same type as ThumbsUpEntity.task_info, so a like's task_info can be stored here through
     * setTask_reply_info.
     */
    private TaskReplyInfo task_reply_info;
    /**
     * The forwarded item as a PaiPublishZhuanFaEntity; null when unset.
     */
    private PaiPublishZhuanFaEntity retweet;

    /**
     * Leaves every field at its default: null, or 0 for ints.
     */
    public Params() {
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    public void setThreadTitle(String threadTitle) {
        this.threadTitle = threadTitle;
    }

    public int getIsping() {
        return isping;
    }

    public void setIsping(int isping) {
        this.isping = isping;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public int getPingnum() {
        return pingnum;
    }

    public void setPingnum(int pingnum) {
        this.pingnum = pingnum;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getShare_help_num() {
        return share_help_num;
    }

    public void setShare_help_num(String share_help_num) {
        this.share_help_num = share_help_num;
    }

    public String getShare_poster_url() {
        return share_poster_url;
    }

    public void setShare_poster_url(String share_poster_url) {
        this.share_poster_url = share_poster_url;
    }

    public WxParams getWxMiniProgram() {
        return wxMiniProgram;
    }

    public void setWxMiniProgram(WxParams wxMiniProgram) {
        this.wxMiniProgram = wxMiniProgram;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getTotalReplies() {
        return totalReplies;
    }

    public void setTotalReplies(int totalReplies) {
        this.totalReplies = totalReplies;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public int getIs_can_del() {
        return is_can_del;
    }

    public void setIs_can_del(int is_can_del) {
        this.is_can_del = is_can_del;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public int getPackage_status() {
        return package_status;
    }

    public void setPackage_status(int package_status) {
        this.package_status = package_status;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getAllow_edit_url() {
        return allow_edit_url;
    }

    public void setAllow_edit_url(String allow_edit_url) {
        this.allow_edit_url = allow_edit_url;
    }

    public int getIs_hot_pings() {
        return is_hot_pings;
    }

    public void setIs_hot_pings(int is_hot_pings) {
        this.is_hot_pings = is_hot_pings;
    }

    public int getIs_hide_poster() {
        return is_hide_poster;
    }

    public void setIs_hide_poster(int is_hide_poster) {
        this.is_hide_poster = is_hide_poster;
    }

    public int getIs_hide_poster_content() {
        return is_hide_poster_content;
    }

    public void setIs_hide_poster_content(int is_hide_poster_content) {
        this.is_hide_poster_content = is_hide_poster_content;
    }

    public int getIfcheck() {
        return ifcheck;
    }

    public void setIfcheck(int ifcheck) {
        this.ifcheck = ifcheck;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getAllow_like() {
        return allow_like;
    }

    public void setAllow_like(int allow_like) {
        this.allow_like = allow_like;
    }

    public int getAllow_reply() {
        return allow_reply;
    }

    public void setAllow_reply(int allow_reply) {
        this.allow_reply = allow_reply;
    }

    public int getShow_float_frame() {
        return show_float_frame;
    }

    public void setShow_float_frame(int show_float_frame) {
        this.show_float_frame = show_float_frame;
    }

    public String getFloat_frame_icon() {
        return float_frame_icon;
    }

    public void setFloat_frame_icon(String float_frame_icon) {
        this.float_frame_icon = float_frame_icon;
    }

    public String getFloat_frame_direct() {
        return float_frame_direct;
    }

    public void setFloat_frame_direct(String float_frame_direct) {
        this.float_frame_direct = float_frame_direct;
    }

    public TaskReplyInfo getTask_reply_info() {
        return task_reply_info;
    }

    public void setTask_reply_info(TaskReplyInfo task_reply_info) {
        this.task_reply_info = task_reply_info;
    }

    public PaiPublishZhuanFaEntity getRetweet() {
        return retweet;
    }

    public void setRetweet(PaiPublishZhuanFaEntity retweet) {
        this.retweet = retweet;
    }
}
