package cn.soldedor.lua.luaprovider;

import cn.soldedor.base.luaresolver.TemplateDataProvider;

import welderex.hub.FileManager;

import java.io.File;

/**
 * Page templates from the storage folder (FileManager.getThemesDir()), for the "dev" flavor, so
 * templates can be changed without a new build. The layout is the same as the assets' themes/
 * folder: lua/&lt;name&gt;.lua, and HTML/JS by their path.
 */
public class SdcardDataProvider implements TemplateDataProvider {

    public SdcardDataProvider() {
    }

    private byte[] read(String relativePath) {
        if (relativePath == null) {
            return null;
        }
        return AssetsDataProvider.readFile(new File(FileManager.getThemesDir(), relativePath));
    }

    @Override
    public byte[] getLuaByteData(String moduleName) {
        return moduleName == null ? null : read(AssetsDataProvider.luaPath(moduleName));
    }

    @Override
    public String getLuaTextData(String moduleName) {
        return AssetsDataProvider.text(getLuaByteData(moduleName));
    }

    @Override
    public byte[] getJsByteData(String moduleName) {
        return read(moduleName);
    }

    @Override
    public String getJsTextData(String moduleName) {
        return AssetsDataProvider.text(getJsByteData(moduleName));
    }

    @Override
    public byte[] getHtmlByteData(String moduleName) {
        return read(moduleName);
    }

    @Override
    public String getHtmlTextData(String moduleName) {
        return AssetsDataProvider.text(getHtmlByteData(moduleName));
    }
}
