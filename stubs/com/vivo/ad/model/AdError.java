package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): a splash error. */
public class AdError {
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return errorMsg;
    }
}
