/*
 * Runs OCR on one NV21 preview frame, starting a new thread for each execute call. The crop
 * rectangle is clamped to the frame, and its luminance is copied out turned upright. OcrHelper's
 * text is then trimmed, with blank text turned into null, and sent to the handler as MSG_RESULT.
 * finished is set before the message is sent, even when recognition threw.
 */
package welderex.hub;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

/**
 * Recognises the text in the crop box of one camera preview frame (NV21) off the main thread and
 * sends the handler message 1001 with the text (null when nothing was found). finished turns true
 * once the message is sent.
 */
public class RecognizeTask {
    private static final String TAG = "RecognizeTask";
    public static final int MSG_RESULT = 1001;

    private final int width;
    private final int height;
    private final Rect cropRect;
    private final Handler handler;
    /**
     * volatile so other threads see the update. It is never reset, so a reused task stays
     * finished.
     */
    public volatile boolean finished = false;

    public RecognizeTask(int width, int height, Rect cropRect, Handler handler) {
        this.width = width;
        this.height = height;
        // A copy, so later changes to the caller's Rect have no effect here; null means the whole
        // frame.
        this.cropRect = cropRect == null ? new Rect(0, 0, width, height) : new Rect(cropRect);
        this.handler = handler;
    }

    public void execute(final byte[] frame) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // Copied again because intersect modifies the Rect in place. Example: a
                    // 640x480 frame with crop (600,400,700,500) clamps to (600,400,640,480), and a
                    // crop with no overlap falls back to the whole frame.
                    Rect rect = new Rect(cropRect);
                    if (!rect.intersect(0, 0, width, height)) {
                        rect.set(0, 0, width, height);
                    }
                    // crop returns null when the frame is too short to hold its luminance plane.
                    byte[] gray = crop(frame, rect);
                    // turned upright: the rect's height is the image's width
                    text = OcrHelper.getInstance().recognize(gray, rect.height(), rect.width());
                    if (text != null) {
                        text = text.trim();
                        if (text.length() == 0) {
                            text = null;
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                finished = true;
                if (handler != null) {
                    // The message's obj is the text, which may be null.
                    Message message = Message.obtain(handler, MSG_RESULT, text);
                    handler.sendMessage(message);
                }
            }
        }, TAG).start();
    }

    /**
     * The luminance (the first width*height bytes of NV21) inside rect, turned 90 degrees clockwise
     * as the preview is shown (setDisplayOrientation(90)): rect.height() wide, rect.width() high.
     */
    private byte[] crop(byte[] frame, Rect rect) {
        // An NV21 frame must hold at least width*height luminance bytes before the chroma data.
        if (frame == null || frame.length < width * height) {
            return null;
        }
        int w = rect.width();
        int h = rect.height();
        byte[] gray = new byte[w * h];
        // Each output row y is source column rect.left + y, read bottom to top, which turns the
        // image clockwise. Example: with w=3 and h=2, gray[0] comes from the rect's bottom-left
        // pixel and gray[1] from its top-left pixel.
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < h; x++) {
                gray[y * h + x] = frame[(rect.top + h - 1 - x) * width + rect.left + y];
            }
        }
        return gray;
    }
}
