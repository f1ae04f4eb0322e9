/*
 * A Serializable holder for one bank card, filled field by field by CardListResponse while it
 * parses and read by CardListAdapter to build each row's text. Most strings start as "", so their
 * getters return empty text rather than null until set; cardLabel and extraInfo start as null. A
 * defaultFlag of 1 marks the default card, and selected chooses the highlighted row background.
 */
package com.unionpay.upomp.yidatec;

import java.io.Serializable;

public final class BankCardInfo implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -8265577982777865928L;
    private String remark = "";
    private String cardCode = "";
    private String cardType = "";
    private String cardExpiry = "";
    /**
     * Holds the masked prefix that the adapter places at the start of the row text.
     */
    private String cardMask = "";
    private String cardNumber = "";
    private String bankName = "";
    /**
     * The adapter treats 1 as the default card; the parser stores 0 when the tag text is blank.
     */
    private int defaultFlag;
    private String cardAlias = "";
    private String cardLabel;
    private boolean enabled;
    /**
     * CardListAdapter reads this flag to choose the highlighted row background.
     */
    private boolean selected;
    private String idNumber = "";
    private String cardHolder = "";
    private String bankCode = "";
    private String extraInfo;
    private String phone = "";
    private String userId = "";
    private String bindId = "";
    private String status = "";
    private int agreement;

    public final String getPhone()
    {
        return phone;
    }

    public final void setPhone(String value)
    {
        phone = value;
    }

    public final String getCardHolder()
    {
        return cardHolder;
    }

    public final void setCardHolder(String value)
    {
        cardHolder = value;
    }

    public final String getBankCode()
    {
        return bankCode;
    }

    public final void setBankCode(String value)
    {
        bankCode = value;
    }

    public final String getIdNumber()
    {
        return idNumber;
    }

    public final void setIdNumber(String value)
    {
        idNumber = value;
    }

    public final void setExtraInfo(String value)
    {
        extraInfo = value;
    }

    public final String getCardAlias()
    {
        return cardAlias;
    }

    public final void setCardAlias(String value)
    {
        cardAlias = value;
    }

    public final String getCardLabel()
    {
        return cardLabel;
    }

    public final void setCardLabel(String value)
    {
        cardLabel = value;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void setEnabled(boolean value)
    {
        enabled = value;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final void setSelected(boolean value)
    {
        selected = value;
    }

    /**
     * These two accessors work on cardCode, the value parsed from cardCodeTag, and not on the
     * bankCode field.
     */
    public final void setBankCodeValue(String value)
    {
        cardCode = value;
    }

    public final String getBankCodeValue()
    {
        return cardCode;
    }

    public final void setCardType(String value)
    {
        cardType = value;
    }

    public final String getCardType()
    {
        return cardType;
    }

    public final void setCardExpiry(String value)
    {
        cardExpiry = value;
    }

    public final String getMaskedPrefix()
    {
        return cardMask;
    }

    public final void setMaskedPrefix(String value)
    {
        cardMask = value;
    }

    public final String getCardNumber()
    {
        return cardNumber;
    }

    public final void setCardNumber(String value)
    {
        cardNumber = value;
    }

    public final String getBankName()
    {
        return bankName;
    }

    public final void setBankName(String value)
    {
        bankName = value;
    }

    public final int getDefaultFlag()
    {
        return defaultFlag;
    }

    public final void setDefaultFlag(int value)
    {
        defaultFlag = value;
    }

    public final String getRemark()
    {
        return remark;
    }

    public final void setRemark(String value)
    {
        remark = value;
    }

    /**
     * Sets to null the seven values that the card-list parser fills; phone, holder, id number,
     * bank code, alias, label and the flags keep their values.
     */
    public final void clearSensitiveData()
    {
        remark = null;
        cardCode = null;
        cardType = null;
        cardExpiry = null;
        cardMask = null;
        cardNumber = null;
        bankName = null;
    }

    public final String getUserId()
    {
        return userId;
    }

    public final void setUserId(String value)
    {
        userId = value;
    }

    public final String getBindId()
    {
        return bindId;
    }

    public final void setBindId(String value)
    {
        bindId = value;
    }

    /**
     * The bind type ("00" debit, "01" credit) that the bind request sends as its status.
     */
    public final void setBindType(String value)
    {
        status = value;
    }

    public final String getStatus()
    {
        return status;
    }

    public final String getExtra()
    {
        return extraInfo;
    }

    public final void setAgreement(int value)
    {
        agreement = value;
    }
}
