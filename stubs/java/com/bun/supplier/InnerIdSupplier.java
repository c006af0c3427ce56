// Stand-in for the MSA OAID SDK's InnerIdSupplier interface (com.bun.supplier), which the project's
// com.bun.miitmdid.innerid.InnerIdSupplierImpl implements.
package com.bun.supplier;

public interface InnerIdSupplier {
    void registerListener(SupplierListener listener);

    boolean isReady();

    boolean isSupported();

    String getUDID();

    void shutDown();

    String getOAID();

    String getVAID();

    String getAAID();
}
