/*
 * A data holder for a request to save an image, identified by tag and carrying the address in both
 * url and imageUrl.
 */
package imageevent;

/**
 * A page asks to save the image at url to the gallery (imageUrl holds the same address).
 */
public class SaveImageEvent {
    public String tag;
    public String url;
    public String imageUrl;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public SaveImageEvent() {
    }

    public SaveImageEvent(String tag, String url) {
        this.tag = tag;
        this.url = url;
        // The two-argument constructor fills both fields. The setters change one field only, so
        // the two can differ afterward.
        this.imageUrl = url;
    }
}
