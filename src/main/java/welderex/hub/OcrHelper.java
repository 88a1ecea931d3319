/*
 * One shared instance serves the OCR screen: ensureTrainedData puts the language data on disk,
 * initEngine starts a TessBaseAPI on it, recognize reads one grey frame at a time and release ends
 * the engine. The engine methods are synchronized, so a frame is never read while the engine is
 * being replaced. The camera helpers hold no state and work only on the Camera or Parameters they
 * are given.
 */
package welderex.hub;

import android.content.Context;
import android.hardware.Camera;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Camera torch and preview-size helpers and the OCR engine (Tesseract, TessBaseAPI) for OcrFragment.
 * The trained data (assets tessdata/&lt;name&gt;) is copied to FileManager.getTessdataDir().
 */
public class OcrHelper {
    private static final String TAG = "OcrHelper";
    private static OcrHelper instance;

    /** Results below this mean confidence (0-100) count as nothing found */
    private static final int MIN_CONFIDENCE = 60;

    /**
     * False until initEngine succeeds and again after release; recognize returns null while it is
     * false.
     */
    private volatile boolean engineReady = false;
    private TessBaseAPI baseApi;

    private OcrHelper() {
    }

    public static synchronized OcrHelper getInstance() {
        if (instance == null) {
            instance = new OcrHelper();
        }
        return instance;
    }

    /**
     * Copies the trained data from the assets when it is not in place yet; true when it is there.
     */
    public boolean ensureTrainedData(String name) {
        File target = new File(FileManager.getTessdataDir(), name);
        // Any non-empty file already in place is taken as valid and not copied again.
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
            // Copying into a ".temp" file and then renaming it means a copy cut short never stands
            // under the final name.
            File temp = new File(target.getPath() + ".temp");
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Closed before the rename so every byte is written; out is cleared so the finally
            // block does not close it twice.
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
     * Starts the engine for lang with the engine mode (TessBaseAPI.OEM_*); false when it cannot start.
     */
    public synchronized boolean initEngine(int ocrEngineMode, String lang, Context context) {
        // Ends any running engine first, so calling this again switches language or mode.
        release();
        // the data path is the folder that holds tessdata/
        String dataPath = new File(FileManager.getTessdataDir()).getParent();
        TessBaseAPI api = new TessBaseAPI();
        if (!api.init(dataPath, lang, ocrEngineMode)) {
            Logger.debug(TAG, "OCR engine did not start; lang " + lang);
            return false;
        }
        // the finder box holds one line of text
        api.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_LINE);
        baseApi = api;
        engineReady = true;
        return true;
    }

    /**
     * The text found in a grey image (one byte a pixel), without white space, or null.
     */
    public synchronized String recognize(byte[] gray, int width, int height) {
        if (!engineReady || gray == null) {
            return null;
        }
        // One byte a pixel and width bytes a row, so gray must hold width × height bytes.
        baseApi.setImage(gray, width, height, 1, width);
        String text = baseApi.getUTF8Text();
        Logger.debug(TAG, "read \"" + text + "\" at confidence " + baseApi.meanConfidence());
        // a guess read from noise or an empty box
        if (baseApi.meanConfidence() < MIN_CONFIDENCE) {
            text = null;
        }
        // Clears the image and results so the next frame starts clean.
        baseApi.clear();
        // Chinese is written without spaces between words
        return text == null ? null : text.replaceAll("\\s+", "");
    }

    public synchronized void release() {
        // Cleared before end() so the flag never reports ready for an ended engine.
        engineReady = false;
        if (baseApi != null) {
            baseApi.end();
            baseApi = null;
        }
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
            // A camera without flash gives a null list, and a mode the camera does not list is not
            // set; both cases return false.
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
     * True when the camera lists a preview size of height x width (the sensor is landscape, the
     * surface width x height portrait), which the caller then sets.
     */
    public boolean hasPreviewSize(Camera.Parameters parameters, int width, int height) {
        if (parameters == null) {
            return false;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return false;
        }
        for (Camera.Size size : sizes) {
            // For example, a portrait surface of 720 × 1280 matches a listed size of 1280 × 720.
            if (size.width == height && size.height == width) {
                return true;
            }
        }
        return false;
    }
}
