/*
 * Keeps one static registry from attribute name to processor and sends a view's skin attribute to
 * the processor registered under that name, passing it the shared ConfigProvider along with the
 * resource reference. A name must be registered before apply can handle it, and a later register
 * under the same name replaces the earlier processor. Registration and lookup share the class
 * lock.
 */
package com.cyrofen.skinlibrary;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One skin attribute of a widget (a tab's indicator colour, an indicator's dot, ...): applySkin
 * gives the view the skin's value for it. Processors are registered by their attribute name, and
 * apply() hands a view's attribute to the processor registered for that name.
 */
public abstract class BaseAttributeProcessor {

    /**
     * Keyed by each processor's getAttributeName at registration, so that name must not change
     * afterwards; LinkedHashMap keeps registration order.
     */
    private static final Map<String, BaseAttributeProcessor> PROCESSORS = new LinkedHashMap<>();

    public static synchronized void register(BaseAttributeProcessor processor) {
        PROCESSORS.put(processor.getAttributeName(), processor);
    }

    /**
     * Applies the skin value (refId: the resource the attribute names, "@id"; refName: its entry
     * name or value) to the view; false when no processor handles the attribute.
     */
    public static boolean apply(Context context, View view, String attributeName, String refId, String refName) {
        BaseAttributeProcessor processor;
        // Only the lookup holds the lock, so a slow applySkin never blocks other lookups or
        // registrations.
        synchronized (BaseAttributeProcessor.class) {
            processor = PROCESSORS.get(attributeName);
        }
        if (processor == null) {
            return false;
        }
        processor.applySkin(context, view, ConfigProvider.getInstance(context), refId, refName);
        return true;
    }

    public abstract void applySkin(Context context, View view, ConfigProvider configProvider, String attrValueRefId, String attrValueRefName);

    public abstract String getAttributeName();
}
