/*
 * Holds a pai as its detail page reads it: an id and text, a from code, the AuthorEntity, the
 * topic list and the attachment list. Topic names appear inside the text, and each TopicEntity
 * carries the id and the direct value for the matching span. The outer entity and both nested
 * classes implement Serializable, so author and topics are serialized with the post.
 */
package com.cyrofen.base.entity.pai.newpai;

import com.cyrofen.base.entity.common.CommonAttachEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A pai (a short post) as its detail page shows it: author, text, topics and attachments.
 */
public class PaiNewDetailEntity implements Serializable {
    private int id;
    private String content;
    /**
     * from is an int code whose values are not defined in this class, and it defaults to 0 when
     * absent.
     */
    private int from;
    /**
     * author is null until set, so readers must check it before reading uid, username or avatar.
     */
    private AuthorEntity author;
    /**
     * topics and attaches are returned as the stored lists, not copies, and may be null or empty.
     */
    private List<TopicEntity> topics;
    private List<CommonAttachEntity> attaches;

    public static class AuthorEntity implements Serializable {
        private int uid;
        private String username;
        private String avatar;
        private String signature;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }

    /** A topic named in the text as #name#. */
    public static class TopicEntity implements Serializable {
        private int id;
        private String name;
        /**
         * direct is kept as an opaque String; the id and name identify the topic itself.
         */
        private String direct;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }

    public List<TopicEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity> topics) {
        this.topics = topics;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }
}
