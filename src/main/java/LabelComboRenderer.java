/*
 * Draws each combo box entry as a label whose text color comes from its row index and whose
 * background marks selection.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class LabelComboRenderer extends JLabel implements ListCellRenderer{
    Color selectedColor = new Color(129,150,199);
    public LabelComboRenderer(){
        // A JLabel paints no background unless opaque, so without this the selection color would
        // not appear.
        setOpaque(true);
    }
    public Component getListCellRendererComponent(
        JList list, Object obj, int row, boolean sel, boolean focus){

        setText(obj.toString());
        setForeground(StaticFunctions.computeColor(row));	
        if(sel){
            setBackground(selectedColor);
        }else{
            setBackground(Color.white); 
        }
        return this;
    } 
}
