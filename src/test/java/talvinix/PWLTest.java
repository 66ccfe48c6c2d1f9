/*
 * Checks that PWL interpolates linearly between breakpoints, holds the first and last values
 * outside them, and rejects breakpoints that decrease in either coordinate.
 */
package talvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PWLTest {

	@Test
	public void interpolatesAndHoldsTheEndValues() {
		PWL f = new PWL(new double[] {0, 10, 20}, new double[] {5, 25, 30});
		// Input 4 lies 0.4 of the way from 0 to 10, so the value is 5 + 0.4 * 20 = 13; likewise
		// input 15 gives 25 + 0.5 * 5 = 27.5.
		assertEquals(13, f.getFunValue(4), 1E-12);
		assertEquals(27.5, f.getFunValue(15), 1E-12);
		assertEquals(5, f.getFunValue(-1), 0);
		assertEquals(30, f.getFunValue(20), 0);
		assertEquals(30, f.getFunValue(99), 0);
	}

	@Test
	public void refusesDecreasingPoints() {
		assertEquals("x_input is not non-decreasing", assertThrows(RuntimeException.class,
				() -> new PWL(new double[] {0, 10, 5}, new double[] {1, 2, 3})).getMessage());
		assertEquals("y_input is not non-decreasing", assertThrows(RuntimeException.class,
				() -> new PWL(new double[] {0, 10, 20}, new double[] {1, 3, 2})).getMessage());
	}
}
