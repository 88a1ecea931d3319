/*
 * Wraps a native library: a static block loads it, isLoaded probes it through a native call, and
 * both calculate methods forward to native routines with has_header fixed at zero.
 */
package cn.telleto.android.dcalc;

import android.util.Log;

public class Dcalc {
  private static final String TAG = "DCALC";
	static {
		try {
			System.loadLibrary("dcalc");
		} catch (Error e) {
			Log.e(TAG, e.toString());
		}
	}
	public static boolean isLoaded(){
		try {
			// A missing library surfaces here as UnsatisfiedLinkError, which gives false, as does
			// any negative result.
			return getProperty()>=0;
		} catch (UnsatisfiedLinkError e) {
			return false;
		}
	}
	public static byte[] calculate(byte[] input, int inputType,  String key, int line_len, int line_count, int heart_beat, int fec_percent) {
		return dcalc1(input, inputType,  key, line_len, line_count, heart_beat, fec_percent,0);
	}
	public static byte[] calculateWithArray(byte[] input, int inputType,  String key, int[] lines) {
		return dcalc2(input, inputType,  key, lines,0);
	}

	private static native int getProperty();
	public static native byte[] dcalc1(byte[] input, int inputType, String key, int line_len, int line_count, int heart_beat, int fec_percent, int has_header);
	public static native byte[] dcalc2(byte[] input, int inputType, String key, int[] lines, int has_header);
	public static native String dcalc3(String method, String url, String body, String apikey, String pnameid);
}
