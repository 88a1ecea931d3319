/*
 * Runs the checksum command-line tool in-process and checks exactly what it prints. run() swaps
 * System.out for a UTF-8 buffer around ChecksumCli.main and returns the captured text, so each
 * test can compare a whole printed line or catch the exception that main throws.
 */
package cn.telleto.android.digitize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import welderex.hub.ChecksumCli;

/** The digest command-line tool, run through its main() as the README's command runs it. */
public class ChecksumCliTest {

    private static String run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush is on, so every print reaches buf before it is read. Restoring System.out in
        // the finally block keeps later output going to the real console even when main throws.
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            ChecksumCli.main(args);
        } finally {
            System.setOut(out);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void knownTextsDigest() throws Exception {
        // a lower-case name is tried upper-cased too
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad\n", run("sha-256", "abc"));
    }

    @Test
    public void unknownAlgorithmIsNamedInTheMessage() throws Exception {
        try {
            run("NOPE", "abc");
            fail("no digest for an unknown algorithm");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NOPE MessageDigest not available"));
        }
    }
}
