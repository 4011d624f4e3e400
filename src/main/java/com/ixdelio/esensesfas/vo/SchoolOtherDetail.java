package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of View_School_Others_Details.aspx: the choice lists of the school profile. Every entry
 * is an id and a name; selected is not part of the reply, the screens keep the ticked entries
 * in it.
 */
public class SchoolOtherDetail {
    @SerializedName("resp")
    private String resp;
    @SerializedName("listBoard")
    private List<ListBoard> listBoard;
    @SerializedName("listBrand")
    private List<ListBrand> listBrand;
    @SerializedName("listCategory")
    private List<ListCategory> listCategory;
    @SerializedName("listClassification")
    private List<ListClassification> listClassification;
    @SerializedName("listFees")
    private List<ListFees> listFees;
    @SerializedName("listManagement")
    private List<ListManagement> listManagement;
    @SerializedName("listMedium")
    private List<ListMedium> listMedium;
    @SerializedName("listProvider")
    private List<ListProvider> listProvider;
    @SerializedName("listSection")
    private List<ListSection> listSection;
    @SerializedName("listStandard")
    private List<ListStandard> listStandard;
    @SerializedName("listTiming")
    private List<ListTiming> listTiming;

    public String getResp() {
        return resp;
    }

    public List<ListBoard> getListBoard() {
        return listBoard;
    }

    public List<ListBrand> getListBrand() {
        return listBrand;
    }

    public List<ListCategory> getListCategory() {
        return listCategory;
    }

    public List<ListClassification> getListClassification() {
        return listClassification;
    }

    public List<ListFees> getListFees() {
        return listFees;
    }

    public List<ListManagement> getListManagement() {
        return listManagement;
    }

    public List<ListMedium> getListMedium() {
        return listMedium;
    }

    public List<ListProvider> getListProvider() {
        return listProvider;
    }

    public List<ListSection> getListSection() {
        return listSection;
    }

    public List<ListStandard> getListStandard() {
        return listStandard;
    }

    public List<ListTiming> getListTiming() {
        return listTiming;
    }

    public static class ListBoard {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ListBrand {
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

    public static class ListCategory {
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

    public static class ListClassification {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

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
    }

    public static class ListFees {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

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
    }

    public static class ListManagement {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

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
    }

    public static class ListMedium {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ListProvider {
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

    public static class ListSection {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ListStandard {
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

    public static class ListTiming {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
