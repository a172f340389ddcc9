import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places a container's children, in the order they were added, at fixed positions
 * {x, y, width, height}. Children past the end of the table are not shown.
 */
public abstract class FixedPositionLayout implements LayoutManager {

	private final int[][] bounds;
	private final Dimension size;

	protected FixedPositionLayout(int[][] bounds, int width, int height)
	{
		this.bounds = bounds;
		this.size = new Dimension(width, height);
	}

	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp) {}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets insets = parent.getInsets();
		return new Dimension(size.width + insets.left + insets.right,
			size.height + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets insets = parent.getInsets();
		Component[] children = parent.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (i < bounds.length)
				children[i].setBounds(insets.left + bounds[i][0], insets.top + bounds[i][1],
					bounds[i][2], bounds[i][3]);
			else
				children[i].setBounds(0, 0, 0, 0);
		}
	}
}
