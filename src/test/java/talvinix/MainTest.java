/*
 * Runs Main.main on INITTest's SI configuration with rdd -2.5 and self contract 5 while capturing
 * System.out. The test then checks two printed sections and the best response on the last line.
 */
package talvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void printsTheSectionsAndTheBestResponses() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Main.main(new String[] {INITTest.config(dir, "UNIT SI"), "-2.5", "5"});
		} finally {
			System.setOut(console);
		}
		// \R matches any line break, so the last element is the final best-response line.
		String[] lines = out.toString().trim().split("\\R");
		// The branch row appears in per unit on the default base of 100, so capacity 100 prints as
		// 1.0.
		assertTrue(out.toString().contains("\tID\tFrom\tTo\tlineCap\treactance\n\t1.0\t1.0\t2.0\t1.0\t0.5\n"));
		assertTrue(out.toString().contains("\tID\tatNode\tMC\tq\n\t1.0\t1.0\t10.0\t0.0\n\t1.0\t1.0\t20.0\t100.0\n"));
		// q - 5 = 2.5 * (30 - mc(q)) with mc(q) = 10 + 0.1 q gives q = 44
		String last = lines[lines.length - 1];
		assertTrue(last, last.startsWith("p: 30.0\tbest response: "));
		// The best response is the number after the last space of that line.
		assertEquals(44, Double.parseDouble(last.substring(last.lastIndexOf(' ') + 1)), 1E-5);
	}
}
