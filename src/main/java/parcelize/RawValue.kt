package parcelize

/**
 * Marks a type whose values are written to a parcel as is.
 */
@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class RawValue
