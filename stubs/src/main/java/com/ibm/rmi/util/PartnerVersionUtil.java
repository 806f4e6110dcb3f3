// Stand-in for the runtime library's PartnerVersionUtil: only the member that the tools read.
package com.ibm.rmi.util;

public class PartnerVersionUtil {

    // The major release in the tools' build id orb727-...; a constant, so it is compiled into the tools.
    public static final short ORB_MAJOR = 7;
}
