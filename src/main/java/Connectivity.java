import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

/**
 * Esta clase es la base para la conexión entre la aplicación y la base de
 * datos. El método constructor lee las especificaciones de la conexión desde
 * un archivo y lo almacena en las variables privadas. Facilita el
 * establecimiento y la terminación de una conexión con la BD y actualización
 * de los datos que contiene la BD.
 */
public class Connectivity {

	/**
	 * The java.sql.Connection class holds the connection to the database
	 */
	private Connection connection;

	private ResultSetMetaData metaData;

	private String sUser;

	private String sPassword;

	private String sUrlBD;

	private String sDriver;

	private Statement stmt;

	private ResultSet rset;

	/** ************************************************************
	 * Constructor por defecto. Ojo: utiliza properties
	 */
	public Connectivity() {
		super();
		// Cargar del archivo de properties la información relativa
		// al driver JDBC
		Properties dbProps = new Properties();
		// The resource name is resolved relative to this class's package. If it is missing, is is
		// null and load throws, which the catch turns into an early return.
		try (InputStream is = getClass().getResourceAsStream("system.itp")) {
			dbProps.load(is);
		} catch (Exception e) {
			System.out
					.println("Can't read the properties file. "
							+ "Make sure "
							+ "parametros.properties is in the CLASSPATH");
			// On this return sDriver, sUrlBD, sUser and sPassword all stay null.
			return;
		}

		// Obtener los valores de cada variable en el archivo
		sDriver = dbProps.getProperty("DRIVERS");

		sUrlBD = dbProps.getProperty("URL");
		if (sUrlBD == null) {
			// A missing URL is only logged. Construction goes on and the value stays null.
			System.out.println("No URL specified for " + sDriver);
		}

		sUser = dbProps.getProperty("USER");
		// USER and PASSWORD are kept encoded in the file and are passed through Util.desencriptar
		// before use.
		sUser = Util.desencriptar(sUser);

		sPassword = dbProps.getProperty("PASSWORD");
		sPassword = Util.desencriptar(sPassword);

	} // fin del contructor

	/**
	 * connect Make the connection to the database.
	 * 
	 * @return True if the connection was created. False if any error occurs.
	 */
	public boolean connect() {
		// This stays false unless DriverManager.getConnection returns without throwing.
		boolean bResultado = false;
		System.err.println("In the connect method.");
		try {
			// comprobar que se cargó el driver (podría localizar la clase del
			// driver)
			Class.forName(sDriver);

			// Hacer la conexión con las variables
			// sUrlBD,sUser,sPassword
			connection = DriverManager.getConnection(sUrlBD, sUser, sPassword);
			bResultado = true;

		} catch (ClassNotFoundException | NullPointerException ex) {
			// A null driver name, left by a constructor that could not read the properties, lands
			// here too.
			System.err
					.println("Cannot find the database driver classes.");
			System.err.println(ex);
		} catch (SQLException ex) {
			System.err.println("Cannot connect to this database.");
			System.err.println(ex);
		}
		// fin del try
		return bResultado;
	} // fin de connect

	/**
	 * disconnect Close the database connection
	 * 
	 * @return True after a close, false if any error occurs
	 */
	public boolean disconnect() {
		try {
			// If connect never succeeded, connection is null and the exception is caught below,
			// giving false.
			if (!connection.isClosed())
				connection.close();
			return true;
		} catch (Exception e) {
			System.out.println("Erro al tratar de cerrar la BD: "
					+ e.getMessage());
			return false;
		}
	} // fin del método disconnect

	/**
	 * performQuery It perform a query in the database connection
	 * 
	 * @return A table of values
	 * @param sSentencia
	 *            Query sentence
	 */
	public Vector performQuery(String sSentencia) {
		// This is returned even when the query fails, and then holds only the rows read before the
		// error.
		Vector vecExterno = new Vector();
		try {
			// hacer el query
			stmt = connection.createStatement();
			rset = stmt.executeQuery(sSentencia);

			// Obtener información sobre los resultados del query
			metaData = rset.getMetaData();
			int IntNumCols = metaData.getColumnCount();

			int rowcount = 0;

			while (rset.next()) {
				// crear un nuevo vector interno, vecInterno
				Vector vecInterno = new Vector();
				
				// JDBC column indexes run from 1 to the count inclusive. A row of 3 columns
				// becomes an inner Vector [col1, col2, col3].
				for (int i = 1; i <= IntNumCols; i++) {
					// agregar un record para la tabla de RecordSet.
					vecInterno.addElement(rset.getObject(i));

				} // fin del for

				// agregar el nuevo vector interno a Vector externo
				vecExterno.addElement(vecInterno);
				rowcount++;
			} // fin del while

		} // fin del try
		catch (Exception ex) {
			System.out
					.print("An error has occurred when performing query in database "
							+ sSentencia);
			System.out.println(" Error: " + ex.getMessage());
		} // fin del catch
		finally {
			// cerrar la conversación con la BD, también tras un error
			closeStatement();
		}
		return vecExterno;
	} // end of performQuery

	/**
	 * ejecutarSentencia It execute a query sentence in the database connection
	 * 
	 * @return True after a operation
	 * @param sSentencia
	 *            Query sentence
	 */
	public boolean ejecutarSentencia(String sSentencia) {
		boolean BooValor = false; // initial value
		try {
			stmt = connection.createStatement();
			// execute reports whether a ResultSet was produced. The line after the commit
			// overwrites that, so the method returns true whenever no SQLException occurred.
			BooValor = stmt.execute(sSentencia);
			// The commit makes the change permanent when the connection is not in auto-commit
			// mode; in auto-commit mode the statement is already permanent.
			if (!connection.getAutoCommit())
				connection.commit();
			BooValor = true;
		} // fin del try
		catch (SQLException ex) {
			System.out
					.println("An error has occurred when performing command in database. "
							+ ex.toString());
			System.out.println(sSentencia);
			BooValor = false;
		} // fin del catch
		finally {
			closeStatement();
		}
		return BooValor;
	} // fin del método ejecutarSentencia

	/**
	 * Closes the result set and the statement of the last query or command.
	 */
	private void closeStatement() {
		try {
			if (rset != null)
				rset.close();
			if (stmt != null)
				stmt.close();
		} catch (SQLException ex) {
			System.out.println("Error closing the statement: " + ex.getMessage());
		}
	}

	/**
	 * finalize was overriden such that disconnect() will be called and the
	 * database disconnected when the object is garbage collected
	 */
	protected void finalize() throws Throwable {
		// This runs only if the garbage collector finalizes the object, so callers needing a
		// timely close should call disconnect themselves.
		disconnect();
		super.finalize();
	} // fin del método finalize

	/** ************************************************************
	 * Get Connection
	 * 
	 * @return Connection Return the database connection
	 */
	public Connection getConnection() {
		return connection;
	}

} // fin de clase Conectivity
