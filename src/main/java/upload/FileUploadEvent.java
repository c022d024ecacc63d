/*
 * A plain holder of one upload's outcome, filled through setters and read through getters; the
 * public fields can also be set directly and hold the same values the accessors use.
 */
package upload;

/**
 * Result of one avatar upload: fromType is the screen that asked, url the stored key, path the same address.
 */
public class FileUploadEvent {
    public boolean success;
    public String fromType;
    public String url;
    public int width;
    public int height;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getType() {
        return fromType;
    }

    public void setType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * Reads url: setPath and getPath share that field with no separate path value.
     */
    public String getPath() {
        return url;
    }

    public void setPath(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
