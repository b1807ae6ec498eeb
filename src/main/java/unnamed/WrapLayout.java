package unnamed;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * A grid based layout manager that creates a vertical list of
 * Components that are organized in multiple vertical columns such that
 * no vertical scrolling will be required.
 */
public class WrapLayout extends GridLayout {
  /**
   * Creates a grid layout manager with
   * 1 rows and 0 columns and with a horizontal gap of 0
   */
  public WrapLayout() {
    super(1, 0, 0, 0);
  }

  public WrapLayout(int rows, int columns) {
    super(rows, columns, 0, 0);
  }

  public WrapLayout(int rows, int columns, int hgap, int vgap) {
    super(rows, columns, hgap, vgap);
  }

  /**
   * Lays out the specified container.
   * @param target the container to be laid out
   */
  public final void layoutContainer(Container target)
  {
    // Fills columns top to bottom, then left to right. Every cell is sized from the first
    // component's preferred size.
    synchronized (target.getTreeLock()) {
      int componentCount = target.getComponentCount();

      if (componentCount == 0) return;

      // first set the component locations
      Insets insets = target.getInsets();

      int containerHeight = target.getHeight();

      getRows();
      getColumns();
      int verticalGap = getVgap();
      int horizontalGap = getHgap();

      int maxComponentWidth =
        target.getComponent( 0 ).getPreferredSize().width;

      int maxComponentHeight =
        target.getComponent( 0 ).getPreferredSize().height;

      // Rows per column: a 230-high container without insets, with 20-high components and a gap of
      // 3, gives 230 / 23 = 10 rows.
      int heightPerColumn = (containerHeight - (insets.top + insets.bottom)) /
        (target.getComponent( 0 ).getPreferredSize().height + verticalGap);

      // a container too low for one component still gets one row
      if (heightPerColumn < 1) heightPerColumn = 1;

      // Ceiling division: 25 components over 10 rows give 3 columns.
      int columns = (componentCount + heightPerColumn -1) /
        heightPerColumn;

      int y = insets.top;

      for (int row = 0; row < heightPerColumn; ++row) {
        int x = insets.left;

        for (int column = 0; column < columns; ++column) {
          // Column-major index: with 10 rows, row 2 of column 1 is component 12.
          int componentIndex = column * heightPerColumn + row;

          if (componentIndex < componentCount) {
            target.getComponent(componentIndex).setLocation(x, y);
          }

          x += maxComponentWidth + horizontalGap;
        }

        y += maxComponentHeight + verticalGap;
      }
    }
  }
}
