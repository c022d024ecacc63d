/*
 * Holds only the nested DataEntity type, which declares no fields.
 */
package com.cyrofen.base.entity.gold;

/**
 * The server's answer whether a new-user gift is due; the app keeps its data part.
 */
public class JudgeNewGiftEntity {
    public static class DataEntity {
    }
}
