/*
 * A plain mutable record of one URL and two titles, created empty and filled through setters; no
 * field is checked or derived from another.
 */
package cn.telvozo.quadalio.entity.webview;

/**
 * The title a page had, kept per URL so that going back shows it again (jsTitle is the one the page set).
 */
public class WebviewTitleEntity {
    private String url;
    private String title;
    /**
     * Kept apart from title, so setting one never overwrites the other.
     */
    private String jsTitle;

    public WebviewTitleEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJsTitle() {
        return jsTitle;
    }

    public void setJsTitle(String jsTitle) {
        this.jsTitle = jsTitle;
    }
}
