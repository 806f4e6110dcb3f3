/*
 * Checks that the tools' Version prints its own build line and reads the runtime library's
 * Version. Two tests use the runtime Version on the test class path directly. The other two load a
 * separate copy of the tools' Version in a class loader with no parent, so only bootstrap classes
 * and the listed URLs are visible. They pair it with no runtime at all, or with a runtime Version
 * compiled at test time that has only chosen members, and call its static methods by reflection.
 */
package com.ibm.tools.rmic.iiop;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.tools.ToolProvider;
import org.junit.Test;

public class VersionTest {

    @Test
    public void mainPrintsNameAndBuild() {
        // Keep the real stream so the finally block restores it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes the printed line reach the buffer before toString reads it.
        System.setOut(new PrintStream(bytes, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals(Version.PROJECT_NAME + " build orb727-20170411.00" + System.lineSeparator(), bytes.toString());
    }

    @Test
    public void reportsRuntimeOnClassPath() {
        assertTrue(Version.runtimeIsLoadable());
        assertEquals(com.ibm.rmi.util.Version.getBuildLevel(), Version.getRuntimeBuildLevel());
        assertEquals(com.ibm.rmi.util.Version.getVersionMajor(), Version.getRuntimeVersionMajor());
        assertTrue(Version.runtimeAndToolsAreCompatible());
    }

    @Test
    public void reportsMissingRuntime() throws Exception {
        assertRuntime(toolsWithRuntime(null), false, null);
    }

    @Test
    public void reportsOlderRuntime() throws Exception {
        // An empty runtime Version lacks getBuildLevel, so "unknown" is expected, while "old" is
        // passed through unchanged.
        assertRuntime(toolsWithRuntime(""), true, "unknown");
        assertRuntime(toolsWithRuntime("public static String getBuildLevel() { return \"old\"; }"), true, "old");
    }

    /** Loads Version apart, beside no runtime (null) or a runtime Version with just the given members. */
    private static Class<?> toolsWithRuntime(String members) throws Exception {
        URL tools = Version.class.getProtectionDomain().getCodeSource().getLocation();
        if (members == null) {
            // With a null parent, com.ibm.rmi.util.Version cannot be found at all.
            return new URLClassLoader(new URL[] {tools}, null).loadClass(Version.class.getName());
        }
        Path dir = Files.createTempDirectory("runtime");
        Path source = Files.writeString(dir.resolve("Version.java"),
                "package com.ibm.rmi.util; public class Version { " + members + " }");
        // A zero exit code means the generated source compiled into dir.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(), source.toString()));
        return new URLClassLoader(new URL[] {tools, dir.toUri().toURL()}, null).loadClass(Version.class.getName());
    }

    /** A runtime without getVersionMajor, or none, reports major 0 and is not compatible. */
    private static void assertRuntime(Class<?> version, boolean loadable, String buildLevel) throws Exception {
        assertEquals(loadable, version.getMethod("runtimeIsLoadable").invoke(null));
        assertEquals(buildLevel, version.getMethod("getRuntimeBuildLevel").invoke(null));
        // The cast makes the expected value a boxed Short; a plain 0 would box to Integer and
        // never be equal.
        assertEquals((short) 0, version.getMethod("getRuntimeVersionMajor").invoke(null));
        assertEquals(false, version.getMethod("runtimeAndToolsAreCompatible").invoke(null));
    }
}
