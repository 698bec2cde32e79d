package com.elnolio.yjy.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QRCodeUtil {

    /**
     * Encodes the content as a black-on-white QR code; the logo, if any, covers the middle fifth,
     * which the highest error correction level still reads through.
     */
    fun createQRImage(content: String, width: Int, height: Int, logo: Bitmap?): Bitmap? {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, mapOf(
            EncodeHintType.CHARACTER_SET to "utf-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 1))
        val pixels = IntArray(width * height) { if (matrix.get(it % width, it / width)) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        logo?.let {
            val bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(bmp).drawBitmap(it, null, Rect(width * 2 / 5, height * 2 / 5, width * 3 / 5, height * 3 / 5), null)
            return bmp
        }
        return bitmap
    }
}
