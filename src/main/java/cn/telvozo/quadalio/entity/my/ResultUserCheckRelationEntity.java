package cn.telvozo.quadalio.entity.my;

/**
 * Reply of a relation check between two users. The callers only name it as a request type and
 * read nothing from it yet.
 */
public class ResultUserCheckRelationEntity {
}
