/*
 * Keeps a list of whiteboard shapes that each board message replaces as a whole, and paints them
 * over a white background. addShape clears the list, parses typed records from the message until
 * it has no more fields, then asks for a repaint. paint walks the list in order, so later shapes
 * are drawn over earlier ones. Each draw helper sets the paint and stroke on the shared
 * Graphics2D, draws the outline, then fills or outlines an inset copy in the brush color.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.LinkedList;

import javax.swing.JPanel;

public class WhiteBoardPanel extends JPanel
{
	/**
	 * Holds WhiteBoardShape objects in message order; written by addShape and read by paint, both
	 * on the Swing event thread when messages come through VirtualClassroomThread.
	 */
	private LinkedList shapes;

	// instantiate dashes for the stroke
	private float dashes[] = {10};
	/**
	 * A one-element dash array repeats, so the pattern is 10 units drawn, then 10 skipped.
	 */
	private BasicStroke dashedLine = new BasicStroke(2.0f, BasicStroke.CAP_ROUND, 
	                BasicStroke.JOIN_ROUND, 8.0f, dashes, 0.0f);

	// panel's constructor
	public WhiteBoardPanel()
	{
		// list initialization
		shapes = new LinkedList();

		// Only a size hint for layouts; paint below doesn't use the panel's actual size.
		setPreferredSize( new Dimension(600, 400) );
	}
    
	public void paint(Graphics g) 
	{
		// setting the background
		g.setColor(Color.WHITE);
		// Paints a fixed 600 by 450 area white, wiping the previous frame before the shapes are
		// redrawn.
		g.fillRect(0,0,600,450);

		Graphics2D  g2d = (Graphics2D) g;
	   	
		WhiteBoardShape shape = null;

		for(int i = 0; i < shapes.size(); i++ )
		{
			shape = (WhiteBoardShape) shapes.get(i);

			// The checks are independent equality tests; a type that matches none of them draws
			// nothing.
			if( shape.shapeType == StaticFunctions.LINE )
				drawLine( g2d, shape );
			if( shape.shapeType == StaticFunctions.RECTANGLE )
				drawRectangle( g2d, shape );
			if( shape.shapeType == StaticFunctions.ELLIPSE )
				drawEllipse( g2d, shape );
			if( shape.shapeType == StaticFunctions.CIRCLE )
				drawCircle( g2d, shape );
			if( shape.shapeType == StaticFunctions.TEXT )
			{	
				// Text is always black; the y coordinate is the baseline, so the glyphs rise above
				// posY.
				g.setColor(Color.BLACK);
				g.drawString(shape.textStr, shape.posX, shape.posY);
			}
   		}
	}
	
	//-------------------------------------------------------------------------------------------------------------
	// addShape() which accepts an IncomingMessage object
	public void addShape( IncomingMessage msg )
	{
		// Each board message carries the whole board, so the old shapes are dropped first; a
		// message with no further fields leaves the board empty.
		shapes.clear();
		
		// extracting information from the packet
		while( msg.hasMoreVariables() )
		{
			int shapeType = Integer.parseInt( msg.getNextVariable() );
			System.out.println("addShape() : shapeType : " + shapeType);
			// A record for a type below TEXT is ten fields long: the type, then four corner values
			// and five style values, in the order the constructor takes them.
			if( shapeType < StaticFunctions.TEXT )
				shapes.add( new WhiteBoardShape(
					shapeType,
					Integer.parseInt( msg.getNextVariable() ),	// leftTopX
					Integer.parseInt( msg.getNextVariable() ),	// leftTopY
					Integer.parseInt( msg.getNextVariable() ),	// rightBottomX
					Integer.parseInt( msg.getNextVariable() ),	// rightBottomY
					Integer.parseInt( msg.getNextVariable() ),	// lineStyle
					Integer.parseInt( msg.getNextVariable() ),	// lineColor
					Integer.parseInt( msg.getNextVariable() ),	// lineWidth
					Integer.parseInt( msg.getNextVariable() ),  // brushStyle
					Integer.parseInt( msg.getNextVariable() )		// brushColor
				));
			// A text record is four fields long: the type, x, y and the string, which is taken as
			// is.
			if( shapeType == StaticFunctions.TEXT )
			{
				shapes.add( new WhiteBoardShape(
					shapeType,
					Integer.parseInt( msg.getNextVariable() ), // posX
					Integer.parseInt( msg.getNextVariable() ), // posY
					msg.getNextVariable()	// text message
				));
			}
		}

		for(int i=0;i< shapes.size();i++)
		{
			System.out.println(" --------------------- ");
			System.out.println(((WhiteBoardShape) shapes.get(i)).toString() );
		}

		// Schedules a repaint instead of painting here, so paint later runs with the new list.
		repaint();
		invalidate();
	}

	//-------------------------------------------------------------------------------------------------------------
	// private methods to draw components of a shape
	//-------------------------------------------------------------------------------------------------------------
	private void drawLine( Graphics2D g2d, WhiteBoardShape shape)
	{
		g2d.setPaint( StaticFunctions.computeColor( shape.lineColor ));	

		// Only SOLID and DOTTED set a stroke; any other style keeps whatever stroke the previous
		// shape left on g2d.
		if( shape.lineStyle == StaticFunctions.SOLID )
			g2d.setStroke( new BasicStroke( shape.lineWidth ) );
		else if( shape.lineStyle == StaticFunctions.DOTTED )
			g2d.setStroke( new BasicStroke( shape.lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 8.0f, dashes, 0.0f ) );

		g2d.draw( new Line2D.Double( shape.leftTopX, shape.leftTopY, shape.rightBottomX, shape.rightBottomY ) );
	}

	//-------------------------------------------------------------------------------------------------------------
	private void drawRectangle( Graphics2D g2d, WhiteBoardShape shape)
	{
		// computing the size from the corners
		// used int variables to make the gap between the drawLines and drawFills
		int width = shape.rightBottomX - shape.leftTopX;
		// Corners given as right-bottom above or left of left-top make the width or height
		// negative, and the shape then comes out empty.
		int height = shape.rightBottomY - shape.leftTopY;

		Rectangle2D.Double rectangle =
			new Rectangle2D.Double( shape.leftTopX, shape.leftTopY, width, height );

		// setting the outline color and stroke
		g2d.setPaint( StaticFunctions.computeColor( shape.lineColor ));	

		if( shape.lineStyle == StaticFunctions.SOLID )
			g2d.setStroke( new BasicStroke( shape.lineWidth ) );
		else if( shape.lineStyle == StaticFunctions.DOTTED )
			g2d.setStroke( new BasicStroke( shape.lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 8.0f, dashes, 0.0f ) );

		g2d.draw( rectangle );

		g2d.setPaint( StaticFunctions.computeColor( shape.brushColor ));	
		// For corners (10,20) and (110,70) the outline covers 100 by 50 from (10,20), and the
		// inner shape covers 99 by 49 from (11,21), so both end at x 110 and y 70.
		rectangle = new Rectangle2D.Double( shape.leftTopX+1, shape.leftTopY+1, width-1, height-1 );

		// 0 fills in the brush color, 1 outlines the inset shape again with the current stroke,
		// and any other value draws no inside.
		if( shape.brushStyle == 0 )
			g2d.fill( rectangle );
		else if( shape.brushStyle == 1 )
			g2d.draw( rectangle );
	}

	//-------------------------------------------------------------------------------------------------------------
	private void drawEllipse( Graphics2D g2d, WhiteBoardShape shape)
	{
		// computing the size from the corners
		// used int variables to make the gap between the drawLines and drawFills
		int width = shape.rightBottomX - shape.leftTopX;
		int height = shape.rightBottomY - shape.leftTopY;

		Ellipse2D.Double ellipse = 
			new Ellipse2D.Double( shape.leftTopX, shape.leftTopY, width, height );	//leftTopX, leftTopY, width, height

		// setting the outline color and stroke
		g2d.setPaint( StaticFunctions.computeColor( shape.lineColor ));	

		if( shape.lineStyle == StaticFunctions.SOLID )
			g2d.setStroke( new BasicStroke( shape.lineWidth ) );
		else if( shape.lineStyle == StaticFunctions.DOTTED )
			g2d.setStroke( new BasicStroke( shape.lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 8.0f, dashes, 0.0f ) );

		g2d.draw( ellipse );

		g2d.setPaint( StaticFunctions.computeColor( shape.brushColor ) );	
		ellipse = new Ellipse2D.Double( shape.leftTopX+1, shape.leftTopY+1, width-1, height-1 );

		if( shape.brushStyle == 0 )
			g2d.fill( ellipse );
		else if( shape.brushStyle == 1 )
			g2d.draw( ellipse );
	}

	//-------------------------------------------------------------------------------------------------------------
	private void drawCircle( Graphics2D g2d, WhiteBoardShape shape)
	{
		// computing the size from the corners
		// used int variables to make the gap between the drawLines and drawFills
		int width = shape.rightBottomX - shape.leftTopX;
		int height = shape.rightBottomY - shape.leftTopY;

		// A rectangle with rounded corners whose arcs are 45 units wide and high, whatever the
		// width and height.
		RoundRectangle2D.Double roundRec = 
			new RoundRectangle2D.Double( shape.leftTopX, shape.leftTopY, width, height, 45, 45 );

		// setting the outline color and stroke
		g2d.setPaint( StaticFunctions.computeColor( shape.lineColor ));	

		if( shape.lineStyle == StaticFunctions.SOLID )
			g2d.setStroke( new BasicStroke( shape.lineWidth ) );
		else if( shape.lineStyle == StaticFunctions.DOTTED )
			g2d.setStroke( new BasicStroke( shape.lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 8.0f, dashes, 0.0f ) );

		g2d.draw( roundRec );

		g2d.setPaint( StaticFunctions.computeColor( shape.brushColor ));	
		// Shrinks by 2, not 1, so the inner shape is inset by one unit on every side: 100 by 50
		// from (10,20) becomes 98 by 48 from (11,21).
		roundRec = 
			new RoundRectangle2D.Double( shape.leftTopX+1, shape.leftTopY+1, width-2, height-2, 45, 45 );

		if( shape.brushStyle == 0 )
			g2d.fill( roundRec );
		else if( shape.brushStyle == 1 )
			g2d.draw( roundRec );
	}
}
