/*
 * Stand-in for PtPlot's ptolemy.plot.PlotApplet, which no registry serves: an applet that holds
 * one Plot, with only the members that BestRecordDataPlot calls, written from that caller.
 */
package ptolemy.plot;

import javax.swing.JApplet;

public class PlotApplet extends JApplet
{
	private Plot plot;

	public void init()
	{
		plot = new Plot();
		getContentPane().add(plot);
	}

	public Plot plot()
	{
		return plot;
	}
}
