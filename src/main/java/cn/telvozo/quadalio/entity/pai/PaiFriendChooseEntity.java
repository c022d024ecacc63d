/*
 * The outer class and its nested PaiFriendChooseData declare no fields, so they carry no data.
 */
package cn.telvozo.quadalio.entity.pai;

/**
 * Reply of the friend-choice and like calls. The callers read nothing from the payload yet.
 */
public class PaiFriendChooseEntity {

    public static class PaiFriendChooseData {
    }
}
