/*
 * Process-wide holder of one raw Map. setRequirements replaces the stored reference, and
 * getRequirements returns that same reference, or null before any set.
 */
package com.ralmetra.manager;

import java.util.Map;

/**
 * Keeps the special-requirement parameters the caller app sets through
 * RALMETRA.setSpecialRequirements.
 */
public class RequirementsManager {
    private static final RequirementsManager INSTANCE = new RequirementsManager();

    private Map requirements;

    public static RequirementsManager getInstance() {
        return INSTANCE;
    }

    public void setRequirements(Map requirements) {
        this.requirements = requirements;
    }

    public Map getRequirements() {
        return requirements;
    }
}
