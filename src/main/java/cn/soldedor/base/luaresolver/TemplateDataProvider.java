/*
 * Supplies Lua, JS and HTML content by module name, each as raw bytes or as text; AndroidLuaState
 * pulls script and page data through it.
 */
package cn.soldedor.base.luaresolver;

/**
 * 模板数据提供者
 */
public interface TemplateDataProvider {
    byte[] getLuaByteData(String moduleName);
    String getLuaTextData(String moduleName);

    byte[] getJsByteData(String moduleName);
    String getJsTextData(String moduleName);

    byte[] getHtmlByteData(String moduleName);
    String getHtmlTextData(String moduleName);
}
