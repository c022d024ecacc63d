/*
 * Executes the call blocking on the IO dispatcher. Retrofit leaves body() null for a non-2xx
 * answer, so HTTP 500, for example, becomes Error(500, ...).
 */
package com.cyrofen.base.base.kt

import com.cyrofen.base.entity.BaseEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

/** Runs a server call on the IO dispatcher and turns its envelope into a NetResult. */
object NetKits {

    suspend fun <T> request(call: () -> Call<BaseEntity<T>>): NetResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = call().execute()
            val body = response.body()
            when {
                body == null -> NetResult.Error(response.code(), "网络异常，请稍后再试")
                body.ret == 0 -> NetResult.Success(body.data)
                else -> NetResult.Error(body.ret, body.text ?: "")
            }
        } catch (e: Exception) {
            // Any exception, whether from the network, from parsing or from call() itself, becomes
            // ret -1 with the fixed network-error text.
            NetResult.Error(-1, "网络异常，请稍后再试")
        }
    }
}
