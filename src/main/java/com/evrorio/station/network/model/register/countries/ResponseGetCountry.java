/*
 * One element of the countries array, holding the iso, nicename and phonecode keys, all kept as
 * strings, so each value stays text exactly as the server sends it.
 */
package com.evrorio.station.network.model.register.countries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseGetCountry {

    @SerializedName("iso")
    @Expose
    private String iso;
    @SerializedName("nicename")
    @Expose
    private String nicename;
    @SerializedName("phonecode")
    @Expose
    private String phonecode;

    public String getIso() {
        return iso;
    }

    public String getNicename() {
        return nicename;
    }

    public String getPhonecode() {
        return phonecode;
    }
}
