/*
 * Read-only row value: the chained constructors all end in the four-argument one, and there are no
 * setters.
 */
package cn.telvozo.quadalio.entity;

/**
 * One row of a debug info page: a label and its value. copyable rows offer their value for
 * copying; a row with copyText set shows that text as a copy button instead.
 */
public class DebugBean {
    private String title;
    private String value;
    private boolean copyable;
    private String copyText;

    public DebugBean(String title, String value) {
        // Shorthand for a plain row, with copyable set to false and copyText set to null.
        this(title, value, false, null);
    }

    public DebugBean(String title, String value, boolean copyable) {
        // Leaves copyText null, so only the copyable flag differs from the plain row.
        this(title, value, copyable, null);
    }

    public DebugBean(String title, String value, boolean copyable, String copyText) {
        this.title = title;
        this.value = value;
        this.copyable = copyable;
        this.copyText = copyText;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isCopyable() {
        return copyable;
    }

    public String getCopyText() {
        return copyText;
    }
}
