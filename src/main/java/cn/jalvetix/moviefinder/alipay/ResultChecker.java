package cn.jalvetix.moviefinder.alipay;

/**
 * 读取支付结果字符串 resultStatus={..};memo={..};result={..} 中 result 的 success 值
 *
 */
public class ResultChecker {

	String mContent;

	public ResultChecker(String content) {
		mContent = content;
	}

	/** "true" when the result's order string says success="true", else "false". */
	public String getSuccess() {
		String key = "result={";
		int start = mContent.indexOf(key);
		int end = mContent.lastIndexOf('}');
		if (start < 0 || end < start + key.length()) {
			return "false";
		}
		for (String pair : mContent.substring(start + key.length(), end).split("&")) {
			if (pair.startsWith("success=")) {
				return "\"true\"".equals(pair.substring("success=".length())) ? "true" : "false";
			}
		}
		return "false";
	}
}
