import javax.swing.DefaultComboBoxModel;

/**
 * The model of the chat panel's text color box: one entry per color name.
 */
public class ColorComboBoxModel extends DefaultComboBoxModel {

	public ColorComboBoxModel(String[] colors)
	{
		super(colors);
	}
}
