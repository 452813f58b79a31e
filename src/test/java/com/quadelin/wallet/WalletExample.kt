/*
 * Each DAO inserts a row and reads it back by the id or key just stored. The steps must run in
 * this order, since the account needs the identity's id and the transfer needs the account's.
 * After the database is closed, a Barcode goes through a Parcel and a rendered QR code goes
 * through NativeBarcodeDetector.
 */
package com.quadelin.wallet

import android.graphics.Point
import android.os.Parcel
import barcode.Barcode
import barcode.NativeBarcodeDetector
import com.google.android.gms.internal.vision.d2_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.quadelin.wallet.TestData.account
import com.quadelin.wallet.TestData.await
import com.quadelin.wallet.TestData.identity
import com.quadelin.wallet.TestData.transfer
import com.quadelin.wallet.data.room.EncryptedAmount
import com.quadelin.wallet.data.room.Recipient
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

/**
 * Not a test: starts the app in Robolectric (which runs App, so AppCore opens the wallet
 * database), stores and prints one row of each kind, parcels a Barcode and detects a QR code.
 * Run it with: mvn -q test -Dtest=WalletExample
 */
@RunWith(RobolectricTestRunner::class)
class WalletExample {
    @Test
    fun run() = runBlocking {
        val db = App.appCore.walletDatabase
        // insertIdentities returns the new row ids as Long; the first is turned into an Int
        // because the lookups and the account row take Int ids.
        val identityId = db.getIdentityDao().insertIdentities(arrayOf(identity("ann", "done")))[0].toInt()
        println("identity:   " + db.getIdentityDao().getIdentityById(identityId))
        val accountId = db.getAccountDao().insertAll(account(identityId, "main"))[0].toInt()
        println("account:    " + db.getAccountDao().findAccountById(accountId))
        db.getTransferDao().insertAll(transfer(accountId, 1_700_000_000_000))
        println("transfer:   " + db.getTransferDao().getByAccountId(accountId))
        // The recipient and encrypted-amount DAO methods take a Continuation, so they go through
        // await rather than being called as suspend functions.
        await<Unit> { db.getRecipientDao().insert(Recipient("bob", "address-bob"), it) }
        println("recipient:  " + await<Recipient?> { db.getRecipientDao().findByAddress("address-bob", it) })
        await<Unit> { db.getEncryptedAmountDao().insertEncryptedAmounts(arrayOf(EncryptedAmount("encrypted", "42")), it) }
        println("amount:     " + await<EncryptedAmount?> { db.getEncryptedAmountDao().getEncryptedAmount("encrypted", it) })
        db.close()

        val parcel = Parcel.obtain()
        Barcode(256, "hello", "hello", 7, arrayOf(Point(0, 0)), null, null, Barcode.Sms("+4512345678", "hi"),
                null, null, null, null, null, null, null, false).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val parcelled = Barcode.CREATOR.createFromParcel(parcel)
        println("parcelled:  ${parcel.dataSize()} bytes back to ${parcelled.displayValue}, sms ${parcelled.sms.subject}")
        parcel.recycle()

        val size = 200
        val matrix = QRCodeWriter().encode("wallet:address-bob", BarcodeFormat.QR_CODE, size, size)
        // Pixel index it maps to column it % size and row it / size, e.g. it = 450 gives x = 50, y
        // = 2; set modules become 0 and the rest -1.
        val frame = ByteArray(size * size) { if (matrix[it % size, it / size]) 0 else -1 }
        val detector = NativeBarcodeDetector(d2_2())
        val found = detector.a(v3.b_2(ByteBuffer.wrap(frame), v3.b_2.a_2(size, size, 1, 0, 0)))
        // found is read by index through size() and valueAt, printing each decoded text.
        println("detected:   " + (0 until found.size()).map { found.valueAt(it).displayValue })
        detector.d()
    }
}
