package view

import kotlinx.android.extensions.CacheImplementation
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Chooses which caching implementation is used.
 *
 * @see CacheImplementation.HASH_MAP
 *
 * @see CacheImplementation.SPARSE_ARRAY
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheConfig(val cache: CacheImplementation = CacheImplementation.HASH_MAP)
