/*
 * Stand-in for PtPlot's ptolemy.plot.Plot, which no registry serves: a Swing component that keeps
 * and draws datasets of points, with only the members that BestRecordDataPlot calls, written from
 * that caller.
 */
package ptolemy.plot;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;

public class Plot extends JComponent
{
	private static final Color[] COLORS = { Color.red, Color.blue, new Color(0, 150, 0), Color.magenta,
			Color.orange, Color.cyan };
	private static final int LEFT = 60, RIGHT = 170, TOP = 30, BOTTOM = 50;

	/** Points of each dataset as { x, y, 1 if connected to the previous point else 0 }. */
	private final Map<Integer, List<double[]>> points = new TreeMap<Integer, List<double[]>>();
	private final Map<Integer, String> legends = new TreeMap<Integer, String>();
	private final Map<Double, String> xTicks = new TreeMap<Double, String>();
	private final Map<Double, String> yTicks = new TreeMap<Double, String>();
	private String title = "", xLabel = "", yLabel = "";
	/**
	 * Both axes stay at 0 to 1 until a range is set, whereas PtPlot's Plot fits its ranges to the
	 * data when none is given.
	 */
	private double xMin = 0, xMax = 1, yMin = 0, yMax = 1;
	private boolean marks = true, impulses = false;

	public void addPoint(int dataset, double x, double y, boolean connected)
	{
		if (!points.containsKey(dataset))
			points.put(dataset, new ArrayList<double[]>());
		points.get(dataset).add(new double[] { x, y, connected ? 1 : 0 });
		repaint();
	}

	public void setTitle(String title) { this.title = title; repaint(); }
	public void setXLabel(String label) { xLabel = label; repaint(); }
	public void setYLabel(String label) { yLabel = label; repaint(); }
	public void setXRange(double min, double max) { xMin = min; xMax = max; repaint(); }
	public void setYRange(double min, double max) { yMin = min; yMax = max; repaint(); }
	public void addXTick(String label, double position) { xTicks.put(position, label); repaint(); }
	public void addYTick(String label, double position) { yTicks.put(position, label); repaint(); }
	public void addLegend(int dataset, String legend) { legends.put(dataset, legend); repaint(); }
	/**
	 * Any style except "none" draws the same filled dot in this stub, whereas PtPlot's Plot draws
	 * different marks for styles such as "points", "dots" and "various".
	 */
	public void setMarksStyle(String style) { marks = !"none".equals(style); repaint(); }
	public void setImpulses(boolean on) { impulses = on; repaint(); }

	private int px(double x)
	{
		return LEFT + (int) Math.round((x - xMin) / (xMax - xMin) * (getWidth() - LEFT - RIGHT));
	}

	private int py(double y)
	{
		return getHeight() - BOTTOM - (int) Math.round((y - yMin) / (yMax - yMin) * (getHeight() - TOP - BOTTOM));
	}

	protected void paintComponent(Graphics g)
	{
		int right = getWidth() - RIGHT, bottom = getHeight() - BOTTOM;
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
		g.drawRect(LEFT, TOP, right - LEFT, bottom - TOP);
		g.drawString(title, (LEFT + right - g.getFontMetrics().stringWidth(title)) / 2, 15);
		g.drawString(xLabel, (LEFT + right) / 2, bottom + 40);
		g.drawString(yLabel, 5, TOP - 5);
		for (Map.Entry<Double, String> t : xTicks.entrySet())
		{
			g.drawLine(px(t.getKey()), bottom, px(t.getKey()), bottom - 5);
			g.drawString(t.getValue(), px(t.getKey()) - 10, bottom + 18);
		}
		for (Map.Entry<Double, String> t : yTicks.entrySet())
		{
			g.drawLine(LEFT, py(t.getKey()), LEFT + 5, py(t.getKey()));
			g.drawString(t.getValue(), 10, py(t.getKey()) + 5);
		}
		int row = 0;
		for (Map.Entry<Integer, String> l : legends.entrySet())
		{
			g.setColor(COLORS[l.getKey() % COLORS.length]);
			g.fillRect(right + 10, TOP + 20 * row, 10, 10);
			g.drawString(l.getValue(), right + 25, TOP + 10 + 20 * row++);
		}
		g.clipRect(LEFT, TOP, right - LEFT, bottom - TOP);
		for (Map.Entry<Integer, List<double[]>> d : points.entrySet())
		{
			g.setColor(COLORS[d.getKey() % COLORS.length]);
			double[] previous = null;
			for (double[] p : d.getValue())
			{
				if (previous != null && p[2] == 1)
					g.drawLine(px(previous[0]), py(previous[1]), px(p[0]), py(p[1]));
				if (marks)
					g.fillOval(px(p[0]) - 2, py(p[1]) - 2, 5, 5);
				if (impulses)
					g.drawLine(px(p[0]), py(p[1]), px(p[0]), py(0));
				previous = p;
			}
		}
	}
}
