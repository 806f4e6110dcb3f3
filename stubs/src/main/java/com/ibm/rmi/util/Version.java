// Stand-in for the runtime library's Version: only the members that the tools call.
package com.ibm.rmi.util;

public class Version {

    public static String getBuildLevel() {
        return "runtime-stub-1";
    }

    public static short getVersionMajor() {
        return PartnerVersionUtil.ORB_MAJOR;
    }
}
