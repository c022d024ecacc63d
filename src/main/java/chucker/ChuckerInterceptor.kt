/*
 * Implements an OkHttp Interceptor that passes each request on to chain.proceed unchanged and
 * returns its response as is. It does not read, record or redact anything. The optional
 * constructor settings are typed Any?, and @JvmOverloads generates Java overloads for them. The
 * nested Builder returns itself from every setter.
 */
package chucker

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

@Suppress("unused", "UNUSED_PARAMETER", "UNCHECKED_CAST")
class ChuckerInterceptor @JvmOverloads constructor(
    context: Context,
    collector: Any? = null,
    maxContentLength: Any? = null,
    headersToRedact: Any? = null,
    alwaysReadResponseBody: Any? = null
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Exceptions from proceed, such as IOException, reach the caller untouched.
        return chain.proceed(request)
    }

    /**
     * apply returns this interceptor, so calls can be chained.
     */
    fun redactHeaders(vararg names: String) = apply {
    }

    class Builder(private val context: Context) {

        fun setEnabled(enable: Boolean): Builder {
            return this
        }

        /**
         * Setter values are not kept, so the built interceptor gets defaults for every parameter
         * except context.
         */
        fun build(): ChuckerInterceptor {
            return ChuckerInterceptor(
                context
            )
        }

        fun setCollector(collector: ChuckerOptions) = apply { }

        fun setMaxContentLength(length: Long) = apply { }

        fun redactHeaders(headerNames: Iterable<String>) = apply { }

        fun redactHeaders(vararg headerNames: String) = apply { }
    }
}
