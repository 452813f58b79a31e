/*
 * Feeds NativeBarcodeDetector grayscale frames drawn with ZXing and checks what it reports. For a
 * frame with a code it should report one entry keyed by the text's hashCode, with the decoded
 * text, format and corner points; for a blank frame it should report nothing. frame builds each
 * image, and the tests read results only through size() and get().
 */
package barcode

import com.google.android.gms.internal.vision.d2_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class NativeBarcodeDetectorTest {
    /** A grayscale frame showing the given text as a barcode (QR unless told), or a blank one for null. */
    private fun frame(text: String?, id: Int, format: BarcodeFormat = BarcodeFormat.QR_CODE, hints: Map<EncodeHintType, Any> = emptyMap()): v3.b_2 {
        val size = 240
        // Every byte starts as -1, that is 0xFF, the lightest grey, and dark modules become 0.
        // Pixels are row-major, so module (x, y) lands at y * 240 + x, and minOf clips a matrix
        // larger than the frame.
        val bytes = ByteArray(size * size) { -1 }
        if (text != null) {
            val matrix = MultiFormatWriter().encode(text, format, size, size, hints)
            for (y in 0 until minOf(size, matrix.height)) for (x in 0 until minOf(size, matrix.width)) if (matrix[x, y]) bytes[y * size + x] = 0
        }
        return v3.b_2(ByteBuffer.wrap(bytes), v3.b_2.a_2(size, size, id, 1000L + id, 0))
    }

    @Test
    fun eachFrameGivesItsBarcodeKeyedByTheDisplayValueHash() {
        val detector = NativeBarcodeDetector(d2_2())
        assertTrue(detector.b())
        for ((id, text) in listOf("wallet:address-one", "wallet:address-two").withIndex()) {
            val found = detector.a(frame(text, id))
            assertEquals(1, found.size())
            val barcode = found.get(text.hashCode())
            assertEquals(text, barcode.displayValue)
            // The test expects 256 as the format reported for these QR frames.
            assertEquals(256, barcode.format)
            assertTrue(barcode.cornerPoints.size >= 3)
        }
        // After d() the test expects the same text to give no result.
        detector.d()
        assertEquals(0, detector.a(frame("wallet:address-one", 2)).size())
    }

    @Test
    fun aBlankFrameGivesNoBarcodes() {
        val detector = NativeBarcodeDetector(d2_2())
        assertEquals(0, detector.a(frame(null, 0)).size())
    }

    @Test
    fun aCompactPdf417WhoseStopPatternIsNotFoundGivesItsKnownCorners() {
        val found = NativeBarcodeDetector(d2_2()).a(frame("licence 123", 0, BarcodeFormat.PDF_417, mapOf(EncodeHintType.PDF417_COMPACT to true)))
        val barcode = found.get("licence 123".hashCode())
        // For the compact PDF417 frame the test expects 2048, and corner points that are present
        // and none of them null.
        assertEquals(2048, barcode.format)
        assertTrue(barcode.cornerPoints.isNotEmpty() && barcode.cornerPoints.none { it == null })
    }
}
