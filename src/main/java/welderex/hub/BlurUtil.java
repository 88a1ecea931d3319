/*
 * Blurs a copy of a bitmap with a separable box blur run three times. Each pass blurs rows from
 * pixels into buffer, then columns from buffer back into pixels, so after the loop the result is
 * in pixels. Three box passes give an approximation of a Gaussian blur. Both work arrays are w*h
 * ints.
 */
package welderex.hub;

import android.graphics.Bitmap;

/**
 * 图片模糊：三次盒式模糊（近似高斯模糊），返回新图，原图不变。
 */
public final class BlurUtil {

    private static final int PASSES = 3;

    private BlurUtil() {
    }

    /**
     * @param source 原图
     * @param radius 模糊半径（像素），小于 1 时返回原图的副本
     */
    public static Bitmap blur(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        // Copying to ARGB_8888 gives a mutable bitmap with one packed int per pixel, as getPixels
        // and setPixels expect.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        // The radius is rounded: 0.4 gives 0 and returns the plain copy, while 1.5 gives 2.
        int r = Math.round(radius);
        if (result == null || r < 1) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * 沿一个方向（水平或竖直）求 2r+1 个像素的平均，边缘外按边缘像素计。
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // For r = 2 the window is 5 pixels, so each output channel is the sum of 5 values divided
        // by 5.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // Seeds the running sums with the window centred on position 0. Positions before the
            // edge clamp to 0, so for r = 2 pixel 0 is counted three times.
            for (int k = -r; k <= r; k++) {
                int c = in[index(line, clamp(k, length), w, horizontal)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int pos = 0; pos < length; pos++) {
                // Each channel is averaged separately with integer division, which truncates;
                // alpha is put back into the top byte.
                out[index(line, pos, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                // Slides the window one step by removing the pixel leaving at pos - r and adding
                // the one entering at pos + r + 1, both clamped. Each position therefore costs the
                // same whatever r is.
                int cOut = in[index(line, clamp(pos - r, length), w, horizontal)];
                int cIn = in[index(line, clamp(pos + r + 1, length), w, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                green += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                blue += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int clamp(int pos, int length) {
        return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        // For horizontal passes a line is a row, and for vertical passes a column; both index the
        // same row-major array of width w.
        return horizontal ? line * w + pos : pos * w + line;
    }
}
