/*
 * Wraps an OffLinePackageInfo with UI-only list-row state (expanded, installed, download status
 * and progress) plus an optional DsdBean describing the download.
 */
package cn.soldedor.base.dbentrys;

public class CikuPackageInfo {
    public OffLinePackageInfo info;   // 资源内容

    // 用于UI界面显示
    public int type;
    public boolean isExpand = false;  // 是否为展开状态
    public boolean hasInstall = false;
    public int status = 0;            // 下载状态
    public int progress = 0;          // 下载进度
    public DsdBean dsdBean;

    public CikuPackageInfo(OffLinePackageInfo info)
    {
        this.info = info;
    }
}
