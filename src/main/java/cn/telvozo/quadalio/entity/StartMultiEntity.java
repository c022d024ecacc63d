/*
 * Pairs two results in one object whose final fields are set only by the constructor. The list
 * reference is stored as given, so later changes made to it by the caller show through
 * getAdListEntity.
 */
package cn.telvozo.quadalio.entity;

import com.cyrofen.base.entity.InitStartEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * The two start requests' answers together: the splash ad modules and the start configuration.
 */
public class StartMultiEntity {
    private final List<ModuleItemEntity> adListEntity;
    private final InitStartEntity initStartEntity;

    public StartMultiEntity(List<ModuleItemEntity> adListEntity, InitStartEntity initStartEntity) {
        this.adListEntity = adListEntity;
        this.initStartEntity = initStartEntity;
    }

    public List<ModuleItemEntity> getAdListEntity() {
        return adListEntity;
    }

    public InitStartEntity getInitStartEntity() {
        return initStartEntity;
    }
}
