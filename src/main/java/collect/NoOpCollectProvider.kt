/*
 * This is the fallback that CollectManager.getProviderOrDefault hands out when no provider is
 * installed. Every override has an empty body and ignores arguments such as mContext, fid and
 * limit.
 */
package collect

import android.content.Context
import com.cyrofen.base.collect.ICollectProvider

/**
 * noop 实现，返回默认空实现，避免空指针
 */
class NoOpCollectProvider : ICollectProvider {
    override fun closeExecutors() {
    }

    override fun getLimitAndUpload(mContext: Context) {
    }

    override fun deleteAlreadyUploadCollectEntity() {
    }

    override fun uploadToQfCollectEntity() {
    }

    override fun insertData(fid: Int) {
    }

    override fun createRandomUUID(limit: Int) {
    }

    override fun collectInit() {
    }
}
