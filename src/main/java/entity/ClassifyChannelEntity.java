/*
 * Pairs one category with its entries, reusing the nested category and entry types of
 * ClassifyHomeEntity instead of declaring its own.
 */
package entity;

import java.util.List;

/**
 * One category's channel of classified info: the category and its entries.
 */
public class ClassifyChannelEntity {
    private ClassifyHomeEntity.CategoryEntity category;
    /**
     * Held as given and null until set, so the caller and this object share the very same list.
     */
    private List<ClassifyHomeEntity.InfoEntity> list;

    public ClassifyHomeEntity.CategoryEntity getCategory() {
        return category;
    }

    public void setCategory(ClassifyHomeEntity.CategoryEntity category) {
        this.category = category;
    }

    public List<ClassifyHomeEntity.InfoEntity> getList() {
        return list;
    }

    public void setList(List<ClassifyHomeEntity.InfoEntity> list) {
        this.list = list;
    }
}
