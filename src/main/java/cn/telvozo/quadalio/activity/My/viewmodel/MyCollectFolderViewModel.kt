/*
 * Holds the folder list and a load state as LiveData for a screen to observe, and fills them from
 * one CollectService call enqueued through ApiClient. Each loadData call starts a new request. The
 * callbacks set value directly, which LiveData allows only on the main thread, where Retrofit
 * delivers enqueue callbacks on Android.
 */
package cn.telvozo.quadalio.activity.My.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network.ApiClient
import callback.ApiCallback
import com.cyrofen.base.apiservice.CollectService
import com.cyrofen.base.base.kt.ViewState
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.my.CollectFolderEntity
import retrofit2.Call

/**
 * The favourites folders of the signed-in user: loadData asks the server, folderList gets the
 * folders and viewState the state of the load.
 */
class MyCollectFolderViewModel : ViewModel() {

    val folderList = MutableLiveData<List<CollectFolderEntity>>()
    val viewState = MutableLiveData<ViewState>()

    fun loadData() {
        // Loading is shown only on the first load; a reload keeps the current folders on screen
        // until its result arrives.
        if (folderList.value == null) {
            viewState.value = ViewState.Loading
        }
        ApiClient.getInstance().create(CollectService::class.java).folders()
            .enqueue(object : ApiCallback<BaseEntity<List<CollectFolderEntity>>>() {
                override fun onSuc(body: BaseEntity<List<CollectFolderEntity>>) {
                    // A null data field counts as no folders, which gives the Empty state rather
                    // than an error.
                    val folders = body.data ?: emptyList()
                    folderList.value = folders
                    viewState.value = if (folders.isEmpty()) ViewState.Empty else ViewState.Success
                }

                override fun onOtherRet(body: BaseEntity<List<CollectFolderEntity>>, ret: Int) {
                    // The server's ret code goes into Error, and on a failed request the HTTP code
                    // does; folderList keeps its last value in both cases.
                    viewState.value = ViewState.Error(ret)
                }

                override fun onFail(call: Call<BaseEntity<List<CollectFolderEntity>>>, t: Throwable, httpCode: Int) {
                    viewState.value = ViewState.Error(httpCode)
                }
            })
    }
}
