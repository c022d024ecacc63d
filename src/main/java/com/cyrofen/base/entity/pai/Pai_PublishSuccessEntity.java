package com.cyrofen.base.entity.pai;

/**
 * Answer to publishing a post.
 */
public class Pai_PublishSuccessEntity {

    /**
     * The published post (handed to the upload listener).
     */
    public static class DataEntity {
    }
}
