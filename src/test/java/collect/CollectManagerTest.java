/*
 * Checks that CollectManager falls back to a NoOpCollectProvider when none is installed, and
 * afterwards returns exactly the provider passed to install.
 */
package collect;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectManagerTest {

    @Test
    public void theInstalledProviderServesAndNoneMeansTheEmptyOne() {
        assertTrue(CollectManager.getProviderOrDefault() instanceof NoOpCollectProvider);
        // The fallback accepts insertData even though nothing was installed. This check must run
        // before install is called.
        CollectManager.getProviderOrDefault().insertData(3);
        NoOpCollectProvider provider = new NoOpCollectProvider();
        CollectManager.install(provider);
        assertSame(provider, CollectManager.getProviderOrDefault());
    }
}
