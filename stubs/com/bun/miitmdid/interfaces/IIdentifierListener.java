// Stand-in for the MSA OAID SDK (not served): the callback InitSdk answers through.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
