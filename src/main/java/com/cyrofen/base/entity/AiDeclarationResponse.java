/*
 * Plain holder of the label list and the video flag, with no checks. The list is null until set,
 * and the flag defaults to 0.
 */
package com.cyrofen.base.entity;

import java.util.List;

/** The self-declaration labels, and whether a video post must carry one (must_select_video_mark 1). */
public class AiDeclarationResponse {
    private List<AiDeclarationItem> list;
    /**
     * An unset value reads as 0; only 1 has a stated meaning.
     */
    private int must_select_video_mark;

    public List<AiDeclarationItem> getList() {
        return list;
    }

    public void setList(List<AiDeclarationItem> list) {
        this.list = list;
    }

    public int getMust_select_video_mark() {
        return must_select_video_mark;
    }

    public void setMust_select_video_mark(int must_select_video_mark) {
        this.must_select_video_mark = must_select_video_mark;
    }
}
