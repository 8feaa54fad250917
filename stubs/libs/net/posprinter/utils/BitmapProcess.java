// Stand-in for the printer SDK's net.posprinter (see README, "stubs").
package net.posprinter.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class BitmapProcess {
    /** Scales the picture to the given width, keeping its proportions. */
    public static Bitmap compressBmpByYourWidth(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Cuts the picture into strips of the given height, top to bottom (the last may be shorter). */
    public static List<Bitmap> cutBitmap(int height, Bitmap bitmap) {
        List<Bitmap> strips = new ArrayList<>();
        for (int top = 0; top < bitmap.getHeight(); top += height) {
            strips.add(Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(),
                    Math.min(height, bitmap.getHeight() - top)));
        }
        return strips;
    }
}
