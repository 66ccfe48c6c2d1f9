/*
 * Checks how INIT scales each section to per unit on the power base BASE_S and voltage base BASE_V
 * read from the head line. The expected numbers are worked by hand from a one-row configuration.
 */
package talvinix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class INITTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Writes a small configuration: head, then one row in each section and a two-point MC curve. */
	static String config(TemporaryFolder dir, String head) throws IOException {
		File f = dir.newFile();
		// Ten load values, which land in columns 2 through 11 of the LSE row.
		String lse = " 100 100 100 100 100 100 100 100 100 100";
		// The "// SI" after the branch row is expected not to reach the parsed row.
		Files.write(f.toPath(), (head + "\nNodeData 1 0.05\nBranchData 1 1 2 100 0.5 // SI\n"
				+ "ShiftFactorData 2 1 -1\nGenData 1 1 0 0.29 0.01 20 200 1000\nLSEData 1 2" + lse
				+ "\nSelfOfferData 1 1 30 20\nSelfMCData 1 1 10 0 1 1 20 100\nEndOfFile\n").getBytes());
		return f.getPath();
	}

	@Test
	public void convertsToPerUnitOnTheBasesInTheFile() throws IOException {
		INIT init = new INIT(config(dir, "UNIT SI BASE_S 50 BASE_V 5"));
		assertEquals(50, INIT.getBaseS(), 0);
		assertEquals(5, INIT.getBaseV(), 0);
		// Capacity 100 / 50 gives 2, and reactance 0.5 over the impedance base 5 * 5 / 50 = 0.5
		// gives 1.
		assertArrayEquals(new double[] {1, 1, 2, 2, 1}, init.getBranchData()[0], 0);
		// 0.29 * 50 and 0.01 * 50 * 50 are off in the last bit until the rounding correction
		assertArrayEquals(new double[] {1, 1, 0, 14.5, 25, 0.4, 4, 1000}, init.getGenData()[0], 0);
		assertEquals(2, init.getLSEData()[0][2], 0);
		assertEquals(2, init.getLSEData()[0][11], 0);
		// SelfOfferData is expected unscaled even in SI.
		assertArrayEquals(new double[] {1, 1, 30, 20}, init.getSelfOfferData()[0], 0);
	}

	@Test
	public void defaultBasesWhereTheFileHasNone() throws IOException {
		INIT init = new INIT(config(dir, "UNIT SI"));
		assertEquals(100, INIT.getBaseS(), 0);
		assertEquals(10, INIT.getBaseV(), 0);
		assertArrayEquals(new double[] {1, 1, 2, 1, 0.5}, init.getBranchData()[0], 0);
		// On the defaults 100 and 10, the gen row expects 0.29 * 100 = 29, 0.01 * 100 * 100 = 100,
		// 20 / 100 = 0.2 and 200 / 100 = 2.
		assertArrayEquals(new double[] {1, 1, 0, 29, 100, 0.2, 2, 1000}, init.getGenData()[0], 0);
	}

	@Test
	public void perUnitDataStaysAsRead() throws IOException {
		// The bases are static, so this SI read first sets them to 50 and 5. The PU read that
		// follows is expected to put them back to 100 and 10, even though its head names BASE_S
		// 50.
		new INIT(config(dir, "UNIT SI BASE_S 50 BASE_V 5"));
		INIT init = new INIT(config(dir, "UNIT PU BASE_S 50"));
		assertEquals(100, INIT.getBaseS(), 0);
		assertEquals(10, INIT.getBaseV(), 0);
		assertArrayEquals(new double[] {1, 1, 2, 100, 0.5}, init.getBranchData()[0], 0);
		assertArrayEquals(new double[] {1, 1, 0, 0.29, 0.01, 20, 200, 1000}, init.getGenData()[0], 0);
		assertEquals(100, init.getLSEData()[0][2], 0);
		assertArrayEquals(new double[] {2, 1, -1}, init.getShiftFactorData()[0], 0);
	}
}
