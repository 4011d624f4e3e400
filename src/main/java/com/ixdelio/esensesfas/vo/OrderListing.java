/*
 * Holds an order-listing reply in the shape Gson reads from JSON, with each field tied to the key
 * in its @SerializedName. The top level has a msg and resp pair of texts and a list of Listorder
 * entries. Each Listorder carries order totals, approval, school and employee values, a list of
 * Listpord product lines and a list of Listimg images. Every scalar value, prices and flags
 * included, is kept as a String, so callers parse numbers themselves. Each method only gets or
 * sets one field, so no call order matters.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the whole tree of orders, product lines and images can go through one Java
 * object stream; every nested type is marked Serializable too. Serializing a Listorder or Listimg
 * also writes its enclosing OrderListing, because those two are inner classes.
 */
public class OrderListing implements Serializable{

	@SerializedName("msg")
	private String msg;

	/**
	 * Stays null, not empty, when the JSON has no listorder key, since Gson leaves absent fields
	 * at their default; check for null before iterating.
	 */
	@SerializedName("listorder")
	private List<Listorder> listorder;

	/**
	 * msg and resp are only stored; nothing in this class reads them to decide success or failure.
	 */
	@SerializedName("resp")
	private String resp;

	public List<Listorder> getListorder() {
		return listorder;
	}

	public void setListorder(List<Listorder> listorder) {
		this.listorder = listorder;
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
	 * Static nested, so it can be created without an OrderListing instance, unlike Listorder and
	 * Listimg. Holds one product line: ids, name texts, price fields, discount, expiry, download
	 * and year-use values, all as raw JSON text.
	 */
	public static class Listpord implements Serializable{

		@SerializedName("yearUse")
		private String yearUse;

		@SerializedName("download")
		private String download;

		@SerializedName("subjectname")
		private String subjectname;

		@SerializedName("standardText")
		private String standardText;

		@SerializedName("mediumname")
		private String mediumname;

		@SerializedName("boardname")
		private String boardname;

		/**
		 * The JSON key node_per_server must match exactly; the Java field name can be renamed
		 * freely as long as the annotation string stays the same.
		 */
		@SerializedName("node_per_server")
		private String node_per_server;

		@SerializedName("catname")
		private String catname;

		@SerializedName("sfas_order_detailID")
		private String sfas_order_detailID;

		@SerializedName("discount")
		private String discount;

		/**
		 * Lower-case product_key is a different JSON key from PRODUCT_KEY in Listorder, because
		 * Gson matches keys case-sensitively.
		 */
		@SerializedName("product_key")
		private String product_key;

		@SerializedName("expirydate")
		private String expirydate;

		/**
		 * The key is negotiat_price, while ProductSendList uses negotiated_price, so values move
		 * between the two classes only field by field through their accessors, not by reusing one
		 * JSON shape.
		 */
		@SerializedName("negotiat_price")
		private String negotiat_price;

		/**
		 * Prices stay text: a JSON number 1500 would read back as "1500", and a missing key leaves
		 * null, so guard both before parsing.
		 */
		@SerializedName("price")
		private String price;

		@SerializedName("sfasprod_priceID")
		private String sfasprod_priceID;

		@SerializedName("sfasprodID")
		private String sfasprodID;

		public String getSfasprod_priceID() {
			return sfasprod_priceID;
		}

		public void setSfasprod_priceID(String sfasprod_priceID) {
			this.sfasprod_priceID = sfasprod_priceID;
		}

		public String getSfasprodID() {
			return sfasprodID;
		}

		public void setSfasprodID(String sfasprodID) {
			this.sfasprodID = sfasprodID;
		}

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public String getProduct_key() {
			return product_key;
		}

		public void setProduct_key(String product_key) {
			this.product_key = product_key;
		}

		public String getExpirydate() {
			return expirydate;
		}

		public void setExpirydate(String expirydate) {
			this.expirydate = expirydate;
		}

		public String getNegotiat_price() {
			return negotiat_price;
		}

		public void setNegotiat_price(String negotiat_price) {
			this.negotiat_price = negotiat_price;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getDownload() {
			return download;
		}

		public void setDownload(String download) {
			this.download = download;
		}

		public String getYearUse() {
			return yearUse;
		}

		public void setYearUse(String yearUse) {
			this.yearUse = yearUse;
		}

		public String getSubjectname() {
			return subjectname;
		}

		public void setSubjectname(String subjectname) {
			this.subjectname = subjectname;
		}

		public String getStandardText() {
			return standardText;
		}

		public void setStandardText(String standardText) {
			this.standardText = standardText;
		}

		public String getMediumname() {
			return mediumname;
		}

		public void setMediumname(String mediumname) {
			this.mediumname = mediumname;
		}

		public String getBoardname() {
			return boardname;
		}

		public void setBoardname(String boardname) {
			this.boardname = boardname;
		}

		public String getCatname() {
			return catname;
		}

		public void setCatname(String catname) {
			this.catname = catname;
		}

		public String getSfas_order_detailID() {
			return sfas_order_detailID;
		}

		public void setSfas_order_detailID(String sfas_order_detailID) {
			this.sfas_order_detailID = sfas_order_detailID;
		}

		public String getNode_per_server() {
			return node_per_server;
		}

		public void setNode_per_server(String node_per_server) {
			this.node_per_server = node_per_server;
		}
	}


	/**
	 * Inner (non-static) class: code outside OrderListing must create it as listing.new
	 * Listorder(), because each instance holds a hidden reference to its enclosing OrderListing.
	 * Holds one order with its totals, flags, school and employee values, product lines and
	 * images.
	 */
	public class Listorder implements Serializable{

		/**
		 * Null when the key is missing; because Listpord is static nested, its elements hold no
		 * reference back to this order.
		 */
		@SerializedName("listpord")
		private List<Listpord> listpord;

		/**
		 * Totalprice, Final_price, TotalDiscount, outstanding_amt and Tnegotiated_price are
		 * separate strings taken as sent; nothing here sums the Listpord prices or checks them
		 * against these totals.
		 */
		@SerializedName("Totalprice")
		private String Totalprice;

		@SerializedName("Approved_status")
		private String Approved_status;

		@SerializedName("outstanding_amt")
		private String outstanding_amt;

		@SerializedName("Final_price")
		private String Final_price;

		@SerializedName("empname")
		private String empname;

		@SerializedName("Approved_by")
		private String Approved_by;

		@SerializedName("sfas_orderID")
		private String sfas_orderID;

		@SerializedName("schoolname")
		private String schoolname;

		@SerializedName("orderdate")
		private String orderdate;

		/**
		 * Upper-case key PRODUCT_KEY, matched case-sensitively and kept apart from product_key on
		 * each Listpord.
		 */
		@SerializedName("PRODUCT_KEY")
		private String PRODUCT_KEY;

		@SerializedName("TotalDiscount")
		private String TotalDiscount;

		@SerializedName("empcode")
		private String empcode;

		@SerializedName("servicekey_allow")
		private String servicekey_allow;

		@SerializedName("Order_Mode")
		private String Order_Mode;

		@SerializedName("collection_allow")
		private String collection_allow;

		@SerializedName("listimg")
		private List<Listimg> listimg;

		@SerializedName("Tnegotiated_price")
		private String Tnegotiated_price;

		/**
		 * edit_flag, approve_flag, servicekey_allow, collection_allow and RedirectVisible are
		 * flags held as free text; nothing converts them to booleans here, so callers compare the
		 * strings as sent.
		 */
		@SerializedName("edit_flag")
		private String edit_flag;

		@SerializedName("Order_Type")
		private String Order_Type;

		@SerializedName("approve_flag")
		private String approve_flag;

		@SerializedName("header_text")
		private String header_text;

		@SerializedName("remark")
		private String remark;

		@SerializedName("schoolcode")
		private String schoolcode;

		@SerializedName("Original_Activation")
		private String Original_Activation;

		@SerializedName("OriginalRefOrder_Download")
		private String OriginalRefOrder_Download;

		/**
		 * RedirectOrderId and the Original_ fields are plain strings; nothing here resolves the id
		 * to another Listorder.
		 */
		@SerializedName("RedirectOrderId")
		private String RedirectOrderId;

		@SerializedName("RedirectVisible")
		private String RedirectVisible;

		public List<Listimg> getListimg() {
			return listimg;
		}

		public void setListimg(List<Listimg> listimg) {
			this.listimg = listimg;
		}

		public List<Listpord> getListpord() {
			return listpord;
		}

		public void setListpord(List<Listpord> listpord) {
			this.listpord = listpord;
		}

		public String getPRODUCT_KEY() {
			return PRODUCT_KEY;
		}

		public void setPRODUCT_KEY(String PRODUCT_KEY) {
			this.PRODUCT_KEY = PRODUCT_KEY;
		}

		public String getEdit_flag() {
			return edit_flag;
		}

		public void setEdit_flag(String edit_flag) {
			this.edit_flag = edit_flag;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getOrder_Mode() {
			return Order_Mode;
		}

		/**
		 * The parameter starts in lower case, so the unqualified Order_Mode on the left is the
		 * field; renaming the parameter to Order_Mode would make this a self-assignment that never
		 * changes the field. The same holds for every setter below that is written without this.
		 */
		public void setOrder_Mode(String order_Mode) {
			Order_Mode = order_Mode;
		}

		public String getTotalDiscount() {
			return TotalDiscount;
		}

		public void setTotalDiscount(String totalDiscount) {
			TotalDiscount = totalDiscount;
		}

		public String getOrder_Type() {
			return Order_Type;
		}

		public void setOrder_Type(String order_Type) {
			Order_Type = order_Type;
		}

		public String getApprove_flag() {
			return approve_flag;
		}

		public void setApprove_flag(String approve_flag) {
			this.approve_flag = approve_flag;
		}

		public String getHeader_text() {
			return header_text;
		}

		public void setHeader_text(String header_text) {
			this.header_text = header_text;
		}

		public String getApproved_status() {
			return Approved_status;
		}

		public void setApproved_status(String approved_status) {
			Approved_status = approved_status;
		}

		public String getApproved_by() {
			return Approved_by;
		}

		public void setApproved_by(String approved_by) {
			Approved_by = approved_by;
		}

		public String getOrderdate() {
			return orderdate;
		}

		public void setOrderdate(String orderdate) {
			this.orderdate = orderdate;
		}

		public String getFinal_price() {
			return Final_price;
		}

		public void setFinal_price(String final_price) {
			Final_price = final_price;
		}

		public String getTnegotiated_price() {
			return Tnegotiated_price;
		}

		public void setTnegotiated_price(String tnegotiated_price) {
			Tnegotiated_price = tnegotiated_price;
		}

		public String getTotalprice() {
			return Totalprice;
		}

		public void setTotalprice(String totalprice) {
			Totalprice = totalprice;
		}

		public String getSchoolname() {
			return schoolname;
		}

		public void setSchoolname(String schoolname) {
			this.schoolname = schoolname;
		}

		public String getSchoolcode() {
			return schoolcode;
		}

		public void setSchoolcode(String schoolcode) {
			this.schoolcode = schoolcode;
		}

		public String getEmpname() {
			return empname;
		}

		public void setEmpname(String empname) {
			this.empname = empname;
		}

		public String getEmpcode() {
			return empcode;
		}

		public void setEmpcode(String empcode) {
			this.empcode = empcode;
		}

		public String getSfas_orderID() {
			return sfas_orderID;
		}

		public void setSfas_orderID(String sfas_orderID) {
			this.sfas_orderID = sfas_orderID;
		}

		public String getServicekey_allow() {
			return servicekey_allow;
		}

		public void setServicekey_allow(String servicekey_allow) {
			this.servicekey_allow = servicekey_allow;
		}

		public String getCollection_allow() {
			return collection_allow;
		}

		public void setCollection_allow(String collection_allow) {
			this.collection_allow = collection_allow;
		}

		public String getOutstanding_amt() {
			return outstanding_amt;
		}

		public void setOutstanding_amt(String outstanding_amt) {
			this.outstanding_amt = outstanding_amt;
		}

		public String getRedirectVisible() {
			return RedirectVisible;
		}

		public void setRedirectVisible(String redirectVisible) {
			RedirectVisible = redirectVisible;
		}

		public String getRedirectOrderId() {
			return RedirectOrderId;
		}

		public void setRedirectOrderId(String redirectOrderId) {
			RedirectOrderId = redirectOrderId;
		}

		public String getOriginalRefOrder_Download() {
			return OriginalRefOrder_Download;
		}

		public void setOriginalRefOrder_Download(String originalRefOrder_Download) {
			OriginalRefOrder_Download = originalRefOrder_Download;
		}

		public String getOriginal_Activation() {
			return Original_Activation;
		}

		public void setOriginal_Activation(String original_Activation) {
			Original_Activation = original_Activation;
		}
	}

	/**
	 * Inner class like Listorder, so building one also needs an enclosing OrderListing; holds one
	 * image as a path, a name and PO_imgId, all text.
	 */
	public class Listimg implements Serializable{

		@SerializedName("imagepath")
		private String imagepath;

		@SerializedName("imagename")
		private String imagename;

		/**
		 * The upper-case PO_ prefix is part of the JSON key and must be kept exactly.
		 */
		@SerializedName("PO_imgId")
		private String PO_imgId;

		public String getPO_imgId() {
			return PO_imgId;
		}

		public void setPO_imgId(String PO_imgId) {
			this.PO_imgId = PO_imgId;
		}

		public String getImagepath() {
			return imagepath;
		}

		public void setImagepath(String imagepath) {
			this.imagepath = imagepath;
		}

		public String getImagename() {
			return imagename;
		}

		public void setImagename(String imagename) {
			this.imagename = imagename;
		}
	}
}
