/*
 * Holds one uploaded picture's server id and address; id stays 0 and url null until set.
 */
package entity;

/** An uploaded picture of a post: its id on the server and its address. */
public class ImageEntity {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
