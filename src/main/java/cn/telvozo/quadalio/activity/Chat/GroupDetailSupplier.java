/*
 * Exposes GroupDetailActivity.provideValue() as a Kotlin Function0; each invoke calls it afresh
 * and returns its result untyped.
 */
package cn.telvozo.quadalio.activity.Chat;

import kotlin.jvm.functions.Function0;

public final class GroupDetailSupplier implements Function0 {
    public GroupDetailSupplier() {
    }

    @Override
    public final Object invoke() {
        return GroupDetailActivity.provideValue();
    }

    // The argument is not used
    public GroupDetailSupplier(int ignored) {
    }
}
