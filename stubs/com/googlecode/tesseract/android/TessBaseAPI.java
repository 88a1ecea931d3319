/*
 * Stand-in for tess-two's com.googlecode.tesseract.android.TessBaseAPI (the Tesseract binding for Android), with the
 * members OcrHelper calls. tess-two's native libraries are built for Android and can't load on the JVM, so this copy
 * hands each recognition to Debian's Tesseract command (packages tesseract-ocr and tesseract-ocr-chi-sim, for amd64
 * and arm64 alike): the image is written as a PGM file and `tesseract FILE stdout --tessdata-dir DIR -l LANG --oem N
 * --psm N -c tessedit_create_tsv=1` reads it (one thread, OMP_THREAD_LIMIT=1); the words and their confidences
 * come from the table it prints.
 * Without that command init answers false, as the library does when it can't start.
 */
package com.googlecode.tesseract.android;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class TessBaseAPI {

    /** The command run for each recognition (Debian's tesseract-ocr). */
    private static final String COMMAND = "tesseract";

    public static final class PageSegMode {
        public static final int PSM_AUTO = 3;
        public static final int PSM_SINGLE_LINE = 7;

        private PageSegMode() {
        }
    }

    public static final int OEM_DEFAULT = 3;

    private String tessdata;
    private String language;
    private int engineMode = OEM_DEFAULT;
    private int pageSegMode = PageSegMode.PSM_AUTO;
    private byte[] image;
    private int width;
    private int height;
    private int meanConfidence;

    public TessBaseAPI() {
    }

    /** datapath is the folder that holds tessdata/; false when the data or the engine is missing. */
    public boolean init(String datapath, String language, int ocrEngineMode) {
        // Only one file, named after the whole language string, is checked, so a combined code
        // such as "eng+chi_sim" answers false here although tess-two accepts it. tess-two also
        // throws IllegalArgumentException for a missing data path, tessdata folder or traineddata
        // file, where this returns false.
        File data = new File(new File(datapath, "tessdata"), language + ".traineddata");
        if (!data.isFile()) {
            return false;
        }
        try {
            Process process = new ProcessBuilder(COMMAND, "--version").redirectErrorStream(true).start();
            drain(process.getInputStream());
            if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        this.tessdata = data.getParent();
        this.language = language;
        this.engineMode = ocrEngineMode;
        return true;
    }

    public boolean init(String datapath, String language) {
        return init(datapath, language, OEM_DEFAULT);
    }

    public void setPageSegMode(int mode) {
        this.pageSegMode = mode;
    }

    /** A grey image of one byte a pixel: bpp 1, bpl the bytes of a row. */
    public void setImage(byte[] imagedata, int width, int height, int bpp, int bpl) {
        // tess-two's setImage also takes images of three or four bytes a pixel; here anything but
        // one byte a pixel throws.
        if (bpp != 1) {
            throw new IllegalArgumentException("only 8-bit grey images are taken here");
        }
        byte[] rows = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(imagedata, y * bpl, rows, y * width, width);
        }
        this.image = rows;
        this.width = width;
        this.height = height;
    }

    /** The text found in the image set last, words apart by spaces, lines by new lines; "" when none or the engine failed. */
    public String getUTF8Text() {
        meanConfidence = 0;
        if (tessdata == null || image == null) {
            return "";
        }
        File file = null;
        try {
            file = File.createTempFile("tess", ".pgm");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                out.write(image);
            }
            ProcessBuilder builder = new ProcessBuilder(COMMAND, file.getPath(), "stdout", "--tessdata-dir", tessdata,
                    "-l", language, "--oem", String.valueOf(engineMode), "--psm", String.valueOf(pageSegMode),
                    "-c", "tessedit_create_txt=0", "-c", "tessedit_create_tsv=1");
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String table = new String(drain(process.getInputStream()), StandardCharsets.UTF_8);
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroy();
                return "";
            }
            // level page block par line word left top width height conf text; words are level 5
            StringBuilder text = new StringBuilder();
            String line = null;
            float confidence = 0;
            int words = 0;
            // The text is rebuilt from the TSV word rows, so line and paragraph spacing can differ
            // from tess-two's getUTF8Text, which returns Tesseract's own text, trimmed.
            for (String row : table.split("\n")) {
                String[] cells = row.split("\t", -1);
                if (cells.length < 12 || !"5".equals(cells[0]) || cells[11].trim().isEmpty()) {
                    continue;
                }
                String at = cells[2] + "/" + cells[3] + "/" + cells[4];
                if (line != null) {
                    text.append(at.equals(line) ? " " : "\n");
                }
                line = at;
                text.append(cells[11]);
                confidence += Float.parseFloat(cells[10]);
                words++;
            }
            meanConfidence = words == 0 ? 0 : Math.round(confidence / words);
            return text.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /** The mean confidence (0 to 100) of the words of the last getUTF8Text. */
    public int meanConfidence() {
        // Only getUTF8Text fills this, so it is 0 before that call and after a failed one;
        // tess-two's meanConfidence runs recognition itself when none has been done.
        return meanConfidence;
    }

    public void clear() {
        image = null;
    }

    public void end() {
        clear();
        tessdata = null;
    }

    private static byte[] drain(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
