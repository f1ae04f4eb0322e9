/*
 * Network task for a registration request that keeps the RegisterData and hands the finished
 * request to its ApiResultListener.
 */
package com.unionpay.upomp.yidatec;

public final class XmlRequestTask extends NetDispatcher {
    public String errorMessage = "";
    private ApiResultListener owner;
    public XmlRequestMessage req = null;
    public String resultCode = "";
    public RegisterData requestData;

    public XmlRequestTask(ApiResultListener apiResultListener, RegisterData registerData) {
        super(apiResultListener);
        this.owner = apiResultListener;
        this.requestData = registerData;
    }

    @Override // com.unionpay.upomp.yidatec.NetDispatcher
    protected final void onResponse(UserSession userSession) {
        // The req field, not the argument, is forwarded and then cleared; it must be set before
        // the reply arrives, or null is passed on.
        this.owner.onQueryResult(this.req);
        this.req = null;
    }
}
