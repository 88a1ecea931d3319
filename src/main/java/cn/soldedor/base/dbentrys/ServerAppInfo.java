/*
 * Plain record of server-supplied app settings: version and download URL, server time, flags, a
 * string list and a nested WXConf.
 */
package cn.soldedor.base.dbentrys;

import java.util.List;

public class ServerAppInfo {

	public String version;
	public String durl;
    public String servertime;
    public boolean xf_asr;
	public boolean hd_asr;
	public int mtimes;
	public List<String> ac;
	public boolean mailreg;
	public WXConf wxconf;
	public String log_mask;
	public long loginterval;
	public String vlimit;
}
