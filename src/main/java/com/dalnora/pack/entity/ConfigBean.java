package com.dalnora.pack.entity;

/**
 * Remote switches handed over by the device-ID SDK's config result.
 */
public class ConfigBean {
    public boolean forbid_screen;
    public boolean forbid_red_envelope;
    public boolean hs_flag;
    public boolean use_ysdk;
    public boolean ysdk_flag;
}
