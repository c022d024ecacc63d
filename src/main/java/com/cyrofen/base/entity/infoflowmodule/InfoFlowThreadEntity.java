/*
 * Carries a thread's numeric id, title and link as a plain mutable bean; id stays 0 and both
 * strings stay null until a setter or a deserializer fills them.
 */
package com.cyrofen.base.entity.infoflowmodule;

/** A forum thread in an info flow: its id (tid), title and the link that opens it (direct). */
public class InfoFlowThreadEntity {
    private int id;
    private String title;
    private String direct;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
