/*
 * Pairs a module list adapter with its child adapters so both can be handed over as one value.
 */
package delegate;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

/**
 * A module list adapter handed to the base library together with its child adapters.
 */
public class DelegateAdapterWrapper {
    public final DelegateAdapter adapter;
    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through this field.
     */
    public final List<DelegateAdapter.Adapter> adapters;

    public DelegateAdapterWrapper(DelegateAdapter adapter, List<DelegateAdapter.Adapter> adapters) {
        this.adapter = adapter;
        this.adapters = adapters;
    }
}
