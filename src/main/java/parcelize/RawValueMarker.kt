package parcelize

/**
 * Source-only marker for types.
 */
@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class RawValueMarker
