package com.vivo.mobilead.model;

import com.vivo.ad.model.AdError;

/** Stand-in for the vivo ad SDK (not served; the ad service is not rebuilt here): an ad error. */
public class VivoAdError extends AdError {
    public VivoAdError(String errorMsg) {
        super(errorMsg);
    }
}
