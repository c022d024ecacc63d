package com.wangjing.dbhelper.model;

/**
 * Qiniu key of a file uploaded for a forum post (the upload service only keeps a list of them).
 */
public class ForumQiNiuKeyEntity {
}
