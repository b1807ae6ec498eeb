package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A fixed grid of colour cells to pick a text colour from: a row of greys, then rows of twelve
 * hues at falling brightness.
 */
public class ColorSwatch extends JPanel {

	private static final int COLUMNS = 12;
	private static final int ROWS = 5;
	private static final int CELL = 14;
	private final Color[][] colors = new Color[ROWS][COLUMNS];

	public ColorSwatch() {
		for (int column = 0; column < COLUMNS; column++) {
			int grey = 255 - column * 255 / (COLUMNS - 1);
			colors[0][column] = new Color(grey, grey, grey);
			for (int row = 1; row < ROWS; row++) {
				colors[row][column] = Color.getHSBColor((float) column / COLUMNS, 1.0f, 1.0f - (row - 1) * 0.25f);
			}
		}
		setPreferredSize(new Dimension(COLUMNS * CELL + 1, ROWS * CELL + 1));
		setMinimumSize(getPreferredSize());
	}

	/**
	 * The colour of the cell at the given point, or null outside the grid.
	 */
	public final Color getColorAt(int x, int y) {
		if (x < 0 || y < 0 || x >= COLUMNS * CELL || y >= ROWS * CELL) {
			return null;
		}
		return colors[y / CELL][x / CELL];
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		for (int row = 0; row < ROWS; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				g.setColor(colors[row][column]);
				g.fillRect(column * CELL, row * CELL, CELL, CELL);
				g.setColor(Color.black);
				g.drawRect(column * CELL, row * CELL, CELL, CELL);
			}
		}
	}
}
