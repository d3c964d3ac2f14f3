package com.bun.miitmdid.interfaces;

/** Stand-in for MSA's identifier listener (the MSA OAID SDK is not served): whether the device gives ids, and the supplier. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
