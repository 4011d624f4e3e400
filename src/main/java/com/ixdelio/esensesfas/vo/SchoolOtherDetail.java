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

    /**
     * An entry of a list: its id and name. Its setters are open only in the lists whose screens
     * add a placeholder row of their own (EditableItem, ListStandard).
     */
    public static class Item {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        protected void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        protected void setName(String name) {
            this.name = name;
        }
    }

    /**
     * An entry of a spinner whose "Select" row the screen builds itself.
     */
    public static class EditableItem extends Item {
        @Override
        public void setId(String id) {
            super.setId(id);
        }

        @Override
        public void setName(String name) {
            super.setName(name);
        }
    }

    /**
     * An entry of a multi-select list, ticked or not.
     */
    public static class SelectableItem extends Item {
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ListBoard extends SelectableItem {
    }

    public static class ListBrand extends Item {
    }

    public static class ListCategory extends Item {
    }

    public static class ListClassification extends EditableItem {
    }

    public static class ListFees extends EditableItem {
    }

    public static class ListManagement extends EditableItem {
    }

    public static class ListMedium extends SelectableItem {
    }

    public static class ListProvider extends Item {
    }

    public static class ListSection extends SelectableItem {
    }

    /**
     * Ticked in the standard pickers; the screen also builds the "Select All" row of the standard
     * spinners.
     */
    public static class ListStandard extends SelectableItem {
        @Override
        public void setId(String id) {
            super.setId(id);
        }

        @Override
        public void setName(String name) {
            super.setName(name);
        }
    }

    public static class ListTiming extends SelectableItem {
    }
}
