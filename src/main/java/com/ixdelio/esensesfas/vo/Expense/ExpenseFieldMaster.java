/*
 * Wraps a Gson-parsed response listing expense field definitions, each row giving a field's ID,
 * name, type and the category it belongs to, along with resp and msg strings. Unlike the row
 * classes in the other expense responses here, this row class has getters and setters, so callers
 * can read and edit rows directly.
 */
package com.ixdelio.esensesfas.vo.Expense;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseFieldMaster {


    @SerializedName("msg")
    private String msg;
    /**
     * Null when the JSON lacks this key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("lstExpensePolicyFieldMasterDetail")
    private List<LstExpensePolicyFieldMasterDetail> lstExpensePolicyFieldMasterDetail;
    @SerializedName("resp")
    private String resp;

    public List<LstExpensePolicyFieldMasterDetail> getLstExpensePolicyFieldMasterDetail() {
        return lstExpensePolicyFieldMasterDetail;
    }

    public void setLstExpensePolicyFieldMasterDetail(List<LstExpensePolicyFieldMasterDetail> lstExpensePolicyFieldMasterDetail) {
        this.lstExpensePolicyFieldMasterDetail = lstExpensePolicyFieldMasterDetail;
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
     * Fields start with a capital to match the JSON keys, so the setters can assign without this:
     * the lowercase parameter differs from the field in case, and Java names are case-sensitive.
     */
    public static class LstExpensePolicyFieldMasterDetail {
        @SerializedName("ExpFieldID")
        private String ExpFieldID;
        @SerializedName("ExpFieldName")
        private String ExpFieldName;
        @SerializedName("ExpenseCategoryID")
        private String ExpenseCategoryID;
        @SerializedName("ExpenseCategoryName")
        private String ExpenseCategoryName;
        /**
         * Plain text; nothing here checks it against a fixed set of values, so callers must handle
         * unexpected types.
         */
        @SerializedName("ExpFieldType")
        private String ExpFieldType;

        public String getExpFieldType() {
            return ExpFieldType;
        }

        public void setExpFieldType(String expFieldType) {
            ExpFieldType = expFieldType;
        }

        public String getExpenseCategoryName() {
            return ExpenseCategoryName;
        }

        public void setExpenseCategoryName(String expenseCategoryName) {
            ExpenseCategoryName = expenseCategoryName;
        }

        public String getExpenseCategoryID() {
            return ExpenseCategoryID;
        }

        public void setExpenseCategoryID(String expenseCategoryID) {
            ExpenseCategoryID = expenseCategoryID;
        }

        public String getExpFieldName() {
            return ExpFieldName;
        }

        public void setExpFieldName(String expFieldName) {
            ExpFieldName = expFieldName;
        }

        public String getExpFieldID() {
            return ExpFieldID;
        }

        public void setExpFieldID(String expFieldID) {
            ExpFieldID = expFieldID;
        }
    }
}
