package com.wangjing.dbhelper.model;

/**
 * One block of a post draft (text and images), kept while the post is being written.
 */
public class AddImgTextEntity {
}
