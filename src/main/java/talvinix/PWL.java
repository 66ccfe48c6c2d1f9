/*
 * Evaluates a piecewise-linear function through given points: the constructor copies x and y,
 * rejecting unequal lengths or any decrease, and getFunValue clamps outside the x range and
 * interpolates inside it.
 */
package talvinix;

public class PWL {
	private double[] x, y;
	int nPoints;

	PWL(double[] x_input, double[] y_input) {
		x = x_input.clone();
		y = y_input.clone();

		if (x.length != y.length)
			throw new RuntimeException(
					"# of elements in x_input and # of elements of y_input not equal");
		else
			nPoints = x.length;
		
		for (int i = 0; i < (nPoints-1); i++)
			if (x[i] > x[i + 1] )
				throw new RuntimeException("x_input is not non-decreasing");
			else if ( y[i] > y[i+1])
				throw new RuntimeException("y_input is not non-decreasing");
	}	

	/**
	 * For x={0,10}, y={0,20}: input 5 gives 0+2*5=10, input 10 or more gives 20, below 0 gives 0.
	 */
	public double getFunValue(double varValue) { //not suitable for null set pts
		double funValue = 0;
		
		if (x[0] > varValue ) {
			funValue = y[0];
		} else if (x[nPoints-1] <= varValue) {
			funValue = y[nPoints-1];
		} else {
			// Equal consecutive x values never pass the strict test, so no zero division occurs.
			for (int i = 0; i < (nPoints - 1); i++)
				if (x[i] <= varValue && varValue < x[i + 1])
					//linear interpolation
					funValue = y[i] + (y[i + 1] - y[i]) / (x[i + 1] - x[i])
							* (varValue - x[i]);
			;
		}		

		return funValue;
	}
}
