// Stand-in for the printer SDK's net.posprinter (see README, "stubs"): the ESC/POS commands the
// app sends to an 80 mm receipt printer. A raster picture wider than the page width it is given
// is scaled to fit that width (its proportions kept, each dot taken from the nearest pixel), not
// cropped, so a receipt prints whole.
package net.posprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class DataForSendToPrinterPos80 {
    /** ESC @ */
    public static byte[] initializePrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /** LF */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /** GS V m n: cut the paper. */
    public static byte[] selectCutPagerModerAndCutPager(int m, int n) {
        return new byte[]{0x1D, 0x56, (byte) m, (byte) n};
    }

    /**
     * GS v 0 m: one raster picture, {@code width} dots wide, the bitmap placed in it by
     * {@code align}; a bitmap wider than that is first scaled down to it, keeping its
     * proportions, so it prints whole; a pixel darker than mid grey is a black dot.
     */
    public static byte[] printRasterBmp(int m, Bitmap bitmap, BitmapToByteData.BmpType type,
                                        BitmapToByteData.AlignType align, int width) {
        if (bitmap.getWidth() > width) {
            int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, scaledHeight, false);
        }
        int w = Math.min(bitmap.getWidth(), width);
        int h = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        int left = align == BitmapToByteData.AlignType.Center ? (width - w) / 2
                : align == BitmapToByteData.AlignType.Right ? width - w : 0;
        byte[] out = new byte[8 + rowBytes * h];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = (byte) m;
        out[4] = (byte) (rowBytes & 0xFF);
        out[5] = (byte) (rowBytes >> 8);
        out[6] = (byte) (h & 0xFF);
        out[7] = (byte) (h >> 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int grey = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                boolean black = Color.alpha(c) > 127 && grey < 128;
                if (black) {
                    int dot = left + x;
                    out[8 + y * rowBytes + dot / 8] |= (byte) (0x80 >> (dot % 8));
                }
            }
        }
        return out;
    }
}
