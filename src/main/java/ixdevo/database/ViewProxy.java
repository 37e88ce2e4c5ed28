/*
 * Builds a proxy over a table or view: each constructor stores the name and runs a full select
 * whose result types fill the attribute vector. reRead later queries the same name again with the
 * inherited filter and order, replacing the open result set.
 */
package ixdevo.database;

/**
* Skapar mellanlager med attributvektor till en (vy) tabell
*/
public class ViewProxy extends TableProxy {
	String Schemanamn;
	String Tabellnamn;
	String FulltTabellnamn;

public ViewProxy(String Tabellnamn, DatabaseConnection Databaskontot) throws Exception {
	super(Databaskontot);
	this.Tabellnamn=Tabellnamn;
	initiateAttributes();
	}

public ViewProxy(String Schemanamn, String Tabellnamn, DatabaseConnection Databaskontot) throws Exception {
	super(Databaskontot);
	this.Schemanamn=Schemanamn;
	this.Tabellnamn=Tabellnamn;
	initiateAttributes();
	}

/**
* Läser hela tabellen och lägger in resultatets typer i attributen
*/
protected void initiateAttributes() throws Exception {
	// With schema "s" and table "t" the query target becomes "s.t".
	if (Schemanamn!=null) FulltTabellnamn=Schemanamn+"."+Tabellnamn;
	else FulltTabellnamn=Tabellnamn;
	// Closes any earlier result set before replacing it.
	if (readenRows!=null) DatabaseConnection.closeResultSet(readenRows);
	readenRows=databaseConnection.doQuery("select * from "+FulltTabellnamn);
	existsReadRows=true;
	insertAttributTypes();
	}

public TableAttribute getAttributes() throws Exception {
	return attributes;
	}

public void reRead() throws Exception {
	String query="select * from "+FulltTabellnamn+" ";
	if (filter) {
		String filter_sql=getFilteredQuery();
		// An empty filter string adds no where clause.
		if (filter_sql.length()>0)
			query+=" where "+getFilteredQuery();
		}
	// When an order is given, no order text is appended.
	if (givenOrder) query+=" "; //XXX What do do here
	else query+=" "+getAttributOrder();
	if (readenRows!=null) DatabaseConnection.closeResultSet(readenRows);
	readenRows=databaseConnection.doQuery(query);
	existsReadRows=true;
	}

/**
 * The supplied vector replaces the one built from the query.
 */
public void setExternalAttributeVector(TableAttribute Attributen) {
	attributes=Attributen;
	}

}//ViewProxy
