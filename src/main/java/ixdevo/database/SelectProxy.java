package ixdevo.database;

import ixdevo.texts.Text;

/**
* Table proxy mellanlager med rent SQL syntaxobjekt
*	@vyquery typiskt en select sats
*	@Databaskontot
*/
public class SelectProxy extends TableProxy
{
	String vyquery=null;

/* Create a proxy to an SQL statement, typically a select statement*/
public SelectProxy(String vyquery, DatabaseConnection Databaskontot) throws Exception {
	super(Databaskontot);
	if (vyquery==null) throw new Exception(Text.toText("SELECT_MISSING"));
	this.vyquery=vyquery;
	initiateAttributes();
	}

/**
* Exekvera SQL kommandot och lägg in resultatet i attributen
*/
protected void initiateAttributes() throws Exception {
	if (vyquery==null) throw new Exception(Text.toText("SELECT_MISSING"));
	if (readenRows!=null) DatabaseConnection.closeResultSet(readenRows);
	readenRows=databaseConnection.doQuery(vyquery);
	existsReadRows=true;
	insertAttributTypes();
	}

public TableAttribute getAttributes() {
	return attributes;
	}

public void reRead() throws Exception {
	String query=vyquery; //XXX set filter
	if (readenRows!=null) DatabaseConnection.closeResultSet(readenRows);
	readenRows=databaseConnection.doQuery(query);
	existsReadRows=true;
	}

public boolean isInPrimaryKey(int col) {
	return false; /* inga primärnycklar och foreign keys i en SQL satsens resultat*/
	}

/** Filtering is not possible on a free SQL statement */
protected String getFilteredQuery() throws Exception{
	throw new Exception(Text.toText("FILTER_MISSING_JOIN "));
	}

}//Select proxy
