// Stand-in for the MSA OAID SDK's SupplierListener (com.bun.supplier): the listener an id supplier is
// given (the project calls none of its members).
package com.bun.supplier;

public interface SupplierListener {
}
