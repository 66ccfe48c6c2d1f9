package talvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BestResponseTest {

	@Test
	public void bisectsForTheBestResponse() {
		// the example in calBR's comment: sc 0, rdd -2, p 30, constant MC 20
		assertEquals(20, new BestResponse(30, new double[] {20, 20}, new double[] {0, 100}, -2, 0, 1E-9).getBR(), 1E-6);
		// MC 10 + 0.1 (q - 50) on the second segment, sc 55: q - 55 = 3 * (30 - mc(q)) gives q = 100
		BestResponse br = new BestResponse(30, new double[] {5, 10, 20}, new double[] {0, 50, 150}, -3, 55, 1E-9);
		assertEquals(100, br.getBR(), 1E-6);
	}

	@Test
	public void refusesCurvesOfUnequalLength() {
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> new BestResponse(30, new double[] {20, 20}, new double[] {0}, -2, 0, 1E-9));
		assertEquals("# of p and # of q not equal", e.getMessage());
	}
}
