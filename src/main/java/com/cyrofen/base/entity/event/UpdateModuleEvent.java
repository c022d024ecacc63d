/*
 * Wraps one ModuleItemEntity that is fixed at construction and only read afterwards; the same
 * reference passed in is stored and returned.
 */
package com.cyrofen.base.entity.event;

import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * Posted when the server pushes a changed page module over IM.
 */
public class UpdateModuleEvent {
    private final ModuleItemEntity moduleItem;

    public UpdateModuleEvent(ModuleItemEntity moduleItem) {
        this.moduleItem = moduleItem;
    }

    public ModuleItemEntity getModuleItem() {
        return moduleItem;
    }
}
