/*
 * Abstract base for table-backed objects whose subclasses supply find and check. All subclasses
 * share one static connection, opened by connect and closed by disconnect. A status message is set
 * through setMensaje and read through getMessage.
 */
import java.util.Vector;

public abstract class BDObject {

	protected String nameTable;
	/**
	 * Static, so one connection serves every subclass and instance.
	 */
	public static Connectivity connection=new Connectivity();
	protected String message;

	public abstract Vector find();
	public static boolean connect(){
		if( !connection.connect() )
			return false;
		else
			return true;
	}
	public abstract boolean check(int option);
	public static boolean disconnect(){
		if( !connection.disconnect() )
			return false;
		else
			return true;
	}
	/**
	 * @return Returns the message.
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param message The message to set.
	 */
	protected void setMensaje(String message) {
		this.message = message;
	}
}
