package talvinix;

public class BestResponse {
	//initial price
	private double p;
	private double q, qMin, qMax;
	//marginal cost curve: q to p
	private PWL mcCurve;
	//residual demand derivative
	private double rdd;
	private double br; //the best response
	private double sc; //self-contract
	private double tol;

	BestResponse(double price, double[] mcP, double[] mcQ, double residualDemandDerivative, double selfContract, double tolerence) {
		p = price;
		int nPoints = mcP.length;
		if (nPoints != mcQ.length)
			throw new RuntimeException("# of p and # of q not equal");
		
		mcCurve = new PWL(mcP, mcQ);
		rdd = residualDemandDerivative;
		// The search range is the first and last mcQ entries, so br stays inside the curve's
		// quantities.
		qMin = mcQ[0];
		qMax = mcQ[nPoints-1];
		sc = selfContract;
		tol = tolerence;
		
		mcCurve = new PWL(mcQ, mcP);
		PWL invMcCurve = new PWL(mcP, mcQ);
		
		invMcCurve.getFunValue(p);
		
		this.calBR();
	}	

	/**
	 * Bisects for q where q - sc equals -rdd * (p - mc(q)), narrowing qMin and qMax in place, so a
	 * repeated call starts from the narrowed interval. Example: sc 0, rdd -2, p 30, constant mc 20
	 * gives q 20.
	 */
	public void calBR() {//using bisection method
		double qMid, mcMid; //mc at q_mid
		double lhs, rhs;
		while (Math.abs(qMin-qMax)>tol) {
			qMid = (qMin + qMax)/2;
			mcMid = mcCurve.getFunValue(qMid);
			lhs = qMid - sc;
			rhs = - rdd * (p - mcMid);
			if (lhs < rhs) {
				qMin = qMid;
			} else {
				qMax = qMid;
			}
		}
		//return the midpoint
		br = (qMin + qMax)/2;
	}

	/**
	 * @return the br
	 */
	public double getBR() {
		return br;
	}

}
