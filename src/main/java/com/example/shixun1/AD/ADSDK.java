/*
 * Exposes a single public compile-time constant, appFlag, with no other state or behaviour.
 */
package com.example.shixun1.AD;

/**
 * Plain stand-in for the app's ad service, which is not rebuilt here. It only holds appFlag, this
 * app's name in the vendor's page addresses.
 */
public class ADSDK {
    public static final String appFlag = "shixun1";
}
