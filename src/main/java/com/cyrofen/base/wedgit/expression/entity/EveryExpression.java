/*
 * Pairs a smiley's text code with the path to its picture, and ExpressionClassification keeps a
 * list of these for each set. It is Serializable, so a whole set of these objects can be
 * serialized together.
 */
package com.cyrofen.base.wedgit.expression.entity;

import java.io.Serializable;

/**
 * One smiley: its code as written in text ("[s:12]") and where its picture is (a file under
 * ExpressionDataManager.LOCAL_SMILE_DIR, or an asset path).
 */
public class EveryExpression implements Serializable {
    private String name;
    private String localSmilePath;

    public EveryExpression() {
    }

    /**
     * Both values are stored exactly as given; neither is checked for null, and the path is not
     * checked for an existing file.
     */
    public EveryExpression(String name, String localSmilePath) {
        this.name = name;
        this.localSmilePath = localSmilePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalSmilePath() {
        return localSmilePath;
    }

    public void setLocalSmilePath(String localSmilePath) {
        this.localSmilePath = localSmilePath;
    }
}
