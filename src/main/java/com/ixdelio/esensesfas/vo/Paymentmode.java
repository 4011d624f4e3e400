/*
 * Carries the Gson-read reply of payment modes: resp and msg as the server sent them, and one
 * Listmode per mode holding only its name.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ViewPaymentMode.aspx: the payment modes of a collection.
 */
public class Paymentmode {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Null rather than empty when the reply omits listmode, so check before looping over it.
     */
    @SerializedName("listmode")
    private List<Listmode> listmode;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listmode> getListmode() {
        return listmode;
    }

    public static class Listmode {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
