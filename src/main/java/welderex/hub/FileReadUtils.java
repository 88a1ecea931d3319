/*
 * Reads a whole text file as UTF-8 into one string.
 */
package welderex.hub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileReadUtils {

    /**
     * 读取给定文件路径文件的内容，转换成String。若文件不存在，则返回null。
     */
    public static String readFileContent(String dir, String fileName) {
        String content = "";
        BufferedReader reader = null;
        File file = new File(dir, fileName);
        // A missing file gives null and an empty file gives the empty string. A read error
        // part-way returns whatever was read up to that point.
        if(!file.exists()){
            return null;
        }
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator: a file
                // holding "a", a newline and "b" yields "ab".
                content += line;
            }
        } catch (IOException e) {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Throwable e1) {
                }
            }
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }

        return content;
    }

}
