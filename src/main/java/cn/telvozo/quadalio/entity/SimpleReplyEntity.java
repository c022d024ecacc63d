package cn.telvozo.quadalio.entity;

/**
 * A server reply that carries nothing beyond the envelope's ret and text.
 */
public class SimpleReplyEntity implements java.io.Serializable {
}
