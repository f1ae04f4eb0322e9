package cn.jalvetix.moviefinder.alipay;

/**
 * 提供支付宝Activity调用常量
 *
 */
public final class AlixId {
	
	/*基础ID*/
	public static final int BASE_ID = 0;
	/*支付请求ID*/
	public static final int RQF_PAY = BASE_ID+1;
	/*检测安全支付服务及激活请求ID*/
	public static final int RQF_INSTALL_CHECK = BASE_ID+2;
}
