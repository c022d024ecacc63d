/*
 * Empty public class with no fields or methods; nothing runs here.
 */
package cn.telvozo.quadalio.fragment.adapter;

public class EmptyAdapterStub {
}
