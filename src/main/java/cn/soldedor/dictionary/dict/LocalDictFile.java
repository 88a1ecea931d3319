/*
 * Base of the two local file readers: it stores the fromAsset and dirType settings that subclasses
 * read when locating their file, and supplies readAll for draining a stream into memory.
 */
package cn.soldedor.dictionary.dict;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * What the local file readers LocalDigitDict (.dgz / .adgz) and LocalFileParser (.res) share:
 * the same constructor (index, type, whether the file may come from the assets, the lesson dir
 * type; index and type are not read), loadDict() and close().
 */
abstract class LocalDictFile {
    final boolean fromAsset;
    final int dirType;

    LocalDictFile(int index, String type, boolean fromAsset, int dirType) {
        this.fromAsset = fromAsset;
        this.dirType = dirType;
    }

    public abstract boolean loadDict();

    public abstract void close();

    /**
     * Reads to the end of the stream in 8 KB chunks and leaves closing to the caller; every caller
     * here closes the stream in a finally block.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
