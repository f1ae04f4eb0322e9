/*
 * Network task for a profile request that keeps the ProfileData and hands the finished request to
 * its XmlResponseCallback.
 */
package com.unionpay.upomp.yidatec;

public final class ProfileXmlTask extends NetDispatcher {
    private XmlResponseCallback owner;
    public ProfileXmlRequest req = null;
    public ProfileData requestData;

    public ProfileXmlTask(XmlResponseCallback xmlResponseCallback, ProfileData profileData) {
        super(xmlResponseCallback);
        this.owner = xmlResponseCallback;
        this.requestData = profileData;
    }

    @Override // com.unionpay.upomp.yidatec.NetDispatcher
    protected final void onResponse(UserSession userSession) {
        // The req field, not the argument, is forwarded and then cleared, so req must be set
        // before the reply arrives.
        this.owner.onResponse(this.req);
        this.req = null;
    }
}
