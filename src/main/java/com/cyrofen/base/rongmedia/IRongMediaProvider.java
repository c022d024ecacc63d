/*
 * Each report names the content by id and title and carries the caller's userTag alongside the
 * action.
 */
package com.cyrofen.base.rongmedia;

/**
 * Reports content actions to the media statistics service: collects (type "4" thread, "6" pai,
 * "1" forum) and likes (action 1 like, 2 cancel).
 */
public interface IRongMediaProvider {

    void newsInfoCollectV2(String userTag, String contentId, String title, String type, boolean collect);

    void thumbsUpLogV2(String userTag, String contentId, String title, int action, String type);
}
