/*
 * Carries a deadline lookup result as two strings, the end-of-purchase time and a message, stored
 * and returned through plain accessors with no parsing.
 */
package cn.jalvetix.moviefinder.model.parser.adapter;

/**
 * 电影票购票截止时间查询
 */
public class EndBuyTimeAdapter extends DefaultBasicAdapter {
	
	/**
	 * 购票截止时间字符串
	 */
	private String endBuyTimePassed;
	public String getEndBuyTimePassed() {
		return endBuyTimePassed;
	}
	public void setEndBuyTimePassed(String endBuyTimePassed) {
		this.endBuyTimePassed = endBuyTimePassed;
	}
	
	private String message;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
