/*
 * Adapts DatabaseConnection to MySQL. It reports the MYSQL type, answers false to keepsFK and
 * supportsTransactions, and uses Text as the long text type. It lowercases identifiers for servers
 * before major version 5 and drops a column with ALTER TABLE.
 */
package ixdevo.database;

import java.sql.Connection;

public class MySQLConnection extends DatabaseConnection {

    int version;

    public MySQLConnection(Connection Databaskontot, String Kontonamn) {
        super(Databaskontot, Kontonamn);
        LONG_TEXT_TYPE = "Text";

        try {
            // If the version cannot be read it falls back to 0, which makes
            // transformToLocalIdentifier lowercase every name.
            version = getMetaData().getDatabaseMajorVersion();
        } catch (Exception e) {
            System.out.println("Kunde inte läsa ut versionen");
            version = 0;
        }
    }

    @Override
    public DatabaseType getDatabasetype() {
        return DatabaseType.MYSQL;
    }

    @Override
    public boolean keepsFK() {
        return false;
    }

    @Override
    public boolean supportsTransactions() {
        return false;
    }



    @Override
    public String transformToLocalIdentifier(String s) {
        if (s == null) {
            return null;
        }
        if (version < 5) {
            return s.toLowerCase();
        }
        return s;
    }

    @Override
    protected void dropAttribut(String Tabellnamn, String namn)
		throws Exception
	{
		// Names are joined into the statement as given, so dropping column c from table t sends
		// "Alter table t drop c ".
		String sql = "Alter table " + Tabellnamn + " drop " + namn +  " ";
		doUpdate(sql);
		// Runs after the update succeeds and clears the cached attributes for this table in the
		// inherited schema.
		invalidateTableAttributes(schema, Tabellnamn);
	}


}
