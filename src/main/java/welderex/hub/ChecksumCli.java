/*
 * Prints hex message digests from the command line. The first argument names a digest algorithm,
 * or "ALL"/"*" to run each algorithm listed by MessageDigestAlgorithms that the runtime supports.
 * The remaining arguments are files, directories or literal strings, and with none of them
 * standard input is hashed. The constructor splits the arguments, execute chooses the digest or
 * digests, and digestInputs walks the inputs and hands each result to printLine. In the ALL mode
 * each output line starts with the algorithm name and a space.
 */
package welderex.hub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.MessageDigestAlgorithms;

public class ChecksumCli {

    public static void main(final String[] args) throws IOException {
        new ChecksumCli(args).execute();
    }

    private final String[] arguments;
    private final String algorithm;
    /**
     * Null when only the algorithm is given, which makes digestInputs hash standard input instead.
     */
    private final String[] files;


    /**
     * Creates a new instance.
     *
     * @param args the arguments from the command line
     */
    private ChecksumCli(final String[] args) {
        if (args == null) {
            throw new IllegalArgumentException("args");
        }
        final int parameterLength = args.length;
        if (parameterLength == 0) {
            throw new IllegalArgumentException(String.format(
                    "Usage: java %s [algorithm] [FILE|DIRECTORY|string] ...", ChecksumCli.class.getName()));
        }
        this.arguments = args;
        this.algorithm = args[0];
        if (parameterLength <= 1) {
            this.files = null;
        } else {
            this.files = Arrays.copyOfRange(args, 1, parameterLength);
        }
    }

    private void execute() throws IOException {
        if (algorithm.equalsIgnoreCase("ALL") || algorithm.equals("*")) {
            runAllAlgorithms(MessageDigestAlgorithms.values());
            return;
        }

        // The two-argument getDigest returns the given default, here null, for an unknown name
        // instead of throwing. The name is then retried in upper case, so "sha-256" becomes
        // "SHA-256", and that one-argument call throws if the name is still unknown.
        final MessageDigest messageDigestOrNull = DigestUtils.getDigest(algorithm, null);
        if (messageDigestOrNull != null) {
            digestInputs("", messageDigestOrNull);
        } else {
            digestInputs("", DigestUtils.getDigest(algorithm.toUpperCase(Locale.ROOT)));
        }

    }

    private void digestInputs(final String prefix, final MessageDigest messageDigest) throws IOException {
        if (files == null) {
            printDigest(prefix, DigestUtils.digest(messageDigest, System.in));
        } else {
            for (final String filename : files) {
                final File file = new File(filename);
                // Each argument is tried as an existing file, then as a directory, and otherwise
                // hashed as its own text in the platform default charset. A mistyped path
                // therefore prints the digest of the path string, with no name after it.
                if (file.isFile()) {
                    printLine(prefix, DigestUtils.digest(messageDigest, file), filename);
                } else if (file.isDirectory()) {
                    final File[] fileList = file.listFiles();
                    // listFiles returns null when the directory cannot be listed, and such a
                    // directory is skipped without output.
                    if (fileList != null) {
                        digestDirectory(prefix, messageDigest, fileList);
                    }
                } else {
                    printDigest(prefix, DigestUtils.digest(messageDigest, filename.getBytes(Charset.defaultCharset())));
                }
            }
        }
    }

    private void digestDirectory(final String prefix, final MessageDigest messageDigest, final File[] fileList) throws IOException {
        // Only regular files directly inside the directory are hashed, with no descent into
        // subdirectories, and the printed name is the bare file name.
        for (final File aFile : fileList) {
            if (aFile.isFile()) {
                printLine(prefix, DigestUtils.digest(messageDigest, aFile), aFile.getName());
            }
        }
    }

    private void runAllAlgorithms(final String[] algorithms) throws IOException {
        for (final String anAlgorithm : algorithms) {
            // Algorithms the JVM does not provide are skipped, so ALL prints only the supported
            // ones.
            if (DigestUtils.isAvailable(anAlgorithm)) {
                digestWithAlgorithm(anAlgorithm + " ", anAlgorithm);
            }
        }
    }

    private void printDigest(final String prefix, final byte[] digest) {
        printLine(prefix, digest, null);
    }

    private void printLine(final String prefix, final byte[] digest, final String filename) {
        // Hex output is lower case, with two spaces before the name; a digest of bytes 0xAB 0x01
        // for "a.txt" prints "ab01  a.txt".
        System.out.println(prefix + Hex.encodeHexString(digest) + (filename != null ? "  " + filename : ""));
    }

    private void digestWithAlgorithm(final String prefix, final String algorithm) throws IOException {
        digestInputs(prefix, DigestUtils.getDigest(algorithm));
    }

    @Override
    public String toString() {
        return String.format("%s %s", super.toString(), Arrays.toString(arguments));
    }

}
