/*
 * Plain holder for one provider entry with its category and brand, each stored as an id and name
 * pair. It also holds a list of Category_Std entries, each pairing a StdId with a StdName. There
 * are no serialization annotations and no logic; values are set and read only through the
 * accessors.
 */
package com.ixdelio.esensesfas.vo;

import java.util.List;

public class ServiceProvider {

    /**
     * Ids are Strings, so comparing two providers' ids needs equals, not ==.
     */
    private String ProviderId;
    private String ProviderName;
    private String CategoryId;
    private String CategoryName;
    private String BrandId;
    private String BrandName;
    /**
     * Null until setCategory_Std is called; the setter keeps the given list reference rather than
     * a copy.
     */
    private List<Category_Std> Category_Std;

    public List<ServiceProvider.Category_Std> getCategory_Std() {
        return Category_Std;
    }

    public void setCategory_Std(List<ServiceProvider.Category_Std> category_Std) {
        Category_Std = category_Std;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getProviderId() {
        return ProviderId;
    }

    public void setProviderId(String providerId) {
        ProviderId = providerId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setProviderName(String providerName) {
        ProviderName = providerName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    /**
     * Static, so instances can be made without an enclosing ServiceProvider.
     */
    public static class Category_Std {

        private String StdId;
        private String StdName;

        public String getStdId() {
            return StdId;
        }

        public void setStdId(String stdId) {
            StdId = stdId;
        }

        public String getStdName() {
            return StdName;
        }

        public void setStdName(String stdName) {
            StdName = stdName;
        }
    }
}
