// Stand-in for the MSA OAID SDK's IdCallback (com.bun.miitmdid.control): the type of the project's
// MiitIdManager callback fields (the project calls none of its members).
package com.bun.miitmdid.control;

public interface IdCallback {
}
