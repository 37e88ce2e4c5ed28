package ixdevo.database;

import ixdevo.texts.Text;

import java.sql.ResultSet;

public class ResultSetProxy extends TableProxy{

public ResultSetProxy(ResultSet LästaRader) throws Exception{
	super(LästaRader);
	initiateAttributes();
	}

public boolean isInPrimaryKey(int col) {
	return false; // Inga primärnycklar och foreign keys i en SQL satsens resultat
	}
	
/** Get the attribute vector connected to this object */
public TableAttribute getAttributes() {
	return attributes;
	}

/** Create the attribute vector these attribute will be edited and read into.
*	Insert type information from the SQL resultset.
*	@exception Exceptions
*/
protected void initiateAttributes() throws Exception{
	insertAttributTypes();
	}


/** Filtering is not possible on a result set */
protected String getFilteredQuery() throws Exception{
	throw new Exception(Text.toText("FILTER_NOT_POSSIBLE"));
	}

public void reRead() throws Exception {
	readenRows.beforeFirst();
	existsReadRows=true;
	}
	
}//ResultSetProxy
