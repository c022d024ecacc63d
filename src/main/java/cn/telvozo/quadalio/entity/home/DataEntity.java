/*
 * Serializable holder for a profile page's module lists and its ExtItemEntity; top and feed start
 * empty, and ext starts null.
 */
package cn.telvozo.quadalio.entity.home;

import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A dating profile page: its modules (top: the header first, then the rest) and the viewer's
 * relation to the profile (ext).
 */
public class DataEntity implements java.io.Serializable {
    /**
     * Java serialization of this object succeeds only if every ModuleItemEntity in top and feed is
     * itself serializable. No serialVersionUID is declared, so changing the fields changes the
     * default one.
     */
    private List<ModuleItemEntity> top = new ArrayList<>();
    private List<ModuleItemEntity> feed = new ArrayList<>();
    private ExtItemEntity ext;

    public List<ModuleItemEntity> getTop() {
        return top;
    }

    public void setTop(List<ModuleItemEntity> top) {
        this.top = top;
    }

    public List<ModuleItemEntity> getFeed() {
        return feed;
    }

    public void setFeed(List<ModuleItemEntity> feed) {
        this.feed = feed;
    }

    public ExtItemEntity getExt() {
        return ext;
    }

    public void setExt(ExtItemEntity ext) {
        this.ext = ext;
    }
}
