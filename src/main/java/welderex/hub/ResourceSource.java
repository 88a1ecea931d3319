/*
 * A lookup contract that serves HTML and Lua files by path, each as raw bytes or as text.
 */
package welderex.hub;

/**
 * Gives the bytes or text of a page or Lua file by its path.
 */
public interface ResourceSource {

    byte[] getHtmlByteData(String filePath);

    String getHtmlTextData(String filePath);

    byte[] getLuaByteData(String filePath);

    String getLuaTextData(String filePath);
}
