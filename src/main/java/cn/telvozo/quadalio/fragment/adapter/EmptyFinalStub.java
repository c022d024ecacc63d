/*
 * Empty final class with no members, so it cannot be subclassed.
 */
package cn.telvozo.quadalio.fragment.adapter;

public final class EmptyFinalStub {
}
