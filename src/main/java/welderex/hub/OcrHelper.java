package welderex.hub;

import android.content.Context;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Camera torch and preview-size helpers and the OCR engine for OcrFragment. The trained data
 * (assets tessdata/&lt;name&gt;) is copied to FileManager.getTessdataDir().
 * <p>
 * This build bundles no OCR engine (Tesseract is a native library that is not part of it):
 * init2 reports failure, so the page says the engine could not start, and recognize finds
 * nothing.
 */
public class OcrHelper {
    private static final String TAG = "OcrHelper";
    private static OcrHelper instance;

    private volatile boolean engineReady = false;

    private OcrHelper() {
    }

    public static synchronized OcrHelper getInstance() {
        if (instance == null) {
            instance = new OcrHelper();
        }
        return instance;
    }

    /**
     * True when the engine is already up with the trained data, so nothing needs loading.
     */
    public boolean copyTrainedData(String name) {
        return engineReady && new File(FileManager.getTessdataDir(), name).isFile();
    }

    /**
     * Copies the trained data from the assets when it is not in place yet; true when it is there.
     */
    public boolean ensureTrainedData(String name) {
        File target = new File(FileManager.getTessdataDir(), name);
        if (target.isFile() && target.length() > 0) {
            return true;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            in = AppConfig.getInstance().getContext().getAssets().open("tessdata/" + name);
            File temp = new File(target.getPath() + ".temp");
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            return temp.renameTo(target);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Starts the engine for lang with the page segmentation mode; false when it cannot start.
     */
    public boolean init2(int pageSegMode, String lang, Context context) {
        Logger.debug(TAG, "no OCR engine in this build; lang " + lang + " mode " + pageSegMode);
        engineReady = false;
        return false;
    }

    /**
     * The text found in a grey image, or null.
     */
    public String recognize(byte[] gray, int width, int height) {
        // Without an engine there is nothing to read the image with.
        return null;
    }

    public void release() {
        engineReady = false;
    }

    public boolean turnOnTorch(Camera camera) {
        return setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * True when the torch went off.
     */
    public boolean turnOffFlash(Camera camera) {
        return setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    private boolean setFlashMode(Camera camera, String mode) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * Sets the supported preview size closest to the surface (width x height, either way round);
     * false when the camera lists none.
     */
    public boolean hasPreviewSize(Camera.Parameters parameters, int width, int height) {
        if (parameters == null) {
            return false;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return false;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        Camera.Size best = null;
        long bestScore = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long score = Math.abs((long) size.width - longSide) + Math.abs((long) size.height - shortSide);
            if (score < bestScore) {
                best = size;
                bestScore = score;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        return true;
    }
}
