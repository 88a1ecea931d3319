/*
 * Runs a frame-by-frame barcode decode loop on a background thread. start creates that thread and
 * asks the camera for a frame. The camera callback forwards each frame, or each frame error, as a
 * message to that thread. There the frame is cropped to the current frame rectangle and decoded,
 * the outcome and candidate points are posted to the result handler, and the next frame is
 * requested. Each handled frame or frame error leads to exactly one new frame request. stop clears
 * the running flag and the queue under the same lock the callbacks check.
 */
package welderex.hub;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.List;

public class CaptureDecoder {
    private static final String TAG = "CaptureDecoder";

    private ScanCamera camera;
    private DecodeResult2 decoder;

    /**
     * Receives decode_succeeded, decode_failed and possible_result_points messages; when it is
     * null, results are dropped but decoding still continues.
     */
    private Handler resultHandler;
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    /**
     * Crop rectangle set on every frame; while it is null, getLuminanceSource gives null and each
     * frame reports decode_failed.
     */
    private Rect frame;

    /**
     * Read under lock in the frame callbacks and written under lock in stop, so a callback cannot
     * post to decodeHandler after stop has quit the thread.
     */
    private boolean running = false;
    private final Object lock = new Object();

    /**
     * Runs on decodeThread's looper, keeping the decode work off the thread that delivers frames;
     * returning true marks every message as handled.
     */
    private final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what == CaptureResources.Id.decode) {
                handleResult((FrameData)message.obj);
            } else if(message.what == CaptureResources.Id.preview_failed) {
                scheduleDecode();
            }

            return true;
        }
    };

    /**
     * Handed to the camera for each frame request; it never decodes itself and only queues the
     * frame or the error on decodeHandler.
     */
    private final FrameCallback decodeCallback = new FrameCallback() {
        @Override
        public void onFrame(FrameData imageCaptured) {
            synchronized (lock) {
                if(running) {
                    decodeHandler.obtainMessage(CaptureResources.Id.decode, imageCaptured).sendToTarget();
                }
            }
        }

        @Override
        public void onFrameError(Exception e) {
            synchronized (lock) {
                if(running) {
                    decodeHandler.obtainMessage(CaptureResources.Id.preview_failed).sendToTarget();
                }
            }
        }
    };

    /**
     * Timing covers cropping, conversion and decoding. Exactly one of decode_succeeded or
     * decode_failed is sent, then the decoder's points, then the next frame is requested, so the
     * loop continues whether or not a code was found.
     */
    private void  handleResult(FrameData frameData) {
        final long start = System.currentTimeMillis();

        frameData.setCropRect(frame);
        final LuminanceImage source = getLuminanceSource(frameData);
        ScanResult rawResult = null;
        if(source != null) {
            rawResult = decoder.decode(source);
        }
        if(rawResult != null) {
            final long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode in " + (end - start) + " ms");
            if(resultHandler != null) {
                DecodedBarcode result = new DecodedBarcode(rawResult, frameData);
                Message message = Message.obtain(resultHandler, CaptureResources.Id.decode_succeeded, result);
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if(resultHandler != null) {
                Message message = Message.obtain(resultHandler, CaptureResources.Id.decode_failed);
                message.sendToTarget();
            }
        }

        if(resultHandler != null) {
            List<DecodedPoint> rps = decoder.getResultPoints();
            Message message = Message.obtain(resultHandler, CaptureResources.Id.possible_result_points, rps);
            message.sendToTarget();
        }

        scheduleDecode();
    }

    /**
     * Overridable hook; returning null skips decoding and counts as a failed frame.
     */
    protected LuminanceImage getLuminanceSource(FrameData image) {
        if (frame == null) {
            return null;
        } else {
            return image.createLuminanceImage();
        }
    }

    /**
     * Must run on the main thread before stop. running is set before the first request so the
     * callbacks' check lets the first frame through.
     */
    public void  start() {
        ThreadChecks.assertMainThread();
        decodeThread = new HandlerThread(TAG);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), messageCallback);
        running = true;
        scheduleDecode();
    }

    /**
     * Must follow start on the main thread, since decodeHandler and decodeThread are null before
     * it.
     */
    public void stop() {
        ThreadChecks.assertMainThread();
        synchronized (lock) {
            running = false;
            // Drops queued frames so they are not decoded after stopping; quit then ends the
            // looper.
            decodeHandler.removeCallbacksAndMessages(null);
            decodeThread.quit();
        }
    }

    private void scheduleDecode() {
        camera.requestFrame(decodeCallback);
    }

    public CaptureDecoder(ScanCamera camera, DecodeResult2 decoder, Handler resultHandler) {
        ThreadChecks.assertMainThread();
        this.camera = camera;
        this.decoder = decoder;
        this.resultHandler = resultHandler;
    }

    public Rect getFrame() {
        return frame;
    }

    public DecodeResult2 getDecoder() {
        return decoder;
    }

    /**
     * Read on the decode thread in each handleResult, so a new rectangle applies from the next
     * frame processed.
     */
    public void setFrame(Rect frame) {
        this.frame = frame;
    }

    public void setDecoder(DecodeResult2 decoder) {
        this.decoder = decoder;
    }
}
