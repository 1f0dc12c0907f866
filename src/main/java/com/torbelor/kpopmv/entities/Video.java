/*
 * Video record filled by Gson from the ARTV_* JSON keys, with the artist's name taken from
 * ART_NAME; it has only getters, so its values come from deserialization.
 */
package com.torbelor.kpopmv.entities;

import com.google.gson.annotations.SerializedName;
import com.torbelor.kpopmv.services.BaseResponse;

public class Video extends BaseResponse{
    @SerializedName("ARTV_ID")
    private int id;

    @SerializedName("ARTV_COPYRIGHT_NOTICE")
    private String copyright;

    @SerializedName("ARTV_THUMBNAIL")
    private String thumbnail;

    @SerializedName("ARTV_ADDRESS")
    private String address;

    @SerializedName("ARTV_TITLE")
    private String title;

    @SerializedName("ARTV_TYPE")
    private int type;

    @SerializedName("ARTV_SOURCE_DESC")
    private String source;

    /**
     * Uses ART_NAME, the same JSON key that Artist maps to its name.
     */
    @SerializedName("ART_NAME")
    private String artist;

    public int Type() {
        return type;
    }

    public int Id() {
        return id;
    }

    /**
     * This is a relative path; StringListAdapter appends it to a fixed thumbnail base URL.
     */
    public String Thumbnail() {
        return thumbnail;
    }

    public String Address() {
        return address;
    }

    public String Title() {
        return title;
    }

    public String Copyright() {
        return copyright;
    }

    public String Source() {
        return source;
    }

    public String Artist() {
        return artist;
    }
}
