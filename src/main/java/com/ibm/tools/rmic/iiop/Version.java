package com.ibm.tools.rmic.iiop;

import com.ibm.rmi.util.PartnerVersionUtil;

/**
 * Reports the version and build level of IBM ORB Tools.
 */
public class Version {

    public static final String PROJECT_NAME     = "IBM Compiler for RMI over IIOP";

    // initialized by getBuildId().
    public static final String BUILD            = getBuildId();

    /**
     * BUILD must be declared above FULL, since static fields initialize in textual order and FULL
     * would otherwise read null.
     */
    public static final String FULL             = PROJECT_NAME + " build " + BUILD;

    private static String runtimeBuildLevel;
    private static short  runtimeVersionMajor  = 0;

    private static short inlineVersionMajor = PartnerVersionUtil.ORB_MAJOR;

    /**
     *
     * Class initialization. Get the build level of the runtime.
     *
     */
    static {

        // Default if runtime can't be found.
        runtimeBuildLevel = null;

        // On ClassNotFoundException both runtime fields keep their defaults, null and 0.
        try {
            // Try to load the runtime.
            Class.forName("com.ibm.rmi.util.Version");

            // It loaded, so get the build level.
            try {
                runtimeBuildLevel = com.ibm.rmi.util.Version.getBuildLevel();
            } catch (java.lang.NoSuchMethodError err) {
                // worked, but getBuildLevel isn't available.
                // This shouldn't happen!!!
                runtimeBuildLevel = "unknown";
            }

            // Kept in its own try so that a missing getVersionMajor leaves the build level already
            // read intact.
            try {
                // Get the runtime version's major release
                runtimeVersionMajor = com.ibm.rmi.util.Version.getVersionMajor();
            } catch (java.lang.NoSuchMethodError err) {
                // Version.getVersionMajor() isn't available in the runtime.
                runtimeVersionMajor = 0;
            }
        } catch (ClassNotFoundException e) {
            // Ignore -- runtimeBuildLevel stays null
        }

    }

    private static String getBuildId() {
        return "orb727-20170411.00";
    }

    /**
     *
     * Get the full version string of this build of the tools.
     *
     * @return the project name followed by the build level of the tools.
     *
     */
    public static String asString() {
        return FULL;
    }

    /**
     *
     * Get the build level of this build of the tools.
     *
     * @return the build level of the tools (as of Version.java).
     *
     */
    public static String getBuildLevel() {
        return BUILD;
    }

    /**
     *
     * Return the runtime build level.
     *
     * @return the runtime build level, or null if the runtime library
     * can't be loaded.
     *
     */
    public static String getRuntimeBuildLevel() {
        return runtimeBuildLevel;
    }

    /**
     *
     * is the runtime loadable?
     *
     * @return true if the runtime loaded successfully, false if not.
     *
     */
    public static boolean runtimeIsLoadable() {
        // Only null means not loadable, so the "unknown" fallback still counts as loaded.
        if (runtimeBuildLevel == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     *
     * Are the build level of the tools and the runtime compatible?
     *
     * @return true if the versions are compatible, false if not.
     *
     */
    public static boolean runtimeAndToolsAreCompatible() {
        // When the runtime is missing or lacks getVersionMajor, runtimeVersionMajor stays 0, so
        // this is true only if ORB_MAJOR is also 0.
        return runtimeVersionMajor == inlineVersionMajor;
    }

    /**
     *
     * Get the inline version's major release
     *
     */
    public static short getVersionMajor() {
        return inlineVersionMajor;
    }

    /**
     *
     * Get the runtime version's major release
     *
     */
    public static short getRuntimeVersionMajor() {
        return runtimeVersionMajor;
    }

    /**
     * Prints the project name, " build " and the build id on one line.
     */
    public static void main(String argv[]) {
        System.out.println(FULL);
    }
}
