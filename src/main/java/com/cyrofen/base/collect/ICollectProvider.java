/*
 * Declares the collector's operations only; the order of calls and what each one does are left to
 * the implementation.
 */
package com.cyrofen.base.collect;

import android.content.Context;

/**
 * Collects the user's reading data and uploads it; CollectManager hands out the installed one.
 */
public interface ICollectProvider {

    void closeExecutors();

    void getLimitAndUpload(Context mContext);

    void deleteAlreadyUploadCollectEntity();

    void uploadToQfCollectEntity();

    void insertData(int fid);

    void createRandomUUID(int limit);

    void collectInit();
}
