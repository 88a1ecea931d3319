/*
 * Pairs a fixed type name with a file name that setFileName fills in later.
 */
package welderex.hub;

/**
 * 内置离线课程包：按类型名匹配 assets/offline_lesson 下的文件，匹配到的文件名记在 fileName。
 */
public class OfflinePackage {

    private final String typeName;
    /**
     * Null until setFileName is called.
     */
    private String fileName;

    public OfflinePackage(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
