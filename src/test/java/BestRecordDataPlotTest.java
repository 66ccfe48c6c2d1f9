/*
 * Exercises BestRecordDataPlot.init against a data file written into a temporary folder. A
 * hand-built AppletStub points the applet's code base at that folder, and System.out is captured
 * while init runs. Each test then checks the parsed sections through the applet's getters and
 * checks the printed text.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BestRecordDataPlotTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Writes DATA/plotData.txt under a code base of the test's own, runs init() and returns what it printed. */
	private String init(BestRecordDataPlot applet, String data) throws Exception
	{
		File file = new File(dir.newFolder("DATA"), "plotData.txt");
		Files.write(file.toPath(), data.getBytes());
		final URL codeBase = dir.getRoot().toURI().toURL();
		// The stub must be set before init, because Applet.getCodeBase asks the stub and has
		// nothing to answer without one.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// The stream flushes on every println, and the finally restores the console so a failing
		// init does not leave System.out redirected for later tests.
		System.setOut(new PrintStream(out, true));
		try {
			applet.init();
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	/**
	 * Each section is a run of four-number rows. The test expects the trailing "/ p q" on the
	 * offer line to leave no trace in the parsed rows.
	 */
	private static final String OFFER_AND_MC = "SelfOfferData 1 1 23 100 1 1 30 300 / p q\n"
			+ "SelfMCData 1 1 10 0 1 1 20 250\n";

	@Test
	public void plotsTheDataFileOfItsCodeBase() throws Exception
	{
		BestRecordDataPlot applet = new BestRecordDataPlot();
		// the RDD segment runs from q = -150 to 450, which does not widen the bounds
		String out = init(applet, OFFER_AND_MC + "ResidualDemandData 1 1 25 150 -100\n"
				+ "BestResponseData 1 1 25 150 1 1 27 160\nEndOfFile\n");
		assertArrayEquals(new double[][] { { 1, 1, 23, 100 }, { 1, 1, 30, 300 } }, applet.getSelfOfferData());
		assertArrayEquals(new double[][] { { 1, 1, 10, 0 }, { 1, 1, 20, 250 } }, applet.getSelfMCData());
		assertArrayEquals(new double[][] { { 1, 1, 25, 150, -100 } }, applet.getRdData());
		assertArrayEquals(new double[][] { { 1, 1, 25, 150 }, { 1, 1, 27, 160 } }, applet.getBrData());
		// The bounds span every price and quantity in the offer, MC and best-response rows: prices
		// 23, 30, 10, 20, 25 and 27 give 10 to 30, and quantities 100, 300, 0, 250, 150 and 160
		// give 0 to 300.
		assertTrue(out, out.contains("pMin is: 10.0; pMax is: 30.0\nqMin is: 0.0; qMax is: 300.0\n"));
	}

	@Test
	public void keepsTheSectionsReadBeforeABadToken() throws Exception
	{
		BestRecordDataPlot applet = new BestRecordDataPlot();
		// The "x" where a price belongs makes parsing fail partway through the last section.
		String out = init(applet, OFFER_AND_MC + "ResidualDemandData 1 1 25 150 -100\n"
				+ "BestResponseData 1 1 x 150\nEndOfFile\n");
		// The failure is expected in the printed output as "Exception: " followed by the
		// exception's text, not thrown out of init.
		assertTrue(out, out.contains("Exception: java.lang.NumberFormatException: For input string: \"x\""));
		assertArrayEquals(new double[][] { { 1, 1, 23, 100 }, { 1, 1, 30, 300 } }, applet.getSelfOfferData());
		assertArrayEquals(new double[][] { { 1, 1, 10, 0 }, { 1, 1, 20, 250 } }, applet.getSelfMCData());
		assertArrayEquals(new double[][] { { 1, 1, 25, 150, -100 } }, applet.getRdData());
	}
}
