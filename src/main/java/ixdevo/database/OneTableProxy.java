/*
 * Reads the rows of one base table through a database connection. The constructor loads the
 * table's attributes from the connection's cache and can add equality filters from a foreign key.
 * reRead builds a select from the attributes' projection, filter and order, and replaces the open
 * result set with the new one.
 */
package ixdevo.database;

/**
* Skapar mellanlager med attributvektor till en bastabell
*/
public class OneTableProxy extends TableProxy {
	String Schemanamn;
	String Tabellnamn;
	String FulltTabellnamn;
	/**
	 * true loads the attributes with getSimpleTableAttributes, false with getFkTableAttributes.
	 */
	boolean simpel;

public OneTableProxy(String Schemanamn, String Tabellnamn, boolean simpel, DatabaseConnection Databaskontot) throws Exception {
	super(Databaskontot);
	this.Schemanamn=Schemanamn;
	this.Tabellnamn=Tabellnamn;
	this.simpel=simpel;
	initiateAttributes();
	}

/**
* Läser bara de rader som pekar på främmande nyckelns värden
*/
public OneTableProxy(String Schemanamn, String Tabellnamn, DatabaseConnection Databaskontot, FKey främmandeNyckel) throws Exception {
	// Uses the non-simple attributes; each key cell then sets an equality filter, so value 42 on
	// attribute KUND gives the filter "=42".
	this(Schemanamn, Tabellnamn, false, Databaskontot);
	for (int i=0; i<främmandeNyckel.size(); i++) {
		FKeyCell fkc=främmandeNyckel.getFKeyCell(i);
		attributes.get(fkc.FKattributeName).setFilter("="+fkc.value);
		}
	filter=true;
	}

/**
* Hämtar tabellens attribut ur databaskontots cache
*/
protected void initiateAttributes() throws Exception {
	// Without a schema the bare table name is used; schema S and table T give S.T.
	if (Schemanamn!=null) FulltTabellnamn=Schemanamn+"."+Tabellnamn;
	else FulltTabellnamn=Tabellnamn;
	if (simpel) attributes=databaseConnection.getSimpleTableAttributes(Schemanamn,Tabellnamn);
	else attributes=databaseConnection.getFkTableAttributes(Schemanamn,Tabellnamn);
	}

public TableAttribute getAttributes() throws Exception {
	return attributes;
	}

/**
* Läser om raderna enligt filter och ordning
*/
public void läs() throws Exception {
	reRead();
	}

public void reRead() throws Exception {
	String query="select "+attributes.getProjectionSQL()+" from "+FulltTabellnamn+" ";
	if (filter) {
		String filter_sql=getFilteredQuery();
		if (filter_sql.length()>0)
			query+=" where "+filter_sql;
		}
	query+=" "+getAttributOrder();
	// The previous result set is closed before the new query, so only one stays open.
	if (readenRows!=null) DatabaseConnection.closeResultSet(readenRows);
	readenRows=databaseConnection.doQuery(query);
	existsReadRows=true;
	}

}//OneTableProxy
