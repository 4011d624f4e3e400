/*
 * Models a collection record exchanged as JSON through Gson, with identifying strings schid,
 * colid, un and req, a listcoldetail array of Listcoldetail payment rows, and a listimg array.
 * Each Listcoldetail row carries cheque, bank, amount, date and flag values under upper-case keys,
 * plus its own listimage array of ImageObject. The outer class and both nested types implement
 * Serializable, so the tree can go through Java serialization only if every element type inside
 * the lists is serializable too. Getters return the stored references, so any list they hand out
 * is the live one.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Commitment implements Serializable
{
    @SerializedName("schid")
    private String schid;
    @SerializedName("colid")
    private String colid;
    /**
     * un is carried as a plain string next to schid and colid, and nothing here checks it or
     * derives it from them.
     */
    @SerializedName("un")
    private String un;

    public List<Listcoldetail> getListcoldetail()
    {
        return listcoldetail;
    }

    public void setListcoldetail(List<Listcoldetail> listcoldetail)
    {
        this.listcoldetail = listcoldetail;
    }

    /**
     * This list is null when the key is absent and empty for an empty array, and CommitmentItem
     * stores elements of this same Listcoldetail type.
     */
    @SerializedName("listcoldetail")
    private List<Listcoldetail> listcoldetail;

    /**
     * The elements are typed OrderListing.Listimg, not the Listimg class nested below, so Gson
     * fills them using the fields of that type.
     */
    @SerializedName("listimg")
    private List<OrderListing.Listimg> listimg;

    @SerializedName("req")
    private String req;

    public String getSchid()
    {
        return schid;
    }

    public void setSchid(String schid)
    {
        this.schid = schid;
    }


    public String getColid()
    {
        return colid;
    }

    public void setColid(String colid)
    {
        this.colid = colid;
    }

    public String getUn()
    {
        return un;
    }

    public void setUn(String un)
    {
        this.un = un;
    }

    public String getReq()
    {
        return req;
    }

    public void setReq(String req)
    {
        this.req = req;
    }

    /**
     * Listimg is a non-static inner class, so each instance is bound to an enclosing Commitment,
     * and Java serialization of one also writes that outer object.
     */
    public class Listimg implements Serializable
    {
        public String getPO_imgId() {
            return PO_imgId;
        }

        public void setPO_imgId(String PO_imgId) {
            this.PO_imgId = PO_imgId;
        }

        /**
         * PO_imgId is read from its own key, alongside imagepath and imagename.
         */
        @SerializedName("PO_imgId")
        private String PO_imgId;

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
    /**
     * Listcoldetail is static, so its rows can be created and serialized without a Commitment
     * instance, and CommitmentItem reuses this type for its list.
     */
    public static class Listcoldetail implements Serializable
    {
        public String getUUSER()
        {
            return UUSER;
        }

        public void setUUSER(String UUSER)
        {
            this.UUSER = UUSER;
        }

        /**
         * These keys are upper-case and must match the payload letter for letter, because Gson
         * compares SerializedName values case-sensitively, and a key that differs leaves the field
         * null.
         */
        @SerializedName("UUSER")
        private String UUSER;
        public String getSAPDOCUMENTNO()
        {
            return SAPDOCUMENTNO;
        }

        public void setSAPDOCUMENTNO(String SAPDOCUMENTNO)
        {
            this.SAPDOCUMENTNO = SAPDOCUMENTNO;
        }

        @SerializedName("SAPDOCUMENTNO")
        private String SAPDOCUMENTNO;



        public String getFLAGSAP()
        {
            return FLAGSAP;
        }

        public void setFLAGSAP(String FLAGSAP)
        {
            this.FLAGSAP = FLAGSAP;
        }

        @SerializedName("FLAGSAP")
        private String FLAGSAP;
        public String getPAYMENT_FLAG()
        {
            return PAYMENT_FLAG;
        }

        public void setPAYMENT_FLAG(String PAYMENT_FLAG)
        {
            this.PAYMENT_FLAG = PAYMENT_FLAG;
        }

        @SerializedName("PAYMENT_FLAG")
        private String PAYMENT_FLAG;

        @SerializedName("SFAS_PROD_ORDER_ID")
        private String SFAS_PROD_ORDER_ID;

        public String getSFAS_PROD_ORDER_ID()
        {
            return SFAS_PROD_ORDER_ID;
        }

        public void setSFAS_PROD_ORDER_ID(String SFAS_PROD_ORDER_ID)
        {
            this.SFAS_PROD_ORDER_ID = SFAS_PROD_ORDER_ID;
        }

        @SerializedName("BANKBRANCH")
        private String BANKBRANCH;
        @SerializedName("BANKNAME")
        private String BANKNAME;
        @SerializedName("CHEQUEDATE")
        private String CHEQUEDATE;
        @SerializedName("CHEQUENO")
        private String CHEQUENO;
        @SerializedName("PAYTURM")
        private String PAYTURM;
        @SerializedName("REMARK")
        private String REMARK;
        @SerializedName("AMOUNT")

        private String AMOUNT;
        @SerializedName("COLDATE")
        private String COLDATE;

        /**
         * The field is declared as ArrayList rather than List, so Gson creates an ArrayList for it
         * and the setter accepts only that type. Under Java serialization, each ImageObject in the
         * list must itself be Serializable, or writing fails with NotSerializableException.
         */
        @SerializedName("listimage")

        private ArrayList<ImageObject> listimage;

        public String getBANKBRANCH()
        {
            return BANKBRANCH;
        }

        public void setBANKBRANCH(String BANKBRANCH)
        {
            this.BANKBRANCH = BANKBRANCH;
        }

        public String getBANKNAME()
        {
            return BANKNAME;
        }

        public void setBANKNAME(String BANKNAME)
        {
            this.BANKNAME = BANKNAME;
        }

        public String getCHEQUEDATE()
        {
            return CHEQUEDATE;
        }

        public void setCHEQUEDATE(String CHEQUEDATE)
        {
            this.CHEQUEDATE = CHEQUEDATE;
        }

        public String getCHEQUENO()
        {
            return CHEQUENO;
        }

        public void setCHEQUENO(String CHEQUENO)
        {
            this.CHEQUENO = CHEQUENO;
        }

        public String getPAYTURM()
        {
            return PAYTURM;
        }

        public void setPAYTURM(String PAYTURM)
        {
            this.PAYTURM = PAYTURM;
        }

        public String getREMARK()
        {
            return REMARK;
        }

        public void setREMARK(String REMARK)
        {
            this.REMARK = REMARK;
        }

        public String getAMOUNT()
        {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT)
        {
            this.AMOUNT = AMOUNT;
        }

        public String getCOLDATE()
        {
            return COLDATE;
        }

        public void setCOLDATE(String COLDATE)
        {
            this.COLDATE = COLDATE;
        }

        public ArrayList<ImageObject> getListimage() {
            return listimage;
        }

        public void setListimage(ArrayList<ImageObject> listimage) {
            this.listimage = listimage;
        }
    }
}
