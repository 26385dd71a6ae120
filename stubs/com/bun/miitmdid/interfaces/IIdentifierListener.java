// Stand-in for the MIIT OAID SDK in this project: the answer to an id request.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
