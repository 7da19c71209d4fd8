/*
 * Gson-mapped colour that stores alpha as a Double and the red, green and blue channels as Long,
 * each bound to its JSON key and exposed through plain getters and setters. A key absent from the
 * JSON leaves its field null.
 */
package com.evrorio.station.old;

import com.google.gson.annotations.SerializedName;

public class Color {

    @SerializedName("alpha")
    private Double mAlpha;
    @SerializedName("blue")
    private Long mBlue;
    @SerializedName("green")
    private Long mGreen;
    @SerializedName("red")
    private Long mRed;

    public Double getAlpha() {
        return mAlpha;
    }

    public void setAlpha(Double alpha) {
        mAlpha = alpha;
    }

    public Long getBlue() {
        return mBlue;
    }

    public void setBlue(Long blue) {
        mBlue = blue;
    }

    public Long getGreen() {
        return mGreen;
    }

    public void setGreen(Long green) {
        mGreen = green;
    }

    public Long getRed() {
        return mRed;
    }

    public void setRed(Long red) {
        mRed = red;
    }

}
