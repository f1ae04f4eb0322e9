package com.unionpay.upomp.yidatec;

/**
 * 绑定银行卡获取动态口令的网络交易。
 **/
public final class BindCardTask extends NetDispatcher {

	private BindCardCallback callback;

	BankCardInfo info;
	BindCardSmsRequest request;

	/** 绑定银行卡获取动态口令任务 */
	public BindCardTask(BindCardCallback callback, BankCardInfo info) {
		super(callback);
		this.callback = callback;
		this.info = info;
	}

	@Override
	protected final void onResponse(UserSession res) {
		callback.onSuccess2(request);
	}

  /*
   * Network task for binding a card (BindCardInfoRequest). It holds the callback and the card.
   * When the dispatcher reports a response, it hands its result field to the callback and then
   * sets that field to null, so a later call passes null.
   */
  public static final class Bind extends NetDispatcher
  {
    private ResultCallback callback;
    public BankCardInfo card;
    public BindCardInfoRequest result;

    public Bind(ResultCallback resultCallback, BankCardInfo cardInfo)
    {
      super(resultCallback);
      this.callback = resultCallback;
      this.card = cardInfo;
    }

    @Override
    protected final void onResponse(UserSession session)
    {
      this.callback.onResult(this.result);
      this.result = null;
    }
  }
}
