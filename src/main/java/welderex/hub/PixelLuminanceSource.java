/*
 * Turns packed ARGB pixels into one grayscale byte per pixel for ZXing and serves rows or the
 * whole matrix from it. A crop shares the same luminance array and stores only a new left/top
 * offset and size. getMatrix and getRow therefore step through rows using the full source width.
 */
package welderex.hub;

import com.google.zxing.LuminanceSource;

public final class PixelLuminanceSource extends LuminanceSource {
  private final byte[] luminances;
  private final int sourceWidth;
  private final int sourceHeight;
  private final int left;
  private final int top;

  public PixelLuminanceSource(int width, int height, int[] pixels) {
    super(width, height);
    sourceWidth = width;
    sourceHeight = height;
    left = 0;
    top = 0;
    int size = width * height;
    luminances = new byte[size];
    for (int i = 0; i < size; i++) {
      int argb = pixels[i];
      int r = (argb >> 16) & 0xFF;
      // Shifting right by 7 and masking with 0x1FE gives green times two. For example, pure green
      // 100 with r = b = 0 yields (0 + 200 + 0) / 4 = 50, and white yields (255 + 510 + 255) / 4 =
      // 255.
      int g2 = (argb >> 7) & 0x1FE;  // 2 * g
      int b = argb & 0xFF;
      luminances[i] = (byte) ((r + g2 + b) / 4);
    }
  }

  @Override
  public byte[] getMatrix() {
    int width = getWidth();
    int height = getHeight();
    // An uncropped source returns its internal array itself, not a copy.
    if (width == sourceWidth && height == sourceHeight) {
      return luminances;
    }
    int area = width * height;
    byte[] matrix = new byte[area];
    int inputOffset = top * sourceWidth + left;

    // When the crop spans whole rows, its bytes are contiguous and one copy is enough. For
    // example, a 100x50 source cropped at top 10 to 100x20 copies 2000 bytes starting at offset
    // 1000.
    if (width == sourceWidth) {
      System.arraycopy(luminances, inputOffset, matrix, 0, area);
      return matrix;
    }

    byte[] yuv = luminances;
    for (int y = 0; y < height; y++) {
      int outputOffset = y * width;
      System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
      inputOffset += sourceWidth;
    }
    return matrix;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int width = getWidth();
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    int offset = (y + top) * sourceWidth + left;
    System.arraycopy(luminances, offset, row, 0, width);
    return row;
  }

  private PixelLuminanceSource(byte[] yuv, int sourceWidth, int sourceHeight, int left, int top,
                                int width, int height) {
    super(width, height);
    // Checks the right and bottom edges of the window against the source size.
    if (left + width > sourceWidth || top + height > sourceHeight) {
      throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }
    this.luminances = yuv;
    this.sourceWidth = sourceWidth;
    this.sourceHeight = sourceHeight;
    this.left = left;
    this.top = top;
  }

  @Override
  public LuminanceSource crop(int left, int top, int width, int height) {
    // Crop offsets are relative to this source's window, so they are added to the current left and
    // top.
    return new PixelLuminanceSource(luminances, sourceWidth, sourceHeight, this.left + left,
        this.top + top, width, height);
  }

  @Override
  public boolean isCropSupported() {
    return true;
  }
}
