/*
 * Holds fixed text labels for status and event messages as public static final strings with no
 * logic. They cover page entry and exit, foreground and background switches, permission checks,
 * word lookups, page stay times, purchase dialogs, payments, sharing, clipboard pages, login and
 * verification-code requests. Most end in a colon and the rest are complete phrases.
 */
package welderex.hub;

public class StatusLabels {

	public static final String enterLabel ="进入:";
	public static final String exitLabel ="退出:";
	public static final String appForegroundLabel ="app 进入前台";
	public static final String appBackgroundLabel ="app 进入后台";
	public static final String versionLabel ="版本号:";
	public static final String signLabel ="sign:";
	public static final String permissionCheckStartLabel ="校验权限 start";
	public static final String permissionCheckLabel ="校验权限:";
	/**
	 * Begins with the full text of permissionCheckLabel, so a prefix test for that label also
	 * matches this one.
	 */
	public static final String permissionCheckNoPermissionLabel ="校验权限:当前账户无权限";
	public static final String firstUseDateLabel ="首次使用日期:";
	public static final String currentActiveDateLabel ="当前活跃日期:";
	public static final String appActiveCountLabel ="app active count:";
	public static final String appUseDuringLabel ="app use during:";
	/**
	 * The four lookup labels differ in two ways: whether the account has permission, and whether
	 * the lookup is a single character or several.
	 */
	public static final String unauthorizedSingleCharLookupLabel ="无权限网络查词(单字):";
	public static final String authorizedSingleCharLookupLabel ="有权限网络查词(单字):";
	public static final String unauthorizedMultiCharLookupLabel ="无权限网络查词(多字):";
	public static final String authorizedMultiCharLookupLabel ="有权限网络查词(多字):";
	public static final String cachedLookupLabel ="缓存查词:";
	public static final String noLocalDataLabel ="本地暂无数据:";
	/**
	 * These labels mark how long each page stayed open.
	 */
	public static final String lookupPageStayLabel ="查词页停留:";
	public static final String candidatePageStayLabel ="候选页停留:";
	public static final String lookupHistoryPageStayLabel ="查词历史页停留:";
	public static final String indexPageStayLabel ="索引页停留:";
	public static final String openGameLabel ="打开游戏:";
	public static final String gamePageStayLabel ="游戏页停留:";
	public static final String foregroundLabel ="进入前台";
	/**
	 * The purchase-dialog labels are interleaved with the other groups, so neighbouring constants
	 * are not always related.
	 */
	public static final String purchaseDialogPromptLabel ="购买弹窗 提示语:";
	public static final String backgroundLabel ="进入后台";
	public static final String purchaseDialogClosedStayLabel ="购买弹窗关闭,停留:";
	/**
	 * This is the only label with a space after its colon.
	 */
	public static final String appStartTimeLabel ="APP启动时间: ";
	public static final String gamePurchaseDialogGrantLabel ="游戏里购买弹窗 grant:";
	/**
	 * The share labels are mixed: some end in a full-width colon and others have no colon at all.
	 */
	public static final String shareToWeChatLabel ="分享到微信：";
	public static final String huaweiPaySuccessLabel ="华为支付成功";
	public static final String shareToMomentsLabel ="分享到朋友圈：";
	public static final String huaweiPayCancelLabel ="华为支付取消";
	public static final String shareToQqLabel ="分享到QQ";
	public static final String huaweiPayFailedLabel ="华为支付失败 error:";
	public static final String shareToQzoneLabel ="分享到QQ空间";
	public static final String huaweiMobileServicesInstallLabel ="华为移动服务安装:";
	public static final String shareToWeiboLabel ="分享到微博：";
	/**
	 * The clipboard labels are complete phrases, except the history edit-done and view labels,
	 * which end in a colon.
	 */
	public static final String clipboardOpenHistoryLabel ="粘贴板页面进入历史记录页";
	public static final String shareToSmsLabel ="分享到短信";
	public static final String clipboardEditClickLabel ="粘贴板页面点击编辑按钮";
	public static final String builtInGameInstallSuccessLabel ="内置游戏安装成功：";
	public static final String clipboardHistoryEditDoneLabel ="粘贴板历史页面点击完成编辑:";
	public static final String builtInGameInstallFailedLabel ="内置游戏安装失败：";
	public static final String clipboardHistoryViewLabel ="粘贴板历史页面点击查看:";
	/**
	 * Uses a full-width colon, like several payment labels.
	 */
	public static final String cpuModelLabel ="CPU型号：";
	public static final String permissionCheckParamsLabel ="校验权限，参数:";
	public static final String normalExitLabel ="正常退出应用，释放相应资源";
	public static final String localPermissionCheckLabel ="本地权限检查";
	/**
	 * These payment labels end in a full-width colon, while the prefixes at the end of the class
	 * use an ASCII colon, so the two forms compare unequal.
	 */
	public static final String openAlipayLabel ="打开支付宝：";
	/**
	 * The login, forgot-password and register labels each name the page and the button or code
	 * request.
	 */
	public static final String loginPageLoginClickLabel ="登陆页点击登陆:";
	public static final String huaweiPayLabel ="华为支付：";
	public static final String loginPageForgotPasswordClickLabel ="登陆页点击忘记密码";
	public static final String alipayPayLabel ="支付宝支付：";
	public static final String loginPageRegisterClickLabel ="登陆页点击注册";
	public static final String weChatPayLabel ="微信支付：";
	public static final String forgotPasswordPageGetCodeLabel ="忘记密码页获取验证码";
	public static final String aggregatePayLabel ="聚合支付：";
	public static final String forgotPasswordVoiceCodeLabel ="忘记密码页面获取语音验证码:";
	public static final String selectWeChatPayLabel ="选择微信支付";
	public static final String forgotPasswordSmsCodeLabel ="忘记密码页面获取验证码:";
	public static final String selectAlipayLabel ="选择支付宝支付";
	public static final String registerVoiceCodeLabel ="注册页面获取语音验证码:";
	public static final String selectHuaweiPayLabel ="选择华为支付";
	public static final String registerSmsCodeLabel ="注册页面获取验证码:";
	public static final String alipayPayPrefix ="支付宝支付:";
	public static final String weChatPayPrefix ="微信支付:";
	public static final String aggregateWeChatPayLabel ="聚合微信支付:";
	public static final String openAlipayPrefix ="打开支付宝:";
	/**
	 * Two plain ASCII prefixes, unlike the Chinese labels above.
	 */
	public static final String market = "market:";
	public static final String screenshotKeyLabel = "screenshotkey:";

}
