/*
 * DataEntity and ThreadEntity declare no fields or methods, so instances carry no data.
 */
package cn.telvozo.quadalio.entity.forum;

/**
 * A forum's thread list; the app keeps threads that failed to upload as drafts of this type.
 */
public class ForumListActivityEntity {
    public static class DataEntity {
        public static class ThreadEntity {
        }
    }
}
