/*
 * Builds QR-code bitmaps with ZXing and pulls a numeric id out of scanned text.
 * createPrefixedQrCode adds the "CT." prefix, which parseQrCodeId later checks and removes, so
 * both sides share that prefix. Generation goes from createPrefixedQrCode to createQrCode at a
 * fixed size to createQrBitmap. createQrBitmap turns the bit matrix into a black-and-white ARGB
 * bitmap. Callers get the single shared instance through getInstance().
 */
package com.garrolor.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtils {
    private static final String QR_PREFIX_CT = "CT.";

    private static QrCodeUtils instance;

    public static QrCodeUtils getInstance() {
        if (instance == null) {
            synchronized (QrCodeUtils.class) {
                if (instance == null) {
                    instance = new QrCodeUtils();
                }
            }
        }
        return instance;
    }

    private QrCodeUtils() {

    }

    /**
     * Returns the digits after "CT.", or null in every other case. "CT.123" gives "123", while
     * "CT.", "CT.12a", "ct.123" and null all give null.
     */
    public String parseQrCodeId(String qrcode) {
        String id = null;
        if (!TextUtils.isEmpty(qrcode) && qrcode.startsWith(QR_PREFIX_CT)) {
            id = qrcode.substring(QR_PREFIX_CT.length(), qrcode.length());
            if (TextUtils.isEmpty(id) || !id.matches("^\\d+$")) {
                id = null;
            }
        }
        return id;
    }

    /**
     * A bitmap made from digits-only content can be read back by parseQrCodeId. Any other content
     * gives a code that the parser rejects.
     */
    public Bitmap createPrefixedQrCode(String content) {
        return createQrCode(QR_PREFIX_CT + content);
    }

    //  生成二维码
    public Bitmap createQrCode(String content) {
        int CODE_SIZE = 200;
        return createQrBitmap(content, CODE_SIZE);
    }

    /**
     * Returns null for empty content, a size of zero or less, or an encoding failure. The loops
     * use the matrix's own width and height rather than `size`.
     */
    public Bitmap createQrBitmap(String content, int size) {
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(content) && size > 0) {
            try {
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                // Setting UTF-8 lets non-ASCII content, such as Chinese text, be encoded in the
                // code.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

                // 生成二维矩阵
                BitMatrix matrix = new MultiFormatWriter().encode(
                        content,
                        BarcodeFormat.QR_CODE,
                        size,
                        size, hints);
                int width = matrix.getWidth();
                int height = matrix.getHeight();

                // 二维矩阵转为一维像素数组（一直横着排）
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Pixels are laid out row by row. At width 200, the cell at x=3, y=2 goes
                        // to index 2*200+3 = 403. A set cell becomes black and a clear one white.
                        pixels[y * width + x] =
                                matrix.get(x, y)
                                        ? Color.BLACK
                                        : Color.WHITE;
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // 通过像素数组生成bitmap
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }



}
