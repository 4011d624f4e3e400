package com.ixdelio.esensesfas.vo.ServiceProviderNew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ServPrd_CategorySubject.aspx: the categories, brands, standards, subjects and pricing
 * types a provider of a school product can be given, and the product rows that say which of
 * these sections apply ("N" hides one). selected is not part of the reply; the screen keeps
 * the ticked entries in it.
 */
public class ServiceProvider_All {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listProductCat")
    private List<ListProductCat> listProductCat;
    @SerializedName("listProductBrand")
    private List<ListProductBrand> listProductBrand;
    @SerializedName("listProductSTD")
    private List<ListProductSTD> listProductSTD;
    @SerializedName("listProductSub")
    private List<ListProductSub> listProductSub;
    @SerializedName("listProductPriceType")
    private List<ListProductPriceType> listProductPriceType;
    @SerializedName("listSchoolProduct")
    private List<ListSchoolProduct> listSchoolProduct;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListProductCat> getListProductCat() {
        return listProductCat;
    }

    public List<ListProductBrand> getListProductBrand() {
        return listProductBrand;
    }

    public List<ListProductSTD> getListProductSTD() {
        return listProductSTD;
    }

    public List<ListProductSub> getListProductSub() {
        return listProductSub;
    }

    public List<ListProductPriceType> getListProductPriceType() {
        return listProductPriceType;
    }

    public List<ListSchoolProduct> getListSchoolProduct() {
        return listSchoolProduct;
    }

    /**
     * An entry of the category, brand, standard and subject lists: its id and name, and whether
     * the screen has it ticked.
     */
    public static class Item {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ListProductCat extends Item {
    }

    public static class ListProductBrand extends Item {
    }

    public static class ListProductSTD extends Item {
    }

    public static class ListProductSub extends Item {
    }

    public static class ListProductPriceType {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ListSchoolProduct {
        @SerializedName("CatD")
        private String CatD;
        @SerializedName("CrD")
        private String CrD;
        @SerializedName("StandD")
        private String StandD;
        @SerializedName("SubD")
        private String SubD;

        public String getCatD() {
            return CatD;
        }

        public String getCrD() {
            return CrD;
        }

        public String getStandD() {
            return StandD;
        }

        public String getSubD() {
            return SubD;
        }
    }
}
