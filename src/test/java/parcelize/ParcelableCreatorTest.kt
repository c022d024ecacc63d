/*
 * Checks findCreator: for Intent and Bundle it must hand back the exact CREATOR instance the class
 * declares, compared by identity with assertSame rather than by equality.
 */
package parcelize

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelableCreatorTest {

    /** A Parcelable that inherits a CREATOR but declares none of its own. */
    class NoCreator : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    @Test
    fun findsTheClassesOwnCreator() {
        assertSame(Intent.CREATOR, findCreator<Intent>())
        assertSame(Bundle.CREATOR, findCreator<Bundle>())
    }

    @Test(expected = NoSuchFieldException::class)
    fun aClassWithoutItsOwnCreatorIsRefused() {
        // The expected exception shows that the lookup refuses a class without a CREATOR of its
        // own, instead of returning null or a default.
        findCreator<NoCreator>()
    }
}
