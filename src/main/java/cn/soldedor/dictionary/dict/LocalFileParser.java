/*
 * Opens a ZIP archive of resources and returns entry bytes by name. loadDict first releases
 * whatever was open. It then opens a file on disk through ZipFile, or, when there is no such file
 * and the parser is for assets, copies the whole asset into memory, so at most one of zipFile and
 * assetData is set afterwards. search reads from whichever is set, and all three methods share one
 * lock, so close cannot release the archive in the middle of a read.
 */
package cn.soldedor.dictionary.dict;

import android.content.Context;

import welderex.hub.AppConfig;
import welderex.hub.Logger;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 本地资源文件（.res 等）的读取。
 *
 * A resource file is a plain ZIP archive: each entry's name is the resource key (a sound name
 * without ".mp3", an image path, or "<id>_md5" for a web resource) and its content is the bytes
 * returned by search(key). A key is also found with a leading "/" removed or added.
 * A file on disk is read through ZipFile; a path that does not exist on disk is looked up in the
 * APK assets when the parser was made for assets.
 */
public class LocalFileParser extends LocalDictFile {
    private static final String TAG = "LocalFileParser";

    /**
     * Never null, because setFilePath turns null into an empty string.
     */
    private String filePath = "";
    /**
     * Disk archive, read with random access by entry name.
     */
    private ZipFile zipFile = null;
    /**
     * The whole asset archive in memory; each search scans it from the first entry, so a lookup
     * costs up to the size of the archive.
     */
    private byte[] assetData = null;

    public LocalFileParser(int index, String type, boolean fromAsset, int dirType) {
        super(index, type, fromAsset, dirType);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath == null ? "" : filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public synchronized boolean loadDict() {
        // Closing first makes a reload release the previous archive instead of keeping it open.
        close();
        try {
            File file = new File(filePath);
            if (file.exists()) {
                zipFile = new ZipFile(file);
                return true;
            }
            // The same filePath serves as the asset path, with no folder prefix.
            if (fromAsset) {
                Context context = AppConfig.getInstance().getContext();
                InputStream in = context.getAssets().open(filePath);
                try {
                    assetData = readAll(in);
                } finally {
                    in.close();
                }
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // Reached when the file is missing and the parser is not for assets, or when opening
        // failed.
        return false;
    }

    @Override
    public synchronized void close() {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            zipFile = null;
        }
        // Dropping the array frees the in-memory copy; an asset parser needs loadDict again before
        // it can search.
        assetData = null;
    }

    /**
     * The bytes stored under key, or null when the file is not loaded or has no such entry.
     */
    public synchronized byte[] search(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        // For example, "img/a.png" also tries "/img/a.png", and "/snd" also tries "snd".
        String alt = key.startsWith("/") ? key.substring(1) : "/" + key;
        try {
            if (zipFile != null) {
                ZipEntry entry = zipFile.getEntry(key);
                if (entry == null) {
                    entry = zipFile.getEntry(alt);
                }
                if (entry == null || entry.isDirectory()) {
                    return null;
                }
                InputStream in = zipFile.getInputStream(entry);
                try {
                    return readAll(in);
                } finally {
                    in.close();
                }
            }
            if (assetData != null) {
                ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(assetData));
                try {
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null) {
                        // readAll on a ZipInputStream stops at the end of the current entry, so
                        // only that entry's bytes come back.
                        if (!entry.isDirectory() && (entry.getName().equals(key) || entry.getName().equals(alt))) {
                            return readAll(in);
                        }
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // A missing entry, a directory entry, an unloaded parser and a read error all end here
        // with null.
        return null;
    }
}
