package collect

import com.cyrofen.base.collect.ICollectProvider

/**
 * Keeps one process-wide ICollectProvider, which is set by install and read through
 * getProviderOrDefault.
 */
class CollectManager {
    companion object {
        private var provider: ICollectProvider? = null

        private var noOpProvider: NoOpCollectProvider? = null

        @JvmStatic
        fun getProviderOrDefault(): ICollectProvider {
            // Until install runs, each call returns a new NoOpCollectProvider.
            return provider ?: NoOpCollectProvider()
        }

        @JvmStatic
        fun install(provider: ICollectProvider) {
            // A later install replaces the earlier provider.
            this.provider = provider
        }
    }
}
