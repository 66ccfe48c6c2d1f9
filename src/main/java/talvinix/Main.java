/*
 * Reads the configuration named by the first argument through INIT and prints each of its seven
 * sections under the header row of the same index. It then takes a price and quantity curve from
 * the SelfMCData rows. For each SelfOfferData row it builds a BestResponse at that offer's price
 * and prints the result.
 */
package talvinix;

/**
 * Loads a simulation configuration, prints its sections, and prints the best response to each self
 * offer price. Usage: talvinix.Main configFile rdd selfContract
 */
public class Main {
	
	/**
	 * Passed unchanged as the last argument of every BestResponse built below.
	 */
	private final static double TOL = 1.E-6;
	
	public static void main(String[] args) {
		// Exits with status 1 before any file is read or number is parsed.
		if (args.length != 3) {
			System.err.println("Usage: talvinix.Main <configFile> <rdd> <selfContract>");
			System.exit(1);
		}
		INIT init = new INIT(args[0]);
		double rdd = Double.parseDouble(args[1]);
		double selfContract = Double.parseDouble(args[2]);
		
		// The loop pairs getParamNames()[k] with sections[k] by index, so reordering this array
		// without the names mislabels every printed section.
		double[][][] sections = {init.getNodeData(), init.getBranchData(), init.getShiftFactorData(),
				init.getGenData(), init.getLSEData(), init.getSelfOfferData(), init.getSelfMCData()};
		for (int k = 0; k < sections.length; k++) {
			INIT.printArray(init.getParamNames()[k]);
			INIT.printArray(sections[k]);
		}
		
		double[][] mc = init.getSelfMCData();
		double[] mcP = new double[mc.length];
		double[] mcQ = new double[mc.length];
		for (int i = 0; i < mc.length; i++) {
			// Column 2 of a SelfMCData row is the marginal cost and column 3 is its quantity; the
			// header row printed for this section reads ID, atNode, MC, q.
			mcP[i] = mc[i][2];
			mcQ[i] = mc[i][3];
		}
		
		for (double[] offer : init.getSelfOfferData()) {
			BestResponse br = new BestResponse(offer[2], mcP, mcQ, rdd, selfContract, TOL);
			System.out.println("p: " + offer[2] + "\tbest response: " + br.getBR());
		}
	}
}
