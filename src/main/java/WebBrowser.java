import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Loads requested through loadUrl are picked up by the thread running run(), which checks for a
 * request once a second and has the page set on the Swing event thread.
 */
public class WebBrowser extends JEditorPane implements HyperlinkListener, Runnable
{
	boolean debug = false;

	volatile String urlMain = null;
	volatile boolean somethingToLoad = false;
	volatile boolean run = true;

	public void run()
	{
		Thread.currentThread();
		while( run )
		{
			// Only the last URL given before a check is loaded. The flag is cleared before the
			// load, so a URL given during the load is loaded after it.
			if( somethingToLoad )
			{
				somethingToLoad = false;
				try
				{
					SwingUtilities.invokeAndWait( () -> setThePage( urlMain ) );
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					Thread.sleep( 1000 );
				}
				catch(Exception e) {}
			}
		}
	}

	public void loadUrl( String url )
	{
		this.urlMain = url;
		somethingToLoad = true;
	}

	public WebBrowser()
	{
		setEditable( false );

		addHyperlinkListener( this );
	}

	public WebBrowser( String url )
	{
		setEditable( false );

		addHyperlinkListener( this );

		setThePage( url );
	}

	public void setThePage( String url )
	{
		if(!url.toLowerCase().matches("^http://.*"))
		{
			JOptionPane.showMessageDialog(null, "Error retrieving specified URL. It is not valid. Redirecting to http://www.classroom.example",
					"Bad URL " + url, JOptionPane.ERROR_MESSAGE);
			url = "http://www.classroom.example";
		}

		if( debug )
			System.out.println( "url: [" + url + "] " + url.matches("http://.*~?.*") );

		try
		{
			setPage( url );
		}
		catch (IOException io)
		{
			JOptionPane.showMessageDialog(null, "Error retrieving specified URL",
					"Bad URL", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void hyperlinkUpdate( HyperlinkEvent e )
	{
		if( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
		{
			setThePage( e.getURL().toString() );
		}
	}
}
