package parcelize

/**
 * Marks a property of a [Parcelize] class that is left out of the parcel.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class IgnoredOnParcel
