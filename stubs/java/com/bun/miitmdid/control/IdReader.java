// Stand-in for the MSA OAID SDK's IdReader (com.bun.miitmdid.control): the type of the project's
// MiitIdManager supplier field (the project calls none of its members).
package com.bun.miitmdid.control;

public interface IdReader {
}
