package parcelize

/**
 * Names the [Parceler] used for values of type [T].
 */
@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class TypeParceler<T, P : Parceler<T>>
