/*
 * Holds the start settings as a list of allowed schemes and a WhiteDomain that wraps the list of
 * Confirm entries. To reach a domain's dialog text a caller goes from getWhite_domain() to
 * getConfirm() and then to each entry's domain, name and content. H5Auth is a separate nested type
 * with its own auth and scene. All getters return the stored objects themselves, not copies.
 */
package com.cyrofen.base.entity;

import java.util.List;

/**
 * The app's start settings from the server (init/index): the URL schemes that may open other apps
 * without asking, and the partner domains that need the user's consent before their page loads.
 */
public class InitIndexEntity {
    /**
     * May be null if never set; the getter hands back the list itself, so changes made through it
     * change this object.
     */
    private List<String> scheme_white_list;
    /**
     * Reached through getWhite_domain().getConfirm(); either step can return null, so a caller
     * checks both before looping.
     */
    private WhiteDomain white_domain;

    public List<String> getScheme_white_list() {
        return scheme_white_list;
    }

    public void setScheme_white_list(List<String> scheme_white_list) {
        this.scheme_white_list = scheme_white_list;
    }

    public WhiteDomain getWhite_domain() {
        return white_domain;
    }

    public void setWhite_domain(WhiteDomain white_domain) {
        this.white_domain = white_domain;
    }

    /**
     * Wraps only the confirm list, one level below the start settings.
     */
    public static class WhiteDomain {
        /**
         * Each entry covers one domain; the list may hold the same domain twice, and nothing here
         * picks between them.
         */
        private List<Confirm> confirm;

        public List<Confirm> getConfirm() {
            return confirm;
        }

        public void setConfirm(List<Confirm> confirm) {
            this.confirm = confirm;
        }

        /**
         * A domain whose pages are loaded only after the user agreed once (name and content are
         * the dialog's title and text).
         */
        public static class Confirm {
            private String domain;
            private String name;
            private String content;

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * A permission scene that a page declares: auth is the permission (0 location, 1 read images,
     * 2 video, 3 camera), scene the text shown when it is asked for.
     */
    public static class H5Auth {
        /**
         * Holds the raw int; a value outside 0 to 3 is stored unchanged.
         */
        private int auth;
        private String scene;

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }
    }
}
