/*
 * Holds a reply laid out as a tree read through Gson: msg, resp and a list of Lstdata, where each
 * Lstdata has colid, approve_flag and two lists, Listold and Listnew. Listold and Listnew carry
 * the same eleven values under keys prefixed o and n, and only Listnew adds a list of listimg
 * image records. All values are Strings taken as sent, and every level is Serializable, so the
 * whole tree can go through Java serialization together. Nothing here compares or merges the old
 * and new entries; that is left to callers.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PendingCommitment implements Serializable {

    /**
     * Null, not empty, when lstdata is absent from the JSON.
     */
    @SerializedName("lstdata")
    private List<Lstdata> lstdata;

    @SerializedName("msg")
    private String msg;

    @SerializedName("resp")
    private String resp;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Lstdata> getLstdata() {
        return lstdata;
    }

    public void setLstdata(List<Lstdata> lstdata) {
        this.lstdata = lstdata;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    /**
     * Inner class of PendingCommitment, with Listold, Listnew and listimg nested as inner classes
     * below it, so each instance holds hidden references up the chain; building one by hand needs
     * an enclosing object at each level, e.g. commitment.new Lstdata() and then lstdata.new
     * Listold().
     */
    public class Lstdata implements Serializable {

        /**
         * These fields are public as well as having accessors, so callers may write them directly
         * and bypass the setters; the setters add no checks either way.
         */
        @SerializedName("listnew")
        public List<Listnew> listnew;

        /**
         * listold and listnew are separate lists with no enforced pairing: nothing checks that
         * they have the same length or line up by index.
         */
        @SerializedName("listold")
        public List<Listold> listold;

        /**
         * colid is only stored as text; nothing here ties it to the order ids inside listold or
         * listnew.
         */
        @SerializedName("colid")
        public String colid;

        @SerializedName("approve_flag")
        public String approve_flag;

        public List<Listnew> getListnew() {
            return listnew;
        }

        public void setListnew(List<Listnew> listnew) {
            this.listnew = listnew;
        }

        public List<Listold> getListold() {
            return listold;
        }

        public void setListold(List<Listold> listold) {
            this.listold = listold;
        }

        public String getColid() {
            return colid;
        }

        public void setColid(String colid) {
            this.colid = colid;
        }

        public String getApprove_flag() {
            return approve_flag;
        }

        public void setApprove_flag(String approve_flag) {
            this.approve_flag = approve_flag;
        }


        /**
         * Holds one o-prefixed entry; its keys mirror Listnew's with o in place of n, so adding a
         * key to one side leaves the other without it unless both are edited.
         */
        public class Listold implements Serializable {

            @SerializedName("opayturm")
            private String opayturm;

            @SerializedName("osapcollection")
            private String osapcollection;

            /**
             * The JSON key opaymnet_flag must be kept exactly as written; the getter and setter
             * names follow the same spelling.
             */
            @SerializedName("opaymnet_flag")
            private String opaymnet_flag;

            @SerializedName("ohedtxt")
            private String ohedtxt;

            /**
             * The mixed-case key oSFAS_OrderId gives accessors named getoSFAS_OrderId and
             * setoSFAS_OrderId, with a lower-case o after get and set.
             */
            @SerializedName("oSFAS_OrderId")
            private String oSFAS_OrderId;

            @SerializedName("otsinm")
            private String otsinm;

            @SerializedName("oschnm")
            private String oschnm;

            @SerializedName("oschid")
            private String oschid;

            @SerializedName("oremark")
            private String oremark;

            /**
             * oamount and ocoldate stay raw text; any numeric or date parsing is left to callers.
             */
            @SerializedName("oamount")
            private String oamount;

            @SerializedName("ocoldate")
            private String ocoldate;


            public String getOpaymnet_flag() {
                return opaymnet_flag;
            }

            public void setOpaymnet_flag(String opaymnet_flag) {
                this.opaymnet_flag = opaymnet_flag;
            }

            public String getoSFAS_OrderId() {
                return oSFAS_OrderId;
            }

            public void setoSFAS_OrderId(String oSFAS_OrderId) {
                this.oSFAS_OrderId = oSFAS_OrderId;
            }

            public String getOsapcollection() {
                return osapcollection;
            }

            public void setOsapcollection(String osapcollection) {
                this.osapcollection = osapcollection;
            }

            public String getOpayturm() {
                return opayturm;
            }

            public void setOpayturm(String opayturm) {
                this.opayturm = opayturm;
            }

            public String getOhedtxt() {
                return ohedtxt;
            }

            public void setOhedtxt(String ohedtxt) {
                this.ohedtxt = ohedtxt;
            }

            public String getOtsinm() {
                return otsinm;
            }

            public void setOtsinm(String otsinm) {
                this.otsinm = otsinm;
            }

            public String getOschnm() {
                return oschnm;
            }

            public void setOschnm(String oschnm) {
                this.oschnm = oschnm;
            }

            public String getOschid() {
                return oschid;
            }

            public void setOschid(String oschid) {
                this.oschid = oschid;
            }

            public String getOremark() {
                return oremark;
            }

            public void setOremark(String oremark) {
                this.oremark = oremark;
            }

            public String getOamount() {
                return oamount;
            }

            public void setOamount(String oamount) {
                this.oamount = oamount;
            }

            public String getOcoldate() {
                return ocoldate;
            }

            public void setOcoldate(String ocoldate) {
                this.ocoldate = ocoldate;
            }

        }

        /**
         * The n-prefixed counterpart of Listold, with the added listimg list of attached images.
         */
        public class Listnew implements Serializable {

            /**
             * Public like the fields of Lstdata, and null when the JSON omits listimg.
             */
            @SerializedName("listimg")
            public List<listimg> listimg;

            @SerializedName("nsapcollection")
            private String nsapcollection;

            @SerializedName("npaymnet_flag")
            private String npaymnet_flag;

            @SerializedName("npayturm")
            private String npayturm;

            @SerializedName("nhedtxt")
            private String nhedtxt;

            /**
             * nSFAS_OrderId likewise yields getnSFAS_OrderId and setnSFAS_OrderId.
             */
            @SerializedName("nSFAS_OrderId")
            private String nSFAS_OrderId;

            @SerializedName("ntsinm")
            private String ntsinm;

            @SerializedName("nschnm")
            private String nschnm;

            @SerializedName("nschid")
            private String nschid;

            @SerializedName("nremark")
            private String nremark;

            @SerializedName("namount")
            private String namount;

            @SerializedName("ncoldate")
            private String ncoldate;


            public String getNpaymnet_flag() {
                return npaymnet_flag;
            }

            public void setNpaymnet_flag(String npaymnet_flag) {
                this.npaymnet_flag = npaymnet_flag;
            }

            public String getnSFAS_OrderId() {
                return nSFAS_OrderId;
            }

            public void setnSFAS_OrderId(String nSFAS_OrderId) {
                this.nSFAS_OrderId = nSFAS_OrderId;
            }

            public String getNsapcollection() {
                return nsapcollection;
            }

            public void setNsapcollection(String nsapcollection) {
                this.nsapcollection = nsapcollection;
            }

            public String getNpayturm() {
                return npayturm;
            }

            public void setNpayturm(String npayturm) {
                this.npayturm = npayturm;
            }

            public String getNhedtxt() {
                return nhedtxt;
            }

            public void setNhedtxt(String nhedtxt) {
                this.nhedtxt = nhedtxt;
            }

            public String getNtsinm() {
                return ntsinm;
            }

            public void setNtsinm(String ntsinm) {
                this.ntsinm = ntsinm;
            }

            public String getNschnm() {
                return nschnm;
            }

            public void setNschnm(String nschnm) {
                this.nschnm = nschnm;
            }

            public String getNschid() {
                return nschid;
            }

            public void setNschid(String nschid) {
                this.nschid = nschid;
            }

            public String getNremark() {
                return nremark;
            }

            public void setNremark(String nremark) {
                this.nremark = nremark;
            }

            public String getNamount() {
                return namount;
            }

            public void setNamount(String namount) {
                this.namount = namount;
            }

            public String getNcoldate() {
                return ncoldate;
            }

            public void setNcoldate(String ncoldate) {
                this.ncoldate = ncoldate;
            }

            public List<listimg> getListimg() {
                return listimg;
            }

            /**
             * Stores the given list reference itself with no copy, so later changes to that list
             * show through getListimg.
             */
            public void setListimg(List<listimg> listimg) {
                this.listimg = listimg;
            }

            /**
             * This lower-case class name is spelled the same as the listimg field above; in
             * List<listimg> it names this type, while this.listimg names the field, because Java
             * keeps type and field names apart.
             */
            public class listimg implements Serializable {

                /**
                 * The key imgId differs from PO_imgId in OrderListing.Listimg, so neither image
                 * class reads the other's id from the same JSON.
                 */
                @SerializedName("imgId")
                private String imgId;

                @SerializedName("imagepath")
                private String imagepath;

                @SerializedName("imagename")
                private String imagename;

                public String getImagename() {
                    return imagename;
                }

                public void setImagename(String imagename) {
                    this.imagename = imagename;
                }


                public String getImgId() {
                    return imgId;
                }

                public void setImgId(String imgId) {
                    this.imgId = imgId;
                }


                public String getImagepath() {
                    return imagepath;
                }

                public void setImagepath(String imagepath) {
                    this.imagepath = imagepath;
                }

            }
        }

    }
}
