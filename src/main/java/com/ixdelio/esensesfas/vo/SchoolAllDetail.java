/*
 * Gson model of a full school-detail response: resp and msg sit beside listsch, and each Listsch
 * entry carries one school's scalar attributes plus seven lists of nested records. These lists
 * cover sections, timings, boards, mediums, provider details, service-provider details and fees.
 * Service_Provider_Details goes one level deeper through its own Category_Std list. Gson fills
 * every field by the key in its @SerializedName, matching case exactly, so a Java field name can
 * change freely but changing an annotation string loses that value. The classes hold no logic;
 * callers read the tree through the getters after parsing.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolAllDetail {

    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Left null when the response lacks the listsch key and empty when it carries an empty array.
     * Callers must handle both cases before reading the first school.
     */
    @SerializedName("listsch")
    private List<Listsch> listsch;

    public List<Listsch> getListsch() {
        return listsch;
    }

    public void setListsch(List<Listsch> listsch) {
        this.listsch = listsch;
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
     * One school. It is static, so Gson can build it without an enclosing SchoolAllDetail. It
     * refers to ListSection, ListTiming and the other nested types by simple name because they are
     * siblings inside SchoolAllDetail, not members of Listsch.
     */
    public static class Listsch {

        /**
         * Keys mix capitalised spellings (Name, Code) and lowercase ones (affiliation_no, email,
         * website). Each annotation must match the response key letter for letter, since a case
         * mismatch just leaves the field null without any error from Gson.
         */
        @SerializedName("Name")
        private String Name;
        @SerializedName("Code")
        private String Code;
        @SerializedName("affiliation_no")
        private String affiliation_no;
        @SerializedName("email")
        private String email;
        @SerializedName("website")
        private String website;
        @SerializedName("Landline_no")
        private String Landline_no;
        @SerializedName("Classification")
        private String Classification;
        @SerializedName("Territory")
        private String Territory;
        /**
         * Region_name, Sapcode and Secode are separate string keys from Code. This class does not
         * relate them, so any cross-lookup between these codes is up to the caller.
         */
        @SerializedName("Region_name")
        private String Region_name;
        @SerializedName("School_management_type")
        private String School_management_type;
        @SerializedName("Sapcode")
        private String Sapcode;
        @SerializedName("Secode")
        private String Secode;
        @SerializedName("Pin")
        private String Pin;
        @SerializedName("Add1")
        private String Add1;
        @SerializedName("City_name")
        private String City_name;
        @SerializedName("City_code")
        private String City_code;
        @SerializedName("District_name")
        private String District_name;
        @SerializedName("District_code")
        private String District_code;
        @SerializedName("Mobile_no")
        private String Mobile_no;
        /**
         * The three Decision_making_ fields are independent strings, so a name may arrive without
         * its designation or mobile.
         */
        @SerializedName("Decision_making_name")
        private String Decision_making_name;
        @SerializedName("Decision_making_designation")
        private String Decision_making_designation;
        @SerializedName("Decision_making_mobile")
        private String Decision_making_mobile;
        @SerializedName("Region_code")
        private String Region_code;
        /**
         * Counts such as School_strength, No_of_schools_in_trust, No_of_digitized_classrooms,
         * No_of_computers_in_lab and No_of_classrooms are held as strings. A caller doing
         * arithmetic must parse them and handle null or non-numeric text itself.
         */
        @SerializedName("School_strength")
        private String School_strength;
        @SerializedName("No_of_schools_in_trust")
        private String No_of_schools_in_trust;
        @SerializedName("Name_of_trust")
        private String Name_of_trust;
        /**
         * Digital_learning_provider is a single string per school, kept apart from the
         * Provider_Details and Service_Provider_Details lists. The class keeps no consistency
         * between these.
         */
        @SerializedName("Digital_learning_provider")
        private String Digital_learning_provider;
        @SerializedName("School_competition_name")
        private String School_competition_name;
        @SerializedName("No_of_digitized_classrooms")
        private String No_of_digitized_classrooms;
        @SerializedName("No_of_computers_in_lab")
        private String No_of_computers_in_lab;
        @SerializedName("No_of_classrooms")
        private String No_of_classrooms;
        /**
         * Each of these list fields stays null when its key is missing from the school's JSON
         * object. The getters return the stored list itself, so a caller that adds to or removes
         * from it changes this object.
         */
        @SerializedName("listSection")
        private List<ListSection> listSection;
        @SerializedName("listTiming")
        private List<ListTiming> listTiming;
        @SerializedName("listBoard")
        private List<ListBoard> listBoard;
        @SerializedName("listMedium")
        private List<ListMedium> listMedium;
        /**
         * The field Provider_Details and the nested type Provider_Details share a name, and Java
         * tells them apart by context. List<Provider_Details> here means the type, while a bare
         * Provider_Details in a method body means the field. The same holds for
         * Service_Provider_Details and Fees_Details.
         */
        @SerializedName("Provider_Details")
        private List<Provider_Details> Provider_Details;
        @SerializedName("Service_Provider_Details")
        private List<Service_Provider_Details> Service_Provider_Details;
        @SerializedName("Fees_Details")
        private List<Fees_Details> Fees_Details;

        /**
         * The accessors below do not follow the order of the field declarations. They only read or
         * replace the reference and do no copying, defaulting or validation.
         */
        public List<Service_Provider_Details> getService_Provider_Details() {
            return Service_Provider_Details;
        }

        public void setService_Provider_Details(List<Service_Provider_Details> service_Provider_Details) {
            // The parameter differs from the field only in the case of its first letter, so the
            // bare name on the left is the field. Renaming the parameter to the field's exact
            // spelling would turn this into a self-assignment unless this. were added.
            Service_Provider_Details = service_Provider_Details;
        }

        public List<Fees_Details> getFees_Details() {
            return Fees_Details;
        }

        public void setFees_Details(List<Fees_Details> fees_Details) {
            Fees_Details = fees_Details;
        }

        public List<ListTiming> getListTiming() {
            return listTiming;
        }

        public void setListTiming(List<ListTiming> listTiming) {
            this.listTiming = listTiming;
        }

        public List<ListSection> getListSection() {
            return listSection;
        }

        public void setListSection(List<ListSection> listSection) {
            this.listSection = listSection;
        }

        public List<ListMedium> getListMedium() {
            return listMedium;
        }

        public void setListMedium(List<ListMedium> listMedium) {
            this.listMedium = listMedium;
        }

        public List<ListBoard> getListBoard() {
            return listBoard;
        }

        public void setListBoard(List<ListBoard> listBoard) {
            this.listBoard = listBoard;
        }

        public String getNo_of_schools_in_trust() {
            return No_of_schools_in_trust;
        }

        public void setNo_of_schools_in_trust(String no_of_schools_in_trust) {
            No_of_schools_in_trust = no_of_schools_in_trust;
        }

        public String getName_of_trust() {
            return Name_of_trust;
        }

        public void setName_of_trust(String name_of_trust) {
            Name_of_trust = name_of_trust;
        }

        public String getDigital_learning_provider() {
            return Digital_learning_provider;
        }

        public void setDigital_learning_provider(String digital_learning_provider) {
            Digital_learning_provider = digital_learning_provider;
        }

        public String getSchool_competition_name() {
            return School_competition_name;
        }

        public void setSchool_competition_name(String school_competition_name) {
            School_competition_name = school_competition_name;
        }

        public String getNo_of_digitized_classrooms() {
            return No_of_digitized_classrooms;
        }

        public void setNo_of_digitized_classrooms(String no_of_digitized_classrooms) {
            No_of_digitized_classrooms = no_of_digitized_classrooms;
        }

        public String getNo_of_computers_in_lab() {
            return No_of_computers_in_lab;
        }

        public void setNo_of_computers_in_lab(String no_of_computers_in_lab) {
            No_of_computers_in_lab = no_of_computers_in_lab;
        }

        public String getNo_of_classrooms() {
            return No_of_classrooms;
        }

        public void setNo_of_classrooms(String no_of_classrooms) {
            No_of_classrooms = no_of_classrooms;
        }

        public String getSchool_strength() {
            return School_strength;
        }

        public void setSchool_strength(String school_strength) {
            School_strength = school_strength;
        }

        public String getSchool_management_type() {
            return School_management_type;
        }

        public void setSchool_management_type(String school_management_type) {
            School_management_type = school_management_type;
        }

        public String getSapcode() {
            return Sapcode;
        }

        public void setSapcode(String sapcode) {
            Sapcode = sapcode;
        }

        public String getTerritory() {
            return Territory;
        }

        public void setTerritory(String territory) {
            Territory = territory;
        }

        public String getClassification() {
            return Classification;
        }

        public void setClassification(String classification) {
            Classification = classification;
        }

        public String getLandline_no() {
            return Landline_no;
        }

        public void setLandline_no(String landline_no) {
            Landline_no = landline_no;
        }

        public String getDecision_making_mobile() {
            return Decision_making_mobile;
        }

        public void setDecision_making_mobile(String decision_making_mobile) {
            Decision_making_mobile = decision_making_mobile;
        }

        public String getDecision_making_designation() {
            return Decision_making_designation;
        }

        public void setDecision_making_designation(String decision_making_designation) {
            Decision_making_designation = decision_making_designation;
        }

        public String getDecision_making_name() {
            return Decision_making_name;
        }

        public void setDecision_making_name(String decision_making_name) {
            Decision_making_name = decision_making_name;
        }

        public String getMobile_no() {
            return Mobile_no;
        }

        public void setMobile_no(String mobile_no) {
            Mobile_no = mobile_no;
        }

        public String getSecode() {
            return Secode;
        }

        public void setSecode(String secode) {
            Secode = secode;
        }

        public String getPin() {
            return Pin;
        }

        public void setPin(String pin) {
            Pin = pin;
        }

        public String getAdd1() {
            return Add1;
        }

        public void setAdd1(String add1) {
            Add1 = add1;
        }

        public String getCity_name() {
            return City_name;
        }

        public void setCity_name(String city_name) {
            City_name = city_name;
        }

        public String getCity_code() {
            return City_code;
        }

        public void setCity_code(String city_code) {
            City_code = city_code;
        }

        public String getDistrict_name() {
            return District_name;
        }

        public void setDistrict_name(String district_name) {
            District_name = district_name;
        }

        public String getDistrict_code() {
            return District_code;
        }

        public void setDistrict_code(String district_code) {
            District_code = district_code;
        }

        public String getRegion_name() {
            return Region_name;
        }

        public void setRegion_name(String region_name) {
            Region_name = region_name;
        }

        public String getRegion_code() {
            return Region_code;
        }

        public void setRegion_code(String region_code) {
            Region_code = region_code;
        }

        /**
         * Name and Code, like every scalar here, are null if the key is absent; nothing in this
         * class checks that they were supplied.
         */
        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getAffiliation_no() {
            return affiliation_no;
        }

        public void setAffiliation_no(String affiliation_no) {
            // Here the parameter has the same spelling as the field, which is why this. is needed.
            // The capitalised setters above instead assign through a parameter whose name differs
            // in case.
            this.affiliation_no = affiliation_no;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public List<Provider_Details> getProvider_Details() {
            return Provider_Details;
        }

        public void setProvider_Details(List<Provider_Details> provider_Details) {
            Provider_Details = provider_Details;
        }
    }

    /**
     * ListSection, ListTiming, ListBoard and ListMedium have identical id and name fields but are
     * separate types, so a value of one cannot be passed where another is expected. Both fields
     * are strings, including id.
     */
    public static class ListSection {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Same shape as ListSection, filled from each element of the school's listTiming array.
     */
    public static class ListTiming {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Same id and name shape, filled from the listBoard array.
     */
    public static class ListBoard {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Same id and name shape, filled from the listMedium array.
     */
    public static class ListMedium {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One entry of the school's Provider_Details array, made of the flat strings Std, Std_Name and
     * Provider. Service_Provider_Details instead nests its standards in a Category_Std list, and
     * no link between the two lists is kept.
     */
    public static class Provider_Details {

        @SerializedName("Std")
        private String Std;
        @SerializedName("Std_Name")
        private String Std_Name;
        @SerializedName("Provider")
        private String Provider;

        public String getStd() {
            return Std;
        }

        public void setStd(String std) {
            Std = std;
        }

        public String getStd_Name() {
            return Std_Name;
        }

        public void setStd_Name(String std_Name) {
            Std_Name = std_Name;
        }

        public String getProvider() {
            return Provider;
        }

        public void setProvider(String provider) {
            Provider = provider;
        }
    }

    /**
     * One entry of Service_Provider_Details: paired id and name strings for brand, provider and
     * category, plus a Category_Std list. Ids and names are filled independently, so nothing
     * ensures that an id matches its name.
     */
    public static class Service_Provider_Details {

        /**
         * The Id fields are strings, so values such as 07 and 7 compare as different.
         */
        @SerializedName("BrandId")
        private String BrandId;
        @SerializedName("ProviderId")
        private String ProviderId;
        @SerializedName("CategoryId")
        private String CategoryId;
        @SerializedName("BrandName")
        private String BrandName;
        @SerializedName("ProviderName")
        private String ProviderName;
        @SerializedName("CategoryName")
        private String CategoryName;
        /**
         * Null when the entry has no Category_Std key; each element gives one StdId and StdName
         * pair under this category.
         */
        @SerializedName("Category_Std")
        private List<Category_Std> Category_Std;

        public List<Category_Std> getCategory_Std() {
            return Category_Std;
        }

        public void setCategory_Std(List<Category_Std> category_Std) {
            // This is another case-different parameter, so the bare Category_Std is the field, not
            // the nested type of the same name.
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
    }

    /**
     * Leaf of the Service_Provider_Details branch. StdId is a string, so comparing it with a
     * numeric id needs an explicit conversion.
     */
    public static class Category_Std {

        @SerializedName("StdId")
        private String StdId;
        @SerializedName("StdName")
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

    /**
     * One entry of Fees_Details. Standard, Type and Fees are all strings, so Fees must be parsed
     * before any sum. Several entries may share a Standard with different Type values, since no
     * uniqueness is enforced.
     */
    public static class Fees_Details {

        @SerializedName("Standard")
        private String Standard;
        @SerializedName("Type")
        private String Type;
        @SerializedName("Fees")
        private String Fees;

        public String getFees() {
            return Fees;
        }

        public void setFees(String fees) {
            // Assigns the field through the case-different parameter name, as the other
            // capitalised setters do.
            Fees = fees;
        }

        public String getStandard() {
            return Standard;
        }

        public void setStandard(String standard) {
            Standard = standard;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }
    }
}
