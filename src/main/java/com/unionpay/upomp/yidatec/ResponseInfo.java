/*
 * Holds one title, body and content group filled by ResponseParser; title and body start empty,
 * while content starts null.
 */
package com.unionpay.upomp.yidatec;

/**
 * 响应信息
 *
 */
public final class ResponseInfo {
	
	private ResponseParser owner;
	public String title;
	public String body;
	public String content;

	public ResponseInfo(ResponseParser owner) {
		this.owner = owner;
		this.title = "";
		this.body = "";
	}

}
