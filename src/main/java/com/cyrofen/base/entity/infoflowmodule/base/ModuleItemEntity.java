/*
 * Pairs an int type with an untyped Object payload and an int line flag; because the payload is
 * declared as Object, a reader must check type before casting it.
 */
package com.cyrofen.base.entity.infoflowmodule.base;

/**
 * One item of an info-flow module: type says what data holds (data is the raw JSON object); line draws a divider.
 */
public class ModuleItemEntity implements java.io.Serializable {
    private int type;
    /**
     * Declared as Object, so serializing an item succeeds only if the actual payload is itself
     * Serializable.
     */
    private Object data;
    private int line;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
