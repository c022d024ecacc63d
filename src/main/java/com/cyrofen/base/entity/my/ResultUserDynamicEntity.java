/*
 * Models one page of a user's posts as a list of UserDynamicEntity items, each carrying ids, text,
 * counters, date pieces and its media lists. Forum threads and pai posts share this one shape and
 * are told apart only by source, so code that opens an item must branch on source before using tid
 * or fid. Images and videos sit in separate lists: AttachEntity holds a URL and a display label,
 * and VideoEntity holds just a URL.
 */
package com.cyrofen.base.entity.my;

import java.util.List;

/**
 * A user's posts ("动态"): source 0 is a forum thread, any other source a pai post.
 */
public class ResultUserDynamicEntity {
    private List<UserDynamicEntity> list;

    public List<UserDynamicEntity> getList() {
        return list;
    }

    public void setList(List<UserDynamicEntity> list) {
        this.list = list;
    }

    public static class UserDynamicEntity {
        /**
         * Ids are ints, so a missing id reads as 0, which callers cannot tell from a real zero id.
         */
        private int tid;
        private int fid;
        private int authorid;
        private int source;
        private String subject;
        private String content;
        /**
         * hits is a String rather than a number, so it is shown as sent and needs parsing before
         * any arithmetic.
         */
        private String hits;
        /**
         * The date comes pre-split into day, month and year strings and no timestamp is kept, so
         * sorting or comparing posts by date needs those parts parsed and joined.
         */
        private String date_day;
        private String date_month;
        private String show_year;
        /**
         * The comment count and the like flag are ints that default to 0 when absent.
         */
        private int pingcount;
        private int is_liked;
        /**
         * direct is kept as an opaque String and passed on unchanged.
         */
        private String direct;
        /**
         * Either media list may be null or empty; the getters hand back the stored lists, not
         * copies.
         */
        private List<AttachEntity> attaches;
        private List<VideoEntity> video;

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

        public int getAuthorid() {
            return authorid;
        }

        public void setAuthorid(int authorid) {
            this.authorid = authorid;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getDate_day() {
            return date_day;
        }

        public void setDate_day(String date_day) {
            this.date_day = date_day;
        }

        public String getDate_month() {
            return date_month;
        }

        public void setDate_month(String date_month) {
            this.date_month = date_month;
        }

        public String getShow_year() {
            return show_year;
        }

        public void setShow_year(String show_year) {
            this.show_year = show_year;
        }

        public int getPingcount() {
            return pingcount;
        }

        public void setPingcount(int pingcount) {
            this.pingcount = pingcount;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public List<AttachEntity> getAttaches() {
            return attaches;
        }

        public void setAttaches(List<AttachEntity> attaches) {
            this.attaches = attaches;
        }

        public List<VideoEntity> getVideo() {
            return video;
        }

        public void setVideo(List<VideoEntity> video) {
            this.video = video;
        }
    }

    /** An image of a post; num is the text shown beside it (the post's hot score). */
    public static class AttachEntity {
        private String url;
        /**
         * num is a String, so the label beside the image is shown verbatim and is never computed
         * here.
         */
        private String num;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * A video of a post, reduced to its URL; the video field is a list, so one post can carry
     * several.
     */
    public static class VideoEntity {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
