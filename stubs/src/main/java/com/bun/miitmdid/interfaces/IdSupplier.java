package com.bun.miitmdid.interfaces;

/** Stand-in for MSA's IdSupplier (the MSA OAID SDK is not served): the device's advertising id. */
public interface IdSupplier {
    String getOAID();
}
