/*
 * Runs both FileEncrypt classes on fixed file names in the working directory. Encrypt reads
 * input.txt, writes output.txt and is expected to also write the decrypted output2.txt. The check
 * helper writes the input, clears old outputs and runs the job. It then requires output.txt to
 * differ from the input while holding only printable ASCII or newlines, and output2.txt to match
 * the input exactly.
 */
package zin.javalib40.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** FileEncrypt in both packages: input.txt to output.txt and back to output2.txt (in target/). */
public class FileEncryptTest {

	/**
	 * Covers punctuation, braces, a tilde, a blank line and leading spaces.
	 */
	private static final String INPUT = "Hello, World!\nline two: a~z {x} 123\n\n  last line\n";

	private void check(Runnable job) throws Exception {
		Files.write(Paths.get("input.txt"), INPUT.getBytes(StandardCharsets.US_ASCII));
		// Deleting earlier outputs stops a leftover file from passing the checks.
		Files.deleteIfExists(Paths.get("output.txt"));
		Files.deleteIfExists(Paths.get("output2.txt"));
		job.run();
		byte[] out = Files.readAllBytes(Paths.get("output.txt"));
		assertFalse(INPUT.equals(new String(out, StandardCharsets.US_ASCII)));
		for (byte b : out)
			assertTrue("printable: " + b, b == '\n' || (b >= 0x20 && b <= 0x7E));
		assertEquals(INPUT, new String(Files.readAllBytes(Paths.get("output2.txt")), StandardCharsets.US_ASCII));
	}

	@Test
	public void encryptAndDecrypt() throws Exception {
		check(() -> {
			try {
				// Runnable cannot throw checked exceptions, so they are wrapped.
				new FileEncrypt().Encrypt();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void decryptAlone() throws Exception {
		Files.write(Paths.get("input.txt"), INPUT.getBytes(StandardCharsets.US_ASCII));
		new FileEncrypt().Encrypt();
		// Removing output2.txt shows that the module Decrypt writes it again from the output.txt
		// that the other package's Encrypt made.
		Files.delete(Paths.get("output2.txt"));
		new zin.javalib40.module.security.FileEncrypt().Decrypt();
		assertEquals(INPUT, new String(Files.readAllBytes(Paths.get("output2.txt")), StandardCharsets.US_ASCII));
	}

	@Test
	public void moduleEncryptAndDecrypt() throws Exception {
		check(() -> {
			try {
				new zin.javalib40.module.security.FileEncrypt().Encrypt();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
