package com.unionpay.upomp.yidatec;

public final class XmlRequestTask extends NetDispatcher {
    public String errorMessage = "";
    private RegisterResponseCallback owner;
    public XmlRequestMessage req = null;
    public String resultCode = "";
    public RegisterData requestData;

    public XmlRequestTask(RegisterResponseCallback registerResponseCallback, RegisterData registerData) {
        super(registerResponseCallback);
        this.owner = registerResponseCallback;
        this.requestData = registerData;
    }

    @Override // com.unionpay.upomp.yidatec.NetDispatcher
    protected final void onFinished(UserSession userSession) {
        this.owner.onResponse(this.req);
        this.req = null;
    }
}
