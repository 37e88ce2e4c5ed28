package ixdevo.database;

import ixdevo.util.systemConstants.SystemConstant;
import ixdevo.util.systemConstants.SystemInteger;
import ixdevo.util.systemConstants.SystemString;

import java.sql.DriverManager;
import java.util.Vector;

/**
 * En databas att logga in på, med förvalda värden för host, port, databas och login.
 * Databasen som ChampDbDialog erbjuder hämtas ur inställningarna i gruppen DATABAS,
 * som även kan ges som flaggor (-dbhost, -dbport, -dbname, -dblogin).
 */
public class ChampDbManager
{
	private static String Databasgrupp = "DATABAS";

	private String databasnamn;
	private String host;
	private int port;
	private String sid;
	private String login;

	public ChampDbManager(String databasnamn, String host, int port, String sid, String login)
	{
		this.databasnamn = databasnamn;
		this.host = host;
		this.port = port;
		this.sid = sid;
		this.login = login;
	}

	/**
	 * Skapar inställningarna för databasen. Anropas före readParameters
	 * om de ska kunna ges som flaggor.
	 */
	public static void initiateConstants()
	{
		if (SystemConstant.getSystemConstantGroup(Databasgrupp) == null)
			SystemConstant.createConstantGroup(Databasgrupp, Databasgrupp);
		SystemConstant.createSystemStringWithParameter(Databasgrupp, "DATABAS_HOST", "DATABAS_HOST", "localhost", "dbhost", "database host");
		SystemConstant.createSystemIntegerWithParameter(Databasgrupp, "DATABAS_PORT", "DATABAS_PORT", 3306, "dbport", "database port");
		SystemConstant.createSystemStringWithParameter(Databasgrupp, "DATABAS_NAMN", "DATABAS_NAMN", "", "dbname", "database name");
		SystemConstant.createSystemStringWithParameter(Databasgrupp, "LOGIN", "LOGIN", "", "dblogin", "database login");
	}

	/**
	 * Databaserna att välja bland: den som inställningarna anger.
	 */
	public static Vector<ChampDbManager> getDatabases()
	{
		if (SystemConstant.getSystemConstantGroup(Databasgrupp) == null)
			initiateConstants();
		Vector<ChampDbManager> databaserna = new Vector<ChampDbManager>();
		databaserna.add(new ChampDbManager("MySQL",
				SystemString.getSystemString(Databasgrupp, "DATABAS_HOST").getValue(),
				SystemInteger.getSystemInteger(Databasgrupp, "DATABAS_PORT").getValue(),
				SystemString.getSystemString(Databasgrupp, "DATABAS_NAMN").getValue(),
				SystemString.getSystemString(Databasgrupp, "LOGIN").getValue()));
		return databaserna;
	}

	public String getDatabaseName() { return databasnamn; }

	public String getHost() { return host; }

	public int getPort() { return port; }

	public String getSid() { return sid; }

	public String getLogin() { return login; }

	/**
	 * Öppnar en förbindelse till MySQL eller MariaDB.
	 */
	public DatabaseConnection openDatabaseConnection(String host, String port, String sid, String login, String passwd) throws Exception
	{
		String url = "jdbc:mysql://" + host.trim() + ":" + Integer.parseInt(port.trim()) + "/" + sid.trim()
				+ "?scrollTolerantForwardOnly=true";
		return new MySQLConnection(DriverManager.getConnection(url, login, passwd), login);
	}
}
