package talvinix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

public class INIT {
	
	private final static double TOL = 1.E-9;
	
	//Initialization data and associated information
	public final static int BASE_S = 100;
	public final static int BASE_V = 10;
	public final static int LINECAP = 3;
	
	//DATA FILE STRUCTURE DESIGNATION: Each array contains the parameters in each row, one row per item.
	//LP-xx are discretized LP intervals
		
	public final static int NUM_NODE_PARAMS 		= 2;			//NN	penaltyCoeff
	public final static int NUM_BRANCH_PARAMS 	= 5;			//ID	From	To	lineCap(MVA)	reactance	
	public final static int NUM_SHIFTFACTOR_PARAMS = 3;		//Node	Branch	ShiftFactor
	public final static int NUM_GEN_PARAMS 		= 8;			//ID	atNode	FCost	a	b	capL	capU	initMoney
	public final static int NUM_INTVLS		 	= 10;			//Number of intervals on MW range of load service entity
	public final static int NUM_LSE_PARAMS 		= 12;			//ID	atNode	LP-00	LP-01	...	LP-09
	public final static int NUM_SELFOFFER_PARAMS = 4;		//ID	atNode	p	q
	public final static int NUM_SELFMC_PARAMS = 4;			//ID	atNode	MC	q
	
	/**
	 * Column headers for node, branch, shift factor, gen, LSE, self-offer and self-MC data,
	 * matching the NUM_* counts.
	 */
	private String[][] paramNames = {
			{"NN", "penaltyCoeff"},
			{"ID",	"From",		"To",			"lineCap",	"reactance"},
			{"Node",	"Branch",	"ShiftFactor"},
			{"ID",	"atNode",	"FCost",		"a",		"b",		"capL",		"capU",		"initMoney"},
			{"ID",	"atNode",	"LP-00",		"LP-01",	"LP-02",	"LP-03",	"LP-04",	"LP-05",	"LP-06",	"LP-07",	"LP-08",	"LP-09"},
			{"ID",	"atNode",	"p",			"q" },
			{"ID",	"atNode",	"MC",			"q" }
	};
	
	private double[][] nodeData;
	private double[][] branchData;
	private double[][] shiftFactorData;
	private double[][] genData;
	private double[][] lse3SecData;
	private double[][] lseData;
	private double[][] selfOfferData;
	private double[][] selfMCData;
	
	private boolean isPU;
	
	private static double baseS;
	private static double baseV;
	
	private ArrayList slist = new ArrayList();
	
	
	public INIT(String initFilePath) {
		loadDefaultConfig();
		try {
			 readInitData(initFilePath);
		}catch(Exception ioe) {
			loadDefaultConfig();
			System.err.println("Problem loading simulation configurtation from file. Using default configuration.");
		}
	}
	
	private void readInitData(String initFilePath) {
		BufferedReader br;      
		StreamTokenizer tok;
		
		try (FileReader fr = new FileReader(initFilePath)) {
			br = new BufferedReader(fr);
			
			tok = new StreamTokenizer(br);
			tok.resetSyntax(); //reset syntax specification
			// Every non-space character is a word character, so every token arrives in sval as
			// text.
			tok.wordChars(33,255); //all printable non-space characters are word characters
			tok.whitespaceChars(0,32); //control characters and space are white spaces
			// '/' starts a comment to end of line, so no token can contain it.
			tok.commentChar('/'); //specify line comment character
			
			while (tok.nextToken() != tok.TT_EOF) {
				slist.add(tok.sval);
			}

			//setting values of params
			parseStringList();
			
			fr.close();
		}   catch(Exception e) {
			// Any failure is printed here and not rethrown; arrays set before it keep their
			// values, later ones stay null.
			System.out.println("Exception: "+e);
		}
	}
	
	private void parseStringList() {
		setNodeData();
		setBranchData();
		setShiftFactorData();
		setGenData();
		setLSEData();
		setSelfOfferData();
		setSelfMCData();
		
		// If no UNIT token exists, indexOf gives -1, so index is 0 and the first token is tested
		// instead.
		int index = this.slist.indexOf("UNIT") + 1;
		
		//Flag as true or false depending on whether data is in per unit or not
		this.isPU = this.slist.get(index).toString().equalsIgnoreCase("PU");
		//standardize the unit of the data (makes all data in per unit)
		if(!isPU)
			this.convertToPU();
		else {
			baseS = BASE_S;
			baseV = BASE_V;
		}
	}
	/**
	 * Rounds data entries that are within TOL of a value with few decimal places
	 * (tried with scales 1, 10, ..., 100000) to that value.
	 */
	private double[][] correctRoundingError(double[][] data){//try to correct floating point representation
		for(int i=0; i<data.length; i++){
			for(int j=0; j<data[0].length; j++){
				//the first scale at which the element is within TOL of an integer determines the rounding
				for(int scale=1; scale<1000000; scale*=10){
					//when x.xxxxxxxxxx rounds to x.0000000000, lose the decimals
					if(Math.abs((data[i][j]*scale)-Math.rint(data[i][j]*scale))<TOL) {
						data[i][j] = Math.rint(data[i][j]*scale)/scale;
						break;
					}
				}
			}
		}
		return data;
	}
	
	private double correctRoundingError(double scalar){//try to correct floating point representation
		for(int p=1; p<1000000; p*=10){
			//when x.xxxxxxxxxx rounds to x.0000000000, lose the decimals
			if(Math.abs((scalar*p)-Math.rint(scalar*p))<TOL) {
				scalar = (Math.rint(scalar*p)/p);
				break;
			}
		}
		return scalar;
	}
	
	private void convertToPU() {
		
		boolean isThereBaseS = this.slist.contains("BASE_S");
		boolean isThereBaseV = this.slist.contains("BASE_V");
		
		if(isThereBaseS) {
			int index = this.slist.indexOf("BASE_S") + 1;
			// baseS and baseV are static, so all instances share the last values set; with PU data
			// parseStringList sets the defaults instead.
			baseS = Double.parseDouble(this.slist.get(index).toString());
		}else
			baseS = BASE_S;
		
		if(isThereBaseV) {
			int index = this.slist.indexOf("BASE_V") + 1;
			baseV = Double.parseDouble(this.slist.get(index).toString());
		}else
			baseV = BASE_V;
		
		//convert all data to p.u. and store
		for(int n=0; n<this.branchData.length; n++) {
			//lineCap
			this.branchData[n][3] /= baseS;
			//reactance
			this.branchData[n][4] = this.branchData[n][4] * baseS / (baseV*baseV);
		}
		
		for(int i=0; i<this.genData.length; i++) {
			//a
			this.genData[i][3] *= baseS;
			//b
			this.genData[i][4] = this.genData[i][4] * baseS * baseS;
			//capL
			this.genData[i][5] /= baseS;
			//capU
			this.genData[i][6] /= baseS;
		}
		
		
		for(int j=0; j<this.lseData.length; j++) {
			// Starts at column 2 to skip ID and atNode.
			for(int col=2; col<this.lseData[0].length; col++) {
				//Conversion of bids to per unit
				this.lseData[j][col] /= baseS;
			}
		}
		
		//remove errors from floating pt
		branchData 	= correctRoundingError(branchData);
		genData 		= correctRoundingError(genData);
		lseData 		= correctRoundingError(lseData);

	}	

	
	private void setNodeData() {
		
		// The section markers must appear in the order NodeData, BranchData, ShiftFactorData,
		// GenData, LSEData, SelfOfferData, SelfMCData, EndOfFile. A missing marker makes subList
		// throw.
		int fromIndex 	= this.slist.indexOf("NodeData") + 1;
		int toIndex 	= this.slist.indexOf("BranchData");
		int numValues 	= this.slist.subList(fromIndex, toIndex).size();
		
		// Integer division drops a partial row, but its tokens are still parsed and then index
		// past the array.
		this.nodeData = new double[numValues/NUM_NODE_PARAMS][NUM_NODE_PARAMS];

		parseToArray2D(this.nodeData, NUM_NODE_PARAMS, fromIndex, toIndex);
	}
	
	private void setBranchData(){
		
		int fromIndex 	= this.slist.indexOf("BranchData") + 1;
		int toIndex 	= this.slist.indexOf("ShiftFactorData"); 
		int numValues 	= this.slist.subList(fromIndex, toIndex).size();
		
		this.branchData = new double[numValues/NUM_BRANCH_PARAMS][NUM_BRANCH_PARAMS];

		parseToArray2D(this.branchData, NUM_BRANCH_PARAMS, fromIndex, toIndex);
	} 
	
	private void setShiftFactorData() {
		
		int fromIndex 	= this.slist.indexOf("ShiftFactorData") + 1;
		int toIndex 	= this.slist.indexOf("GenData");
		int numValues 	= this.slist.subList(fromIndex, toIndex).size();
		this.shiftFactorData = new double[numValues/NUM_SHIFTFACTOR_PARAMS][NUM_SHIFTFACTOR_PARAMS];

		parseToArray2D(this.shiftFactorData, NUM_SHIFTFACTOR_PARAMS, fromIndex, toIndex);		
	}
	
	private void setGenData(){
		
		int fromIndex 	= this.slist.indexOf("GenData") + 1;
		int toIndex 	= this.slist.indexOf("LSEData");
		int numValues 	= this.slist.subList(fromIndex, toIndex).size();
		this.genData = new double[numValues/NUM_GEN_PARAMS][NUM_GEN_PARAMS];
		
		parseToArray2D(this.genData, NUM_GEN_PARAMS, fromIndex, toIndex);
	}
	
	private void setLSEData() {

		int fromIndex 	= this.slist.indexOf("LSEData") + 1;
		int toIndex 	= this.slist.indexOf("SelfOfferData");
		int numValues 	= this.slist.subList(fromIndex, toIndex).size();
		this.lseData = new double[numValues/NUM_LSE_PARAMS][NUM_LSE_PARAMS];
		
		parseToArray2D(this.lseData, NUM_LSE_PARAMS, fromIndex, toIndex);
	}
	
	private void setSelfOfferData() {
		
		int fromIndex 	= this.slist.indexOf("SelfOfferData") + 1;
		int toIndex 	= this.slist.indexOf("SelfMCData");
		int numValues 	= this.slist.subList(fromIndex, toIndex).size();
		this.selfOfferData = new double[numValues/NUM_SELFOFFER_PARAMS][NUM_SELFOFFER_PARAMS];
		
		parseToArray2D(this.selfOfferData, NUM_SELFOFFER_PARAMS, fromIndex, toIndex);
	}
	
	private void setSelfMCData() {
		
		int fromIndex 	= this.slist.indexOf("SelfMCData") + 1;
		int toIndex 	= this.slist.indexOf("EndOfFile");
		int numValues 	= this.slist.subList(fromIndex, toIndex).size();
		this.selfMCData = new double[numValues/NUM_SELFMC_PARAMS][NUM_SELFMC_PARAMS];
		
		parseToArray2D(this.selfMCData, NUM_SELFMC_PARAMS, fromIndex, toIndex);
	}
	
	private void parseToArray2D(double[][] data, int numParams, int fromIndex, int toIndex) {
		int row = 0;
		int col = -1;
		for (int i = fromIndex; i < toIndex; i++){
			
			// Fills row-major; col starts at -1 so the first token lands in [0][0].
			if(col>=numParams-1) {
				col=0;
				row++;
			}
			else
				col++;
			
			data[row][col] = Double.parseDouble(this.slist.get(i).toString());

		}
	}

	private void loadDefaultConfig () {}
	
	public String[][] getParamNames(){
		return paramNames;
	}
	
	public static double getBaseS(){
		return baseS;
	}
	
	public static double getBaseV(){
		return baseV;
	}
	
	/**
	 * Returns the internal array, so caller changes alter this object's data.
	 */
	public double[][] getNodeData(){
		return nodeData;
	}
	
	public double[][] getBranchData(){
		return branchData;
	}
	public double[][] getShiftFactorData(){
		return shiftFactorData;
	}
	
	public double[][] getGenData(){
		return genData;
	}
	
	public double[][] getLSEData(){
		return lseData;
	}
	
	public double[][] getSelfOfferData(){
		return selfOfferData;
	}
	
	public double[][] getSelfMCData(){
		return selfMCData;
	}

	public static void printArray(double[][] a) {
		for(int i=0; i < a.length; i++){
			// Uses a[0].length for every row; an empty array prints only a blank line.
			for(int j=0; j < a[0].length; j++)
				System.out.print("\t" + a[i][j]);
			System.out.println();
		}
		System.out.println();
	}
	
	public static void printArray(String[] s) {
		for(int i=0; i < s.length; i++){
			System.out.print("\t" + s[i]);
		}
		System.out.println();
	}

}
