/*
 * Artist record filled by Gson from the ART_* JSON keys, plus an isFavourite flag that the app
 * sets locally and that defaults to false.
 */
package com.torbelor.kpopmv.entities;

import com.google.gson.annotations.SerializedName;
import com.torbelor.kpopmv.services.BaseResponse;

public class Artist extends BaseResponse {

    @SerializedName("ART_ID")
    private int id;

    @SerializedName("ART_NAME")
    private String name;

    @SerializedName("ART_ISGROUP")
    private int isGroup;

    /**
     * Boxed Boolean: IsFavourite() is used in if conditions, so it would throw on unboxing if this
     * were ever set to null.
     */
    private Boolean isFavourite = false;

    public int IsGroup() {
        return isGroup;
    }

    public Boolean IsFavourite() {
        return isFavourite;
    }

    public void IsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int Id() {
        return id;
    }

    public String Name() {
        return name;
    }
}
