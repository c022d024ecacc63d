/*
 * Reply holder filled through setters. num is kept as text, exactly as received, and is_like is an
 * int flag, not a boolean.
 */
package cn.telvozo.quadalio.entity;

/**
 * A dating declaration's likes after a like or unlike: the count and whether the viewer likes it.
 */
public class DeclarationLikeEntity {
    private String num;
    private int is_like;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
