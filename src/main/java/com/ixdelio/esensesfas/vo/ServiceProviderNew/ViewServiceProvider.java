/*
 * Holds the parsed form of a JSON reply that carries a status string and a message, plus five
 * lists. Four of the lists hold brand, STD, sub and category ids, and the fifth holds school
 * product rows with start and end dates, two prices, a price type id, a Crs value, a product id
 * and a school code. Gson copies each JSON key named in an @SerializedName annotation into its
 * private field, so reading a reply needs only the getters. Every value stays a String, prices and
 * dates included, so turning them into numbers or dates is left to callers. Any list whose key is
 * absent stays null rather than empty.
 */
package com.ixdelio.esensesfas.vo.ServiceProviderNew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewServiceProvider {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Each entry of the four id lists wraps a single string, so a caller that wants plain ids must
     * map over the list. For example, a JSON array of two objects that each have a BrandId key
     * becomes two ListProductBrand objects.
     */
    @SerializedName("listProductBrand")
    private List<ListProductBrand> listProductBrand;
    @SerializedName("listProductSTD")
    private List<ListProductSTD> listProductSTD;
    @SerializedName("listProductSub")
    private List<ListProductSub> listProductSub;
    @SerializedName("listProductCat")
    private List<ListProductCat> listProductCat;
    /**
     * This field uses the ListSchoolProduct nested in this class, not the one in
     * Service_ProductList, even though both read the same JSON key and their fields differ.
     */
    @SerializedName("listSchoolProduct")
    private List<ListSchoolProduct> listSchoolProduct;

    public List<ListProductBrand> getListProductBrand() {
        return listProductBrand;
    }

    public void setListProductBrand(List<ListProductBrand> listProductBrand) {
        this.listProductBrand = listProductBrand;
    }

    public List<ListProductSTD> getListProductSTD() {
        return listProductSTD;
    }

    public void setListProductSTD(List<ListProductSTD> listProductSTD) {
        this.listProductSTD = listProductSTD;
    }

    public List<ListProductSub> getListProductSub() {
        return listProductSub;
    }

    public void setListProductSub(List<ListProductSub> listProductSub) {
        this.listProductSub = listProductSub;
    }

    public List<ListProductCat> getListProductCat() {
        return listProductCat;
    }

    public void setListProductCat(List<ListProductCat> listProductCat) {
        this.listProductCat = listProductCat;
    }

    public List<ListSchoolProduct> getListSchoolProduct() {
        return listSchoolProduct;
    }

    public void setListSchoolProduct(List<ListSchoolProduct> listSchoolProduct) {
        this.listSchoolProduct = listSchoolProduct;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each wrapper keeps its key's capitalized spelling in both the field name and the annotation;
     * only the annotation string has to match the JSON.
     */
    public static class ListProductBrand {
        @SerializedName("BrandId")
        private String BrandId;

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String BrandId) {
            this.BrandId = BrandId;
        }
    }

    public static class ListProductSTD {
        @SerializedName("STDId")
        private String STDId;

        public String getSTDId() {
            return STDId;
        }

        public void setSTDId(String STDId) {
            this.STDId = STDId;
        }
    }

    public static class ListProductSub {
        @SerializedName("SubId")
        private String SubId;

        public String getSubId() {
            return SubId;
        }

        public void setSubId(String SubId) {
            this.SubId = SubId;
        }
    }

    public static class ListProductCat {
        @SerializedName("CatId")
        private String CatId;

        public String getCatId() {
            return CatId;
        }

        public void setCatId(String CatId) {
            this.CatId = CatId;
        }
    }

    /**
     * Dates arrive as plain strings in whatever format the JSON source uses. Comparing StartDate
     * and EndDate as strings orders them correctly only if that format sorts lexically.
     */
    public static class ListSchoolProduct {
        @SerializedName("EndDate")
        private String EndDate;
        @SerializedName("StartDate")
        private String StartDate;
        /**
         * Both prices are kept as strings, so a missing price is null, and a value that is not
         * numeric fails only when a caller parses it.
         */
        @SerializedName("AcrPrice")
        private String AcrPrice;
        @SerializedName("ApxPrice")
        private String ApxPrice;
        /**
         * This is a raw id string; nothing in this class links it to either price field.
         */
        @SerializedName("PriceTypeId")
        private String PriceTypeId;
        @SerializedName("Crs")
        private String Crs;
        @SerializedName("ProductId")
        private String ProductId;
        @SerializedName("SchoolCode")
        private String SchoolCode;

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getAcrPrice() {
            return AcrPrice;
        }

        public void setAcrPrice(String AcrPrice) {
            this.AcrPrice = AcrPrice;
        }

        public String getApxPrice() {
            return ApxPrice;
        }

        public void setApxPrice(String ApxPrice) {
            this.ApxPrice = ApxPrice;
        }

        public String getPriceTypeId() {
            return PriceTypeId;
        }

        public void setPriceTypeId(String PriceTypeId) {
            this.PriceTypeId = PriceTypeId;
        }

        public String getCrs() {
            return Crs;
        }

        public void setCrs(String Crs) {
            this.Crs = Crs;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String ProductId) {
            this.ProductId = ProductId;
        }

        public String getSchoolCode() {
            return SchoolCode;
        }

        public void setSchoolCode(String SchoolCode) {
            this.SchoolCode = SchoolCode;
        }
    }
}
