/*
 * Reads a whitespace-separated token file from the applet's code base, cuts it into four numeric
 * tables at marker words, and draws them as four datasets on a ptolemy Plot. init calls
 * readDataFile, which stores every token in slist and then calls parseStringList. Each setter
 * finds its section between two markers and fills a new 2D array through parseToArray2D. The
 * tables are instance state, set only after readDataFile runs. init then takes the price and
 * quantity bounds from the offer, marginal cost and best-response rows and uses them to set axis
 * ranges and ticks.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import ptolemy.plot.Plot;
import ptolemy.plot.PlotApplet;

public class BestRecordDataPlot extends PlotApplet
{
	private static final double TOL = 1E-9;

	/**
	 * A section's token count is divided by these to size its row dimension, so each row is
	 * exactly this many consecutive tokens.
	 */
	public static final int NUM_SELFOFFER_PARAMS = 4; //Number of parameters in the self offer data file;
	public static final int NUM_SELFMC_PARAMS = 4;   //Number of parameters in the self marginal cost data file;
	public static final int NUM_RDD_PARAMS = 5;      //Number of parameters in the residual demand data file;
	public static final int NUM_BR_PARAMS = 4;     //Number of parameters in the best response data file;

	/**
	 * Column positions within a row, matching paramNames: price or MC at 2, quantity at 3, and the
	 * fifth residual demand value at 4.
	 */
	public static final int P_INDEX = 2;
	public static final int Q_INDEX = 3;
	public static final int RDD_INDEX = 4;
	
	/**
	 * Column names for each table, in the order offer, marginal cost, residual demand, best
	 * response.
	 */
	private String[][] paramNames =
	{
			{ "ID", "atNode", "p", "q"},
			{ "ID", "atNode", "MC", "q"},
			{ "ID", "atNode", "p", "q", "RDD"},
			{ "ID", "atNode", "p", "q"}
	};

	/** The path to the data file. */
	private String dataFilePath = "DATA/plotData.txt";

	private double[][] selfOfferData;
	private double[][] selfMCData;
	private double[][] rddData;
	private double[][] brData;
	
	/**
	 * All file tokens in file order, marker words included; the setters read sections from it by
	 * index.
	 */
	private ArrayList slist = new ArrayList();

	public String getAppletInfo()
	{
		return "PlotDemo 2.0: Demo of Plot.\n" + "By: Jane Doe\n"
				+ " ($Id: PlotDemo.java,v 1.48 2005/04/25 22:48:51 jdoe Exp $)";
	}
	
	/**
	 * Resolves the path against the applet's code base and tokenizes the whole file before
	 * parsing. Any exception while opening, reading or parsing is printed and caught, which leaves
	 * the tables not yet set.
	 */
	private void readDataFile(String dataFilePath)
	{
		URL url = null;
		try
		{
			url = new URL(getCodeBase(), dataFilePath);
		} catch (MalformedURLException e)
		{
		}

		try (InputStream in = url.openStream())
		{
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			StreamTokenizer tok = new StreamTokenizer(br);
			
			// every non-blank character is part of a word; '/' starts a comment
			tok.resetSyntax();
			// parseNumbers is not enabled, so numbers arrive as words in sval and are parsed only
			// in parseToArray2D; for example "12.5" stays text here.
			tok.wordChars('!', 255);
			tok.whitespaceChars(0, ' ');
			tok.commentChar('/');
			
			while (tok.nextToken() != StreamTokenizer.TT_EOF) {
				slist.add(tok.sval);
			}
			
			parseStringList();
		} catch (Exception e)
		{
			System.out.println("Exception: " + e);
		}
	}
	


	private void parseStringList()
	{
		setSelfOfferData();
		setSelfMCData();
		setRdData();
		setBrData();
		
	}


	private void setSelfOfferData()
	{
		// A section is every token after its marker up to the next marker, which is excluded. For
		// example, markers at indices 0 and 9 give 8 values, or 2 rows of 4. The markers must
		// appear in the order SelfOfferData, SelfMCData, ResidualDemandData, BestResponseData,
		// EndOfFile, or subList throws.
		int fromIndex = slist.indexOf("SelfOfferData") + 1;
		int toIndex = slist.indexOf("SelfMCData");
		int numValues = slist.subList(fromIndex, toIndex).size();

        selfOfferData = new double[numValues/NUM_SELFOFFER_PARAMS][NUM_SELFOFFER_PARAMS];
        parseToArray2D(selfOfferData, NUM_SELFOFFER_PARAMS, fromIndex, toIndex);
        System.out.println("selfOfferData is: "+selfOfferData);

	}
	
	private void setSelfMCData()
	{
		int fromIndex = slist.indexOf("SelfMCData") + 1;
		int toIndex = slist.indexOf("ResidualDemandData");
		int numValues = slist.subList(fromIndex, toIndex).size();

        selfMCData = new double[numValues/NUM_SELFMC_PARAMS][NUM_SELFMC_PARAMS];
        parseToArray2D(selfMCData, NUM_SELFMC_PARAMS, fromIndex, toIndex);
        System.out.println("selfMCData is: "+selfMCData);
	}
	
	private void setRdData()
	{
		int fromIndex = slist.indexOf("ResidualDemandData") + 1;
		int toIndex = slist.indexOf("BestResponseData");
		int numValues = slist.subList(fromIndex, toIndex).size();

        rddData = new double[numValues/NUM_RDD_PARAMS][NUM_RDD_PARAMS];
        parseToArray2D(rddData, NUM_RDD_PARAMS, fromIndex, toIndex);
        System.out.println("rddData is: " + rddData);
	}

	private void setBrData()
	{
		int fromIndex = slist.indexOf("BestResponseData") + 1;
		int toIndex = slist.indexOf("EndOfFile");
		int numValues = slist.subList(fromIndex, toIndex).size();
		

        brData = new double[numValues/NUM_BR_PARAMS][NUM_BR_PARAMS];
        parseToArray2D(brData, NUM_BR_PARAMS, fromIndex, toIndex);

		System.out.println("brData is: " + brData);

	}				

	/**
	 * Fills the array row by row. col starts at -1 so the first token lands at [0][0], and after
	 * column numParams-1 it wraps to the next row. With 4 params and 8 tokens, this fills
	 * [0][0..3] and then [1][0..3].
	 */
	private void parseToArray2D(double[][] data, int numParams, int fromIndex, int toIndex)
	{
		int row = 0;
		int col = -1;
		
		for (int i = fromIndex; i < toIndex; i++)
		{
			if (col >= numParams-1)
			{
				col = 0;
				row++;
			}
			else col++;
			
			data[row][col] = Double.parseDouble(slist.get(i).toString());
		}

	}

	private void loadDefaultConfig()
	{
	}

	public String[][] getParamNames()
	{
		return paramNames;
	}
	
	public double[][] getSelfOfferData()
	{
		return selfOfferData;
	}
	
	public double[][] getSelfMCData()
	{
		return selfMCData;
	}
	
	public double[][] getRdData()
	{
		return rddData;
	}

	public double[][] getBrData()
	{
		return brData;
	}
	
	/**
	 * Uses the first row's length for every row, so rows are assumed equal in width.
	 */
	public static void printArray(double[][] a) {
		
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < a[0].length; j++) {
				System.out.print("\t"+a[i][j]);
			}
			System.out.println();
		}
		System.out.println();
	}
	
	public static void printArray(String[] s) {
		
		for (int i = 0; i < s.length; i++) {
			System.out.print("\t"+ s[i]);
		}
		System.out.println();
	}
	
	public void init()
	{
		super.init();
		
		readDataFile(dataFilePath);
	
		Plot plot = (Plot) plot();
		
		int nso = selfOfferData.length;
		int nmc = selfMCData.length;
		int nrd = rddData.length;
		int nbr = brData.length;
		
		// The bounds start from the first offer row, so the offer section needs at least one row.
		// The offer, MC and best-response rows then widen them; the residual demand rows do not.
		double pMin = selfOfferData[0][P_INDEX];
		double pMax = selfOfferData[0][P_INDEX];
		double qMin = selfOfferData[0][Q_INDEX];
		double qMax = selfOfferData[0][Q_INDEX];

		boolean first = true;

		for (int i = 0; i < nso; i++) {
	      	if (selfOfferData[i][P_INDEX] < pMin)
	      		pMin = selfOfferData[i][P_INDEX];
	      	
	      	if (selfOfferData[i][P_INDEX] > pMax)
	      		pMax = selfOfferData[i][P_INDEX];
	      	
	      	if (selfOfferData[i][Q_INDEX] < qMin)
	      		qMin = selfOfferData[i][Q_INDEX];
	      	
	      	if (selfOfferData[i][Q_INDEX] > qMax)
	      		qMax = selfOfferData[i][Q_INDEX];
	      	
	      	// The connect flag is false only for a dataset's first point, so each of these
	      	// datasets is drawn as one connected line.
	      	plot.addPoint(0, selfOfferData[i][Q_INDEX], selfOfferData[i][P_INDEX], !first);
	      	first = false;
		}
		
		first = true;
		for (int i = 0; i < nmc; i++) {
	      	if (selfMCData[i][P_INDEX] < pMin)
	      		pMin = selfMCData[i][P_INDEX];
	      	
	      	if (selfMCData[i][P_INDEX] > pMax)
	      		pMax = selfMCData[i][P_INDEX];
	      	
	      	if (selfMCData[i][Q_INDEX] < qMin)
	      		qMin = selfMCData[i][Q_INDEX];
	      	
	      	if (selfMCData[i][Q_INDEX] > qMax)
	      		qMax = selfMCData[i][Q_INDEX];
	      	
	      	plot.addPoint(1, selfMCData[i][Q_INDEX], selfMCData[i][P_INDEX], !first);
	      	first = false;
		}
		
		first = true;
		for (int i = 0; i < nbr; i++) {
		  	if (brData[i][P_INDEX] < pMin)
	      		pMin = brData[i][P_INDEX];
	      	
	      	if (brData[i][P_INDEX] > pMax)
	      		pMax = brData[i][P_INDEX];
	      	
	      	if (brData[i][Q_INDEX] < qMin)
	      		qMin = brData[i][Q_INDEX];
	      	
	      	if (brData[i][Q_INDEX] > qMax)
	      		qMax = brData[i][Q_INDEX];			
	      	
	      	plot.addPoint(3, brData[i][Q_INDEX], brData[i][P_INDEX], !first);
	      	first = false;
		}
		
		// add the upper and lower bounds for the RDD data
		for (int i = 0; i < nrd; i++)
		{
			// Each residual demand row becomes its own segment in dataset 2, and the false flag on
			// its first point keeps the rows unjoined. For example, p=30, q=500, RDD=10 gives a
			// segment from (530,33) to (470,27).
			double p1 = rddData[i][P_INDEX] + 3;
			double p2 = rddData[i][P_INDEX] - 3; 

			double q1 = rddData[i][Q_INDEX] + 3*rddData[i][RDD_INDEX];
			double q2 = rddData[i][Q_INDEX] - 3*rddData[i][RDD_INDEX];

			
			plot.addPoint(2, q1, p1, false);
			plot.addPoint(2, q2, p2, true);
		}


		int xTickSize = 200;
		int yTickSize = 10;
	
		// Bounds are turned into tick indices, rounding outward, and each range gets one extra
		// tick of margin on both sides. For example, pMin 27 and pMax 43 give indices 2 and 5, so
		// the y range is 10 to 60.
		int minYTick = (int)Math.floor(pMin/yTickSize);
		int maxYTick = (int)Math.ceil(pMax/yTickSize);
		int minXTick = (int)Math.floor(qMin/xTickSize);
		int maxXTick = (int)Math.ceil(qMax/xTickSize);
		
		System.out.println("pMin is: "+pMin+"; pMax is: "+pMax);
		System.out.println("qMin is: "+qMin+"; qMax is: "+qMax);

		
        plot.setTitle("Offer, Marginal Cost, Residual demand, and Best Response");
        plot.setYRange((minYTick-1)*yTickSize, (maxYTick+1)*yTickSize);
        plot.setXRange((minXTick-1)*xTickSize, (maxXTick+1)*xTickSize);
        
        plot.addLegend(0, "SelfOfferData");
        plot.addLegend(1, "SelfMCData");
        plot.addLegend(2, "ResidualDemandData");
        plot.addLegend(3, "BestResponseData");
        plot.setXLabel("q(MW)");
        plot.setYLabel("p($/MWh)");
        
        // Labels run from minYTick up to but not including maxYTick; the example above labels 20,
        // 30 and 40.
        for (int i = minYTick; i < maxYTick; i++)
        {
        	int yTick = yTickSize*i;
        	plot.addYTick(Integer.toString(yTick), yTick);
        }
        
        for (int i = minXTick; i < maxXTick; i++)
        {
        	int xTick = xTickSize*i;
        	plot.addXTick(Integer.toString(xTick), xTick);
        }

        // Draws the datasets as lines only, with no point markers or impulse bars.
        plot.setMarksStyle("none");
        plot.setImpulses(false);
       
	}
}
