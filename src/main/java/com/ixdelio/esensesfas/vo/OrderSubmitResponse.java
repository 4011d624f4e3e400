/*
 * Holds an order-submission reply read through Gson: msg and resp texts plus the sfas_orderID
 * string, with nothing validated or parsed further.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

public class OrderSubmitResponse {

	@SerializedName("msg")
	private String msg;

	@SerializedName("sfas_orderID")
	private String sfas_orderID;

	@SerializedName("resp")
	private String resp;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSfas_orderID() {
		return sfas_orderID;
	}

	public void setSfas_orderID(String sfas_orderID) {
		this.sfas_orderID = sfas_orderID;
	}

	public String getResp() {
		return resp;
	}

	public void setResp(String resp) {
		this.resp = resp;
	}
}
