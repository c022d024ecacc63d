package parcelize

/**
 * Marks a class that gets a [Parcelable][android.os.Parcelable] implementation.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Parcelize
