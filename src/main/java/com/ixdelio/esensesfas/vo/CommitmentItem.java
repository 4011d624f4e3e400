/*
 * Holds the same collection record as Commitment, with schid, colid, un, req and a listcoldetail
 * array, but without an image list. Its listcoldetail field is typed Commitment.Listcoldetail, so
 * the rows parsed into it also carry listimage and the other keys of that class. It also declares
 * its own static Listcoldetail with the same upper-case keys except listimage, but the list field
 * does not use that class as its element type. Code that builds rows for this class therefore has
 * to create Commitment.Listcoldetail objects.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommitmentItem implements Serializable
{
    @SerializedName("schid")
    private String schid;
    @SerializedName("colid")
    private String colid;
    @SerializedName("un")
    private String un;

    /**
     * Returns the stored list itself, so callers that add rows change this object, and the result
     * is null if the key was missing.
     */
    public List<Commitment.Listcoldetail> getListcoldetail()
    {
        return listcoldetail;
    }

    public void setListcoldetail(List<Commitment.Listcoldetail> listcoldetail)
    {
        this.listcoldetail = listcoldetail;
    }

    /**
     * Gson reads each element of the listcoldetail array into a Commitment.Listcoldetail, so any
     * per-row listimage in the payload is kept here as well.
     */
    @SerializedName("listcoldetail")
    private List<Commitment.Listcoldetail> listcoldetail;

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
     * This class is static and Serializable, with the same fields and keys as
     * Commitment.Listcoldetail except listimage, and its instances cannot be added to
     * listcoldetail above because the element types differ.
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
         * UUSER and the other keys below are upper-case and matched exactly, so a lower-case key
         * in the payload leaves the field null.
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

        /**
         * Bank, cheque, amount and date values are stored as text with no format check, so each
         * arrives exactly as the payload spells it.
         */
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

        /**
         * Like the other getters, this returns null until the setter runs or Gson fills COLDATE
         * from the payload.
         */
        public String getCOLDATE()
        {
            return COLDATE;
        }

        public void setCOLDATE(String COLDATE)
        {
            this.COLDATE = COLDATE;
        }
    }
}
