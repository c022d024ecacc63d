package parcelize

import android.os.Parcelable

/**
 * Looks up the static `CREATOR` field of the [Parcelable] class [T].
 */
@Suppress("UNCHECKED_CAST", "RestrictedApi")
@PublishedApi
internal inline fun <reified T : Parcelable> findCreator(): Parcelable.Creator<T> {
    // getDeclaredField throws NoSuchFieldException when T itself declares no CREATOR.
    val creatorField = T::class.java.getDeclaredField("CREATOR")
    // Static field, so get takes null; a non-Creator value throws IllegalArgumentException.
    return (creatorField.get(null) as? Parcelable.Creator<T>) ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
