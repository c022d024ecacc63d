/*
 * Carries the answer of SmileDataApi.collectStatus for one picture URL; the int status stays 0
 * until it is set.
 */
package com.cyrofen.base.wedgit.expression.entity;

/**
 * Whether a picture is among the user's collected expressions (status 1) or not (0).
 */
public class ExpressionCollectionState {
    private int status;

    public ExpressionCollectionState() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
