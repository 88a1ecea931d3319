package cn.soldedor.base.dbentrys;

/**
 * Free-use quota per feature. Each field holds its own FreeLimitsList and stays null until
 * assigned.
 */
public class LimitListInfo {
	//dict 查词次数限制
	public FreeLimitsList dict;
	//bishun 笔顺解析次数
	public FreeLimitsList bishun;
	//zuci 组词次数
	public FreeLimitsList zuci;
	//audio 读音次数
	public FreeLimitsList audio;
	//glance 一览次数
	public FreeLimitsList glance;
	//view 看全部
	public FreeLimitsList view;

	public FreeLimitsList pkgdl;
}
