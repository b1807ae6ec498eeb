/*
 * Holds an anchor position as bit flags in one int: 2 is top (north), 4 is bottom (south), 8 is
 * right (east), 16 is left (west), 1 marks horizontal justification, 7 marks vertical
 * justification, and 0 is the centre. setValue accepts only the 15 combinations listed in its
 * switch and resets anything else to 0. setHorizontal and setVertical each replace one axis and
 * keep the other. The factor getters turn the flags into 0..1 weights that TextRenderer multiplies
 * by spare space. rotated returns a turned copy and leaves this object as it is.
 */
package unnamed;

import java.io.Serializable;

public class CompassPosition implements Cloneable, Serializable {

	/**
	 * 0 is the centre on both axes.
	 */
	private int value = 0;

	public CompassPosition() {
	}

	public CompassPosition(int position) {
		setValue(position);
	}

	public final int getValue() {
		return value;
	}

	/**
	 * Every value outside the right, left and centre groups reports "Justify", including 7, 15 and
	 * 23.
	 */
	public final String getHorizontalName() {
		String tmp;
		switch (value) {
			case 8 :
			case 10 :
			case 12 :
				tmp = "Right";
				break;
			case 16 :
			case 18 :
			case 20 :
				tmp = "Left";
				break;
			case 0 :
			case 2 :
			case 4 :
				tmp = "Center";
				break;
			default :
				tmp = "Justify";
				break;
		}
		return tmp;
	}

	/**
	 * Right gives 1.0 and left gives 0.0, so the whole slack goes before or after the content;
	 * centre and all justified values share 0.5.
	 */
	public final double getHorizontalFactor() {
		double tmp;
		switch (value) {
			case 8 :
			case 10 :
			case 12 :
				tmp = 1.0;
				break;
			case 16 :
			case 18 :
			case 20 :
				tmp = 0.0;
				break;
			case 1 :
			case 3 :
			case 5 :
			case 7 :
			case 15 :
			case 23 :
			default :
				tmp = 0.5;
				break;
		}
		return tmp;
	}

	public final String getVerticalName() {
		String tmp;
		switch (value) {
			case 2 :
			case 10 :
			case 18 :
				tmp = "Top";
				break;
			case 4 :
			case 12 :
			case 20 :
				tmp = "Bottom";
				break;
			case 0 :
			case 8 :
			case 16 :
				tmp = "Center";
				break;
			default :
				tmp = "Justify";
				break;
		}
		return tmp;
	}

	/**
	 * Top maps to 1.0 and bottom to 0.0; TextRenderer.verticalOffset uses 1 minus this value, so
	 * top gives zero offset.
	 */
	public final double getVerticalFactor() {
		double tmp;
		switch (value) {
			case 2 :
			case 10 :
			case 18 :
				tmp = 1.0;
				break;
			case 4 :
			case 12 :
			case 20 :
				tmp = 0.0;
				break;
			case 1 :
			case 3 :
			case 5 :
			case 7 :
			case 15 :
			case 23 :
			default :
				tmp = 0.5;
				break;
		}
		return tmp;
	}

	/**
	 * An unlisted position such as 6 or 24 becomes 0 (Center) rather than being kept.
	 */
	public final void setValue(int position) {
		switch (position) {
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 7 :
			case 8 :
			case 10 :
			case 12 :
			case 15 :
			case 16 :
			case 18 :
			case 20 :
			case 23 :
				value = position;
				break;
			default :
				value = 0;
				break;
		}
	}

	public final void setHorizontal(String position) {
		// Keeps only the vertical bits 2 and 4, or 7 when justified vertically. For example,
		// North-West (18) with "right" becomes 2 | 8 = 10 (North-East), and 7 with "left" becomes 23.
		// An unrecognised name leaves the horizontal part centred.
		value &= (value & 7) == 7 ? 7 : 6;
		if (position.equalsIgnoreCase("left") || position.equalsIgnoreCase("west")) {
			value |= 16;
		} else if (position.equalsIgnoreCase("right") || position.equalsIgnoreCase("east")) {
			value |= 8;
		} else if (position.equalsIgnoreCase("justify")) {
			value |= 1;
		}
	}

	public final void setVertical(String position) {
		// Keeps only the horizontal bits 8 and 16. For example, North-East (10) with "bottom"
		// becomes 8 | 4 = 12 (South-East). An unrecognised name leaves the position vertically
		// centred.
		value &= 24;
		if (position.equalsIgnoreCase("top") || position.equalsIgnoreCase("north")) {
			value |= 2;
		} else if (position.equalsIgnoreCase("bottom") || position.equalsIgnoreCase("south")) {
			value |= 4;
		} else if (position.equalsIgnoreCase("justify")) {
			value |= 7;
		}
	}

	/**
	 * A shallow copy is enough because the only state is one int.
	 */
	public final Object clone() {
		Object tmp = null;
		try {
			tmp = super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		}
		return tmp;
	}

	/**
	 * Each value that setValue, setHorizontal or setVertical can leave in the field has a case
	 * here.
	 */
	public final String toString() {
		String tmp = null;
		switch (value) {
			case 2 :
				tmp = "North";
				break;
			case 4 :
				tmp = "South";
				break;
			case 8 :
				tmp = "East";
				break;
			case 10 :
				tmp = "North-East";
				break;
			case 12 :
				tmp = "South-East";
				break;
			case 15 :
				tmp = "East-VerticalJustification";
				break;
			case 16 :
				tmp = "West";
				break;
			case 18 :
				tmp = "North-West";
				break;
			case 20 :
				tmp = "South-West";
				break;
			case 23 :
				tmp = "West-VerticalJustification";
				break;
			case 0 :
				tmp = "Center";
				break;
			case 1 :
				tmp = "Center-HorizontalJustification";
				break;
			case 7 :
				tmp = "Center-VerticalJustification";
				break;
			case 3 :
				tmp = "North-HorizontalJustification";
				break;
			case 5 :
				tmp = "South-HorizontalJustification";
				break;
		}
		return tmp;
	}

	/**
	 * 90 turns clockwise (North 2 to East 8, East 8 to South 4, North-West 18 to North-East 10),
	 * 270 turns the other way and 180 flips to the opposite side. The centre, the justified values
	 * and any other angle return an unchanged copy.
	 */
	public final CompassPosition rotated(int degrees) {
		CompassPosition copy = (CompassPosition) clone();
		switch (degrees) {
			case 90 :
				switch (value) {
					case 2 :
						copy.setValue(8);
						break;
					case 4 :
						copy.setValue(16);
						break;
					case 16 :
						copy.setValue(2);
						break;
					case 18 :
						copy.setValue(10);
						break;
					case 8 :
						copy.setValue(4);
						break;
					case 10 :
						copy.setValue(12);
						break;
					case 12 :
						copy.setValue(20);
						break;
					case 20 :
						copy.setValue(18);
						break;
				}
				break;
			case 270 :
				switch (value) {
					case 2 :
						copy.setValue(16);
						break;
					case 4 :
						copy.setValue(8);
						break;
					case 16 :
						copy.setValue(4);
						break;
					case 18 :
						copy.setValue(20);
						break;
					case 8 :
						copy.setValue(2);
						break;
					case 10 :
						copy.setValue(18);
						break;
					case 12 :
						copy.setValue(10);
						break;
					case 20 :
						copy.setValue(12);
						break;
				}
				break;
			case 180 :
				switch (value) {
					case 2 :
						copy.setValue(4);
						break;
					case 4 :
						copy.setValue(2);
						break;
					case 16 :
						copy.setValue(8);
						break;
					case 18 :
						copy.setValue(12);
						break;
					case 8 :
						copy.setValue(16);
						break;
					case 10 :
						copy.setValue(20);
						break;
					case 12 :
						copy.setValue(18);
						break;
					case 20 :
						copy.setValue(10);
						break;
				}
				break;
		}
		return copy;
	}
}
