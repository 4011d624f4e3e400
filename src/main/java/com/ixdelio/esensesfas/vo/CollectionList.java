/*
 * Models a JSON response of collection entries that Gson parses into top-level resp and msg
 * strings and a listsch array of Listsch items, each of which can carry its own listimg array of
 * Listimg objects. Data moves one way, from the parsed tree to callers who read it through the
 * getters, and no method here validates, sorts or copies anything. The outer class and both nested
 * types implement Serializable, so the whole tree can be written with Java serialization when the
 * lists it holds are serializable.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollectionList implements Serializable
{
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Holds the list that Gson built, which is null when the key is absent and an empty list for
     * an empty JSON array, so callers must check for both.
     */
    @SerializedName("listsch")
    private List<Listsch> listsch;

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    /**
     * Returns the live list, so adding or removing items through the returned reference changes
     * this object's contents.
     */
    public List<Listsch> getListsch()
    {
        return listsch;
    }

    public void setListsch(List<Listsch> listsch)
    {
        this.listsch = listsch;
    }

    public String getResp()
    {
        return resp;
    }

    public void setResp(String resp)
    {
        this.resp = resp;
    }

    /**
     * Listsch is a non-static inner class, so every instance holds a reference to an enclosing
     * CollectionList, and Java serialization of a Listsch also writes that outer object.
     */
    public class Listsch implements Serializable
    {
        /**
         * The JSON keys are the annotation strings, not the field names, so changing a string such
         * as paymnet_flag or payturm changes which payload value fills the field.
         */
        @SerializedName("paymnet_flag")
        private String paymnet_flag;
        @SerializedName("remark")
        private String remark;
        @SerializedName("coldate")
        private String coldate;
        @SerializedName("amount")
        private String amount;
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

        @SerializedName("SFAS_OrderId")

        private String SFAS_OrderId;

        public List<Listimg> getListimg()
        {
            return listimg;
        }

        public void setListimg(List<Listimg> listimg)
        {
            this.listimg = listimg;
        }

        /**
         * The elements are the static nested Listimg declared below, so image entries can be built
         * without a CollectionList instance.
         */
        @SerializedName("listimg")
        private List<Listimg> listimg;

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
        /**
         * mapping_done is kept as a string like the other flags, and no method here interprets or
         * checks its value.
         */
        @SerializedName("mapping_done")
        private String mapping_done;

        public String getMapping_done()
        {
            return mapping_done;
        }

        public void setMapping_done(String mapping_done)
        {
            this.mapping_done = mapping_done;
        }
    }
    /**
     * Unlike Listsch, this class is static and needs no enclosing instance; it holds only an image
     * path and an image name, each read from its own key.
     */
    public static class Listimg implements Serializable
    {
        public String getImagepath()
        {
            return imagepath;
        }

        public void setImagepath(String imagepath)
        {
            this.imagepath = imagepath;
        }

        public String getImagename()
        {
            return imagename;
        }

        public void setImagename(String imagename)
        {
            this.imagename = imagename;
        }

        @SerializedName("imagepath")

        private String imagepath;
        @SerializedName("imagename")

        private String imagename;

    }

}
