/*
 * Groups smileys into named sets. Each set owns a mutable list of EveryExpression that starts
 * empty, so callers add to it directly.
 */
package com.cyrofen.base.wedgit.expression.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One smiley set (a tab of the smiley panel) and all its smileys.
 */
public class ExpressionClassification implements Serializable {
    public String name;
    public List<EveryExpression> allExpression = new ArrayList<>();

    public ExpressionClassification() {
    }

    public ExpressionClassification(String name) {
        this.name = name;
    }
}
