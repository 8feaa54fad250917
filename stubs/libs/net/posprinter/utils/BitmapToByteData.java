// Stand-in for the printer SDK's net.posprinter (see README, "stubs").
package net.posprinter.utils;

/** How a picture becomes printer dots. */
public class BitmapToByteData {
    /** Threshold: a dot is black where the pixel is darker than mid grey. */
    public enum BmpType {
        Threshold
    }

    public enum AlignType {
        Left, Center, Right
    }
}
