/*
 * Maps a code string to an integer index by testing it against a fixed table of lowercase
 * prefixes. currentIndex reads the prefix from the AppConfig singleton and passes it to
 * indexOfPrefix. indexOfPrefix returns -1 for null, empty or unmatched input. codeVersion returns
 * a constant that does not depend on the table.
 */
package welderex.hub;

import android.text.TextUtils;

/**
 * 编码前缀常量及按前缀查找索引的逻辑。
 */
public class SerialPrefixes {

	/** 编码前缀常量 */
	private static final String codePrefix01 = "ywa";
	private static final String codePrefix02 = "yws";
	private static final String codePrefix03 = "wys";
	private static final String codePrefix04 = "wjs";
	private static final String codePrefix05 = "sw";
	private static final String codePrefix06 = "yw";
	private static final String codePrefix07 = "hdlg";
	private static final String codePrefix08 = "kj";
	private static final String codePrefix09 = "hzbn";
	private static final String codePrefix10 = "hzy";
	private static final String codePrefix11 = "sccs";
	private static final String codePrefix12 = "oxford";
	private static final String codePrefix13 = "shjt";
	private static final String codePrefix14 = "tjdx";
	private static final String codePrefix15 = "shcs";
	private static final String codePrefix16 = "swg";
	private static final String codePrefix17 = "hqys";
	private static final String codePrefix18 = "qt";
	private static final String codePrefix19 = "bsd";
	private static final String codePrefix20 = "cc";
	private static final String codePrefix21 = "hbjy";
	private static final String codePrefix22 = "hnjy";
	private static final String codePrefix23 = "hjs";
	private static final String codePrefix24 = "jsfh";
	private static final String codePrefix25 = "jykx";
	private static final String codePrefix26 = "rjs";
	private static final String codePrefix27 = "sjs";
	private static final String codePrefix28 = "xnsf";

	/** 返回当前版本号 */
	public static int codeVersion() {
		// Fixed value, unrelated to the prefix table and to the index lookup.
		return 2;
	}

	/**
	 * 取当前配置中的编码对应的下标。
	 * 编码为空或未识别时返回 -1。
	 */
	public static int currentIndex() {
		// Reads the prefix on each call, so a change in AppConfig takes effect at the next call.
		return indexOfPrefix(AppConfig.getInstance().getPackagePrefix());
	}

	/** 根据编码前缀返回下标，为空或未识别时返回 -1 */
	public static int indexOfPrefix(String serialCode) {
		// TextUtils.isEmpty covers both null and "", so the startsWith calls below never see null.
		if (TextUtils.isEmpty(serialCode)) {
			return -1;
		}
		// Checks run in this order and the first check that passes decides the index; a shorter
		// prefix gives way to a longer one that extends it. Moving a
		// check changes the result for any code that begins with more than one of these prefixes.
		// Matching is case-sensitive, and the indices returned run from 8 to 35. For example,
		// "hdlg01" gives 12.
		if (serialCode.startsWith(codePrefix03)) {
			// wys and wjs share no leading letters with any other prefix, so their position in the
			// chain does not change any result.
			return 8;
		}
		if (serialCode.startsWith(codePrefix04)) {
			return 9;
		}
		// sw gives way to swg, which is matched further down: sw1 gives 10, while swg1 skips this
		// check and gives 21.
		if (serialCode.startsWith(codePrefix05) && !serialCode.startsWith(codePrefix16)) {
			return 10;
		}
		// yw gives way to ywa and yws, which are tested last: yw9 gives 11, ywa9 gives 34, yws9
		// gives 35.
		if (serialCode.startsWith(codePrefix06) && !serialCode.startsWith(codePrefix01)
				&& !serialCode.startsWith(codePrefix02)) {
			return 11;
		}
		if (serialCode.startsWith(codePrefix07)) {
			return 12;
		}
		if (serialCode.startsWith(codePrefix08)) {
			return 13;
		}
		if (serialCode.startsWith(codePrefix09)) {
			return 14;
		}
		// hzy and hzbn differ at the third letter, so neither can shadow the other.
		if (serialCode.startsWith(codePrefix10)) {
			return 15;
		}
		if (serialCode.startsWith(codePrefix11)) {
			return 16;
		}
		if (serialCode.startsWith(codePrefix12)) {
			return 17;
		}
		if (serialCode.startsWith(codePrefix13)) {
			return 18;
		}
		if (serialCode.startsWith(codePrefix14)) {
			return 19;
		}
		if (serialCode.startsWith(codePrefix15)) {
			// shcs and shjt share only "sh", so their order does not matter.
			return 20;
		}
		if (serialCode.startsWith(codePrefix16)) {
			return 21;
		}
		if (serialCode.startsWith(codePrefix17)) {
			return 22;
		}
		if (serialCode.startsWith(codePrefix18)) {
			return 23;
		}
		if (serialCode.startsWith(codePrefix19)) {
			return 24;
		}
		// startsWith checks only the beginning, so sccs2 still gives 16 rather than colliding with
		// cc here.
		if (serialCode.startsWith(codePrefix20)) {
			return 25;
		}
		if (serialCode.startsWith(codePrefix21)) {
			return 26;
		}
		if (serialCode.startsWith(codePrefix22)) {
			return 27;
		}
		if (serialCode.startsWith(codePrefix23)) {
			return 28;
		}
		if (serialCode.startsWith(codePrefix24)) {
			return 29;
		}
		if (serialCode.startsWith(codePrefix25)) {
			return 30;
		}
		if (serialCode.startsWith(codePrefix26)) {
			return 31;
		}
		if (serialCode.startsWith(codePrefix27)) {
			return 32;
		}
		if (serialCode.startsWith(codePrefix28)) {
			return 33;
		}
		// Reached only for codes the yw check let through because they begin with ywa or yws.
		if (serialCode.startsWith(codePrefix01)) {
			return 34;
		}
		if (serialCode.startsWith(codePrefix02)) {
			return 35;
		}
		// Uppercase input such as HDLG01 also ends up here.
		return -1;
	}
}
