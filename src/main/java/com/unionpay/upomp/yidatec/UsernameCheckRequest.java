/*
 * Dispatches a username check. onResponse ignores its argument and passes the public cardRequest
 * field, which callers must set beforehand, to onCardResult.
 */
package com.unionpay.upomp.yidatec;

public final class UsernameCheckRequest extends NetDispatcher
{
	public String cardName = "";
	public String cardType = "";
	public String cardNumber;
	public UsernameCheckRequest(UsernameCheckListener listener, String cardNum)
	{
		super(listener);
		mListener = listener;
		cardNumber = cardNum;
	}
	@Override
	protected final void onResponse(UserSession response)
	{
		mListener.onCardResult(cardRequest);
	}
	
	private UsernameCheckListener mListener;
	public UsernameCheckResult cardRequest;
}
