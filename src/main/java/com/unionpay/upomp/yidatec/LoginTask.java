/*
 * Login dispatcher: start builds an IntentKeys request from the account, password and code plus
 * three empty last-status strings and sends it; onResponse then hands that request to the
 * listener.
 */
package com.unionpay.upomp.yidatec;

public final class LoginTask extends NetDispatcher {
	
	private IntentKeys request = null;
	private LoginErrorListener listener;
	
	private String lastResult = "";
	private String lastError = "";
	private String lastStatus = "";
	
	private String account;
	private String password;
	private String code;

	public LoginTask(LoginErrorListener login, String account,
			String password, String code) {
		super(login);
		this.listener = login;
		this.account = account;
		this.password = password;
		this.code = code;
	}

	public final void start() {
		this.request = new IntentKeys(this, this.account, this.password, this.code, this.lastResult, this.lastError, this.lastStatus);
		execute(this.request);
	}
	
	@Override
	protected final void onResponse(UserSession p) {
		// Afterwards the request and credentials are cleared, so a second start would send null
		// credentials.
		this.listener.onResult(this.request);
		this.request = null;
		this.account = null;
		this.password = null;
		this.code = null;
	}
}
