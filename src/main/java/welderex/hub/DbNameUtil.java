/*
 * Holds string codes used as names or tags, and maps database file names to short report tags.
 */
package welderex.hub;

public class DbNameUtil {
	
	public static final String ALL = "all";
	public static final String INFO = "info";
	public static final String ERROR = "error";
	public static final String EXCEP = "excep";
	public static final String PS = "PS";
	
	public static final String PM = "PM";
	public static final String AP = "AP";
	public static final String DL = "DL";
	public static final String OL = "OL";
	
	public static final String DCL = "DCL";
	public static final String DIAE = "DIAE";
	public static final String DCLNU = "DCLNU";
	
	public static final String DB01 = "DB01";
	public static final String DB02 = "DB02";
	public static final String DB03 = "DB03";
	
	// Maps a database file name to its short code; other names are returned unchanged.
	public static String getReportTag(String name) {
		// A null name yields an empty string rather than null. For example "download.db" gives
		// "DB03", and "other.db" is returned as "other.db".
		if (name == null) {
			return "";
		}
		String ret = name;
		switch (name) {
		case "digitize.db":
			ret = DB01;
			break;
		case "dictionary.db":
			ret = DB02;
			break;
		case "download.db":
			ret = DB03;
			break;
		default:
			break;
		}
		return ret;
	}
}
