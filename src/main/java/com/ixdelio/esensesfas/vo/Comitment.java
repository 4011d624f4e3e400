/*
 * Holds one collection entry as a flat object that Gson reads from JSON, using the same keys as
 * CollectionList.Listsch except listimg and mapping_done. Unlike those list item classes, it does
 * not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException. Every field is a String that starts as null and is returned exactly as
 * it was set.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

public class Comitment
{
    /**
     * The JSON keys are the annotation strings, and amount and coldate are kept as text, so any
     * numeric or date handling is done by the caller.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("coldate")
    private String coldate;
    @SerializedName("colid")
    private String colid;
    @SerializedName("schid")
    private String schid;
    @SerializedName("schnm")
    private String schnm;

    @SerializedName("tsinm")
    private String tsinm;
    @SerializedName("hedtxt")
    private String hedtxt;
    @SerializedName("payturm")
    private String payturm;
    @SerializedName("sapcollection")
    private String sapcollection;

    /**
     * Returns null if the payload lacked paymnet_flag, because no default value is filled in.
     */
    public String getPaymnet_flag()
    {
        return paymnet_flag;
    }

    public void setPaymnet_flag(String paymnet_flag)
    {
        this.paymnet_flag = paymnet_flag;
    }

    public String getSFAS_OrderId()
    {
        return SFAS_OrderId;
    }

    public void setSFAS_OrderId(String SFAS_OrderId)
    {
        this.SFAS_OrderId = SFAS_OrderId;
    }

    /**
     * SFAS_OrderId, remark and paymnet_flag are declared after some of the accessors, and
     * declaration order has no effect on how Gson maps them.
     */
    @SerializedName("SFAS_OrderId")

    private String SFAS_OrderId;
    @SerializedName("remark")
    private String remark;
    @SerializedName("paymnet_flag")

    private String paymnet_flag;

    public String getSapcollection()
    {
        return sapcollection;
    }

    public void setSapcollection(String sapcollection)
    {
        this.sapcollection = sapcollection;
    }

    public String getPayturm()
    {
        return payturm;
    }

    public void setPayturm(String payturm)
    {
        this.payturm = payturm;
    }

    public String getHedtxt()
    {
        return hedtxt;
    }

    public void setHedtxt(String hedtxt)
    {
        this.hedtxt = hedtxt;
    }

    public String getTsinm()
    {
        return tsinm;
    }

    public void setTsinm(String tsinm)
    {
        this.tsinm = tsinm;
    }

    public String getSchnm()
    {
        return schnm;
    }

    public void setSchnm(String schnm)
    {
        this.schnm = schnm;
    }

    public String getSchid()
    {
        return schid;
    }

    public void setSchid(String schid)
    {
        this.schid = schid;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getAmount()
    {
        return amount;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public String getColdate()
    {
        return coldate;
    }

    public void setColdate(String coldate)
    {
        this.coldate = coldate;
    }

    public String getColid()
    {
        return colid;
    }

    public void setColid(String colid)
    {
        this.colid = colid;
    }
}
