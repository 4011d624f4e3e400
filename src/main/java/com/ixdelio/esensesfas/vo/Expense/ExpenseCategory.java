/*
 * Models a Gson-parsed response of expense categories, each carrying its own nested list of
 * subcategories, together with a resp string.
 */
package com.ixdelio.esensesfas.vo.Expense;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseCategory {


    @SerializedName("lstExpenseCategory")
    private List<LstExpenseCategory> lstExpenseCategory;
    @SerializedName("resp")
    private String resp;

    public List<LstExpenseCategory> getLstExpenseCategory() {
        return lstExpenseCategory;
    }

    public void setLstExpenseCategory(List<LstExpenseCategory> lstExpenseCategory) {
        this.lstExpenseCategory = lstExpenseCategory;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public static class LstExpenseCategory {

        @SerializedName("ExpenseCategoryID")
        private String ExpenseCategoryID;
        @SerializedName("ExpenseCategory")
        private String ExpenseCategory;
        /**
         * Nesting mirrors the JSON: each category object holds an array of subcategories, and a
         * category without this key gets null rather than an empty list.
         */
        @SerializedName("lstExpenseSubCategory")
        private List<LstExpenseSubCategory> lstExpenseSubCategory;
    }

    /**
     * Each subcategory row carries ExpensePolicyID alongside its own ID and name; like the
     * category rows, it has no accessors, so only reflection reaches these fields.
     */
    public static class LstExpenseSubCategory {

        @SerializedName("ExpensePolicyID")
        private String ExpensePolicyID;
        @SerializedName("ExpenseSubCategoryID")
        private String ExpenseSubCategoryID;
        @SerializedName("ExpenseSubCategory")
        private String ExpenseSubCategory;
    }
}
