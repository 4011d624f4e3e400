/*
 * Holds approval counts that Gson reads from JSON, with a month count and an all-time count for
 * each of five request kinds (demo, normal, renewal, servicekey and changereq), plus a resp value
 * from the same object. The counts stay strings, so values such as "12" or "" both load without
 * error, and the caller must parse them before doing any arithmetic. Nothing ties a month count to
 * its all-time count, so a month value larger than the all-time value is stored as given.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

public class ApporvCount
{
    /**
     * Each SerializedName value repeats its field name, which pins the JSON key apart from the
     * Java name: renaming the field keeps the same wire format as long as the annotation string
     * stays the same.
     */
    @SerializedName("demo_monthcount")
    private String demo_monthcount;
    @SerializedName("demo_allcount")
    private String demo_allcount;
    @SerializedName("normal_monthcount")
    private String normal_monthcount;
    @SerializedName("normal_allcount")
    private String normal_allcount;
    @SerializedName("renewal_monthcount")
    private String renewal_monthcount;
    @SerializedName("renewal_allcount")
    private String renewal_allcount;
    @SerializedName("servicekey_monthcount")
    private String servicekey_monthcount;
    @SerializedName("servicekey_allcount")
    private String servicekey_allcount;
    @SerializedName("changereq_monthcount")
    private String changereq_monthcount;
    @SerializedName("changereq_allcount")
    private String changereq_allcount;
    /**
     * resp is a separate key in the same object, and whatever text it holds is kept as it is, with
     * no count cleared or checked against it.
     */
    @SerializedName("resp")
    private String resp;

    public String getChangereq_allcount()
    {
        return changereq_allcount;
    }

    public void setChangereq_allcount(String changereq_allcount)
    {
        this.changereq_allcount = changereq_allcount;
    }

    public String getChangereq_monthcount()
    {
        return changereq_monthcount;
    }

    public void setChangereq_monthcount(String changereq_monthcount)
    {
        this.changereq_monthcount = changereq_monthcount;
    }

    public String getServicekey_allcount()
    {
        return servicekey_allcount;
    }

    public void setServicekey_allcount(String servicekey_allcount)
    {
        this.servicekey_allcount = servicekey_allcount;
    }

    public String getServicekey_monthcount()
    {
        return servicekey_monthcount;
    }

    public void setServicekey_monthcount(String servicekey_monthcount)
    {
        this.servicekey_monthcount = servicekey_monthcount;
    }

    public String getRenewal_allcount()
    {
        return renewal_allcount;
    }

    public void setRenewal_allcount(String renewal_allcount)
    {
        this.renewal_allcount = renewal_allcount;
    }

    public String getRenewal_monthcount()
    {
        return renewal_monthcount;
    }

    public void setRenewal_monthcount(String renewal_monthcount)
    {
        this.renewal_monthcount = renewal_monthcount;
    }

    public String getNormal_allcount()
    {
        return normal_allcount;
    }

    public void setNormal_allcount(String normal_allcount)
    {
        this.normal_allcount = normal_allcount;
    }

    public String getNormal_monthcount()
    {
        return normal_monthcount;
    }

    public void setNormal_monthcount(String normal_monthcount)
    {
        this.normal_monthcount = normal_monthcount;
    }

    public String getDemo_allcount()
    {
        return demo_allcount;
    }

    public void setDemo_allcount(String demo_allcount)
    {
        this.demo_allcount = demo_allcount;
    }

    public String getDemo_monthcount()
    {
        return demo_monthcount;
    }

    public void setDemo_monthcount(String demo_monthcount)
    {
        this.demo_monthcount = demo_monthcount;
    }

    /**
     * Returns null when the payload had no resp key, because Gson leaves absent fields unset.
     */
    public String getResp()
    {
        return resp;
    }

    public void setResp(String resp)
    {
        this.resp = resp;
    }
}
