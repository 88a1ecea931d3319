/*
 * Reads templates from files under the themes dir instead of the assets by overriding read only;
 * the inherited getters, including the lua/<path>.lua mapping, are unchanged.
 */
package cn.soldedor.lua.luaprovider;

import welderex.hub.FileManager;

import java.io.File;

/**
 * Page templates from the storage folder (FileManager.getThemesDir()), for the "dev" flavor, so
 * templates can be changed without a new build. The layout is the same as the assets' themes/
 * folder: lua/&lt;name&gt;.lua, and HTML/JS by their path; only where they are read from differs.
 */
public class SdcardDataProvider extends AssetsDataProvider {

    public SdcardDataProvider() {
        // The null context is never used, because the only method that reads it is overridden.
        super(null, 0);
    }

    @Override
    byte[] read(String relativePath) {
        if (relativePath == null) {
            return null;
        }
        File file = new File(FileManager.getThemesDir(), relativePath);
        // A missing path or a directory gives null without touching the file system further.
        return file.isFile() ? FileManager.readFileBytes(file.getPath()) : null;
    }
}
