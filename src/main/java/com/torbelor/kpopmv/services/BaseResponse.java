/*
 * Base for the response entities, holding an error string that stays null unless deserialization
 * fills it.
 */
package com.torbelor.kpopmv.services;

public abstract class BaseResponse {
    private String error = null;
    public String getError(){
        return error;
    }
}
