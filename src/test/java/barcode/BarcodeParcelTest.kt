/*
 * Checks that Barcode survives being written to and read from an Android Parcel. roundTrip writes
 * a value, rewinds the parcel and reads it through CREATOR. assertSameFields then compares the
 * copy field by field, going into the nested barcode types, so one filled Barcode and one
 * default-built Barcode cover every field. A second test writes a SafeParcel stream by hand to
 * show that the reader steps over a field id it has no slot for.
 */
package barcode

import android.graphics.Point
import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BarcodeParcelTest {
    private fun roundTrip(barcode: Barcode): Barcode {
        val parcel = Parcel.obtain()
        try {
            barcode.writeToParcel(parcel, 0)
            // Reading starts at the current position, so without the rewind to 0 the reader would
            // begin after the written data.
            parcel.setDataPosition(0)
            return Barcode.CREATOR.createFromParcel(parcel)
        } finally {
            // Recycled in finally so the obtained parcel goes back to the pool even when reading
            // throws.
            parcel.recycle()
        }
    }

    /** Compares every public field, going into the nested types and arrays. */
    private fun assertSameFields(expected: Any?, actual: Any?, path: String) {
        // Arrays come before ByteArray, which is not an Array<*>. Classes in the barcode package
        // are walked by their public instance fields, with statics such as CREATOR skipped.
        // Everything else, including null and Point, falls to assertEquals. The path, built as
        // parent.field and parent[index], names the failing field in the message.
        when {
            expected is Array<*> && actual is Array<*> -> {
                assertEquals(path, expected.size, actual.size)
                expected.indices.forEach { assertSameFields(expected[it], actual[it], "$path[$it]") }
            }
            expected is ByteArray -> assertArrayEquals(path, expected, actual as ByteArray)
            expected != null && expected.javaClass.name.startsWith("barcode.") ->
                expected.javaClass.fields.filter { !Modifier.isStatic(it.modifiers) }
                        .forEach { assertSameFields(it.get(expected), it.get(actual), "$path.${it.name}") }
            else -> assertEquals(path, expected, actual)
        }
    }

    @Test
    fun everyBarcodeTypeWritesAndReadsBack() {
        val phone = Barcode.Phone(1, "+4512345678")
        val email = Barcode.Email(2, "a@example.com", "body", "subject")
        val address = Barcode.Address(1, arrayOf("Main street 1", "1000 Town"))
        val barcode = Barcode(256, "display", "raw", 7, arrayOf(Point(1, 2), Point(30, 40)), email, phone,
                Barcode.Sms("+4587654321", "hello"), Barcode.WiFi("net", "pass", 2),
                Barcode.UrlBookmark("home", "https://example.com"), Barcode.GeoPoint(55.5, 12.25),
                Barcode.CalendarEvent("meet", "talk", "room", "org", "confirmed",
                        Barcode.DateTime(2026, 12, 13, 9, 30, 0, true, "20261213T093000Z"), null),
                Barcode.ContactInfo(Barcode.PersonName("Ann", "B", "Carr", "Dr", "an", "Jr", "Dr Ann B Carr Jr"),
                        "org", "title", arrayOf(phone), arrayOf(email), arrayOf("https://ann.example"), arrayOf(address)),
                Barcode.DriverLicense("DL", "Ann", "B", "Carr", "1990-01-01", "F", "Town", "ST", "Main street 1",
                        "1000", "DK", "123", "2030-01-01", "2020-01-01"),
                byteArrayOf(1, 2, 3), true)
        val read = roundTrip(barcode)
        assertSameFields(barcode, read, "barcode")
        assertNull(read.calendarEvent.end)
        // A default-constructed Barcode checks how the reader handles fields left null or at their
        // defaults.
        assertSameFields(Barcode(), roundTrip(Barcode()), "empty")
    }

    @Test
    fun aFieldIdTheReaderDoesNotKnowIsSkipped() {
        val parcel = Parcel.obtain()
        // finishObjectHeader fills in the length the header leaves open. Field 40 sits between the
        // known ids 2 and 3, so reading id 3 correctly afterwards shows the unknown entry is
        // skipped and does not end the read.
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 2, 256)
        SafeParcelWriter.writeString(parcel, 40, "from a newer writer", false)
        SafeParcelWriter.writeString(parcel, 3, "display", false)
        SafeParcelWriter.finishObjectHeader(parcel, start)
        parcel.setDataPosition(0)
        val read = Barcode.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(256, read.format)
        assertEquals("display", read.displayValue)
    }
}
