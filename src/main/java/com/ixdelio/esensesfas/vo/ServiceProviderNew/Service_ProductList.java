/*
 * Holds the parsed form of a JSON reply made of a status string, a message and a list of product
 * entries, where each entry carries an id, a product name and button text and color strings. Gson
 * copies each JSON key named in an @SerializedName annotation straight into the matching private
 * field, so parsing needs no setters. A key missing from the reply leaves its field null, and that
 * includes the list itself, so callers must check for null before iterating.
 */
package com.ixdelio.esensesfas.vo.ServiceProviderNew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Service_ProductList {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Only the annotation string has to match the JSON key, so the Java field can be renamed
     * freely. Changing the key string breaks the mapping without any error and leaves the list
     * null.
     */
    @SerializedName("listSchoolProduct")
    private List<ListSchoolProduct> listSchoolProduct;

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
     * Because this class is static, it needs no enclosing instance to be created. It shares its
     * simple name with a different nested class in ViewServiceProvider, so imports must name the
     * outer class to pick the right one.
     */
    public static class ListSchoolProduct {
        @SerializedName("ButtonColor")
        private String ButtonColor;
        @SerializedName("ButtonText")
        private String ButtonText;
        @SerializedName("Product")
        private String Product;
        @SerializedName("ProdID")
        private String ProdID;

        public String getButtonColor() {
            return ButtonColor;
        }

        public void setButtonColor(String ButtonColor) {
            this.ButtonColor = ButtonColor;
        }

        public String getButtonText() {
            return ButtonText;
        }

        public void setButtonText(String ButtonText) {
            this.ButtonText = ButtonText;
        }

        public String getProduct() {
            return Product;
        }

        public void setProduct(String Product) {
            this.Product = Product;
        }

        public String getProdID() {
            return ProdID;
        }

        public void setProdID(String ProdID) {
            this.ProdID = ProdID;
        }
    }
}
