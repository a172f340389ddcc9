/**
 * Holds one whiteboard shape as plain fields that WhiteBoardPanel reads directly. A text shape
 * sets only its type, position and string, while any other shape sets its corners and style values
 * and leaves the text fields at their defaults. toString prints only the fields that belong to the
 * shape's type.
 */
public class WhiteBoardShape
{
	/******************************************
		Each object stores following info :
	******************************************/
	int shapeType;							
	
	// for the text shape
	int posX, posY;
    String textStr;
	
	// for other shapes ( 0 - 3 type )
	int leftTopX, leftTopY, rightBottomX, rightBottomY;
	
	int lineStyle;								// 0 : straight, 1 : dashed
	int lineColor;								// color index
	int lineWidth;
	int brushStyle;								// 0 : filled, 1 : not filled
	int brushColor;								// color index
    
	//-----------------------------------------------------------------------------------------------------------
	// two constructors: one for text shape, another one for all others
	//-----------------------------------------------------------------------------------------------------------

	public WhiteBoardShape( int shape, int pX, int pY,String text )
    {
    	// The corner and style fields stay 0 for a text shape.
    	shapeType = shape;

		posX = pX;
		posY = pY;
		textStr = text;
	}
	//-----------------------------------------------------------------------------------------------------------
	public WhiteBoardShape( int shape, int ltX, int ltY, int rbX, int rbY, int ls, int lc, int lw, int bs,int bc )
	{
		// posX and posY stay 0 and textStr stays null for a non-text shape.
		shapeType = shape;
		
		leftTopX = ltX;
		leftTopY = ltY;
		rightBottomX = rbX;
		rightBottomY = rbY;
		lineStyle = ls;
		lineColor = lc;
		lineWidth = lw;
		brushStyle = bs;
		brushColor = bc;
	}

	//-----------------------------------------------------------------------------------------------------------
	public String toString()
	{
		String retVal = new String();
		
		retVal = "ShapeType: " + shapeType + "\n";

		// Chooses the printed fields by comparing with TEXT, the same test addShape uses to choose
		// the text constructor.
		if( shapeType == StaticFunctions.TEXT )
		{
			retVal += "PosX: "+ posX + "\n";
			retVal += "PosY: "+ posY + "\n";
			retVal += "TextStr: "+ textStr + "\n";
		}
		else
		{
			retVal += "LeftTopX: " + leftTopX + "\n";
			retVal += "LeftTopY: " + leftTopY + "\n";
			retVal += "RightBottomX: " + rightBottomX + "\n";
			retVal += "RightBottomY: " + rightBottomY + "\n";
			retVal += "LineSytle: " + lineStyle + "\n";
			retVal += "LineColor: " + lineColor + "\n";
			retVal += "LineWidth: " + lineWidth + "\n";
			retVal += "BrushStyle: " + brushStyle + "\n";
			retVal += "BrushColor: " + brushColor + "\n";
		}

		return retVal;	
	}

}
