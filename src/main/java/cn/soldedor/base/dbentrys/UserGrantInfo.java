/*
 * Plain record of a grant string and its version string.
 */
package cn.soldedor.base.dbentrys;

// {"version":"5","grant":"s0001"}

public class UserGrantInfo {
	public String version;
	public String grant; 

}
