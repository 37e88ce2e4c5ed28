package ixdevo.database;

import ixdevo.util.ChampFunctions;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

/**
* Mellanlager med attributvektor
*/
public abstract class TableProxy
{
	protected DatabaseConnection databaseConnection;
	protected TableAttribute attributes=null;
	protected Vector RadVektor;
	protected boolean existsReadRows=false;
	protected boolean filter=false;
	protected boolean givenOrder=false;
	protected ResultSet readenRows=null;
	protected DatabaseMetaData dbMetaData=null;

public TableProxy(DatabaseConnection Databaskontot) throws Exception {
	databaseConnection=Databaskontot;
	}

/**
 * No connection is set here. The rows come only from the given result set.
 */
public TableProxy(ResultSet readenRows) throws Exception{
	this.readenRows=readenRows;
	existsReadRows=true;
	}

/** Get the attribute vector connected to this object */
public abstract TableAttribute getAttributes() throws Exception ;


/** Create the attribute vector these attribute will be edited and read into.
* Insert full type information from SQL resultset and field edit information from metadata.
*	@exception Exceptions
*/
protected abstract void initiateAttributes() throws Exception;

/** Insert attributtypes in result from SQL query or view into the attribute vector
*	@exception Exceptions
*/
protected void insertAttributTypes() throws Exception {
	ResultSetMetaData rsmd=readenRows.getMetaData();
	int antalAttribut=rsmd.getColumnCount();
	attributes=new TableAttribute();
	// JDBC columns are numbered from 1 and cells from 0.
	for (int i=0; i<antalAttribut; i++) {
		attributes.add(new DataCell(rsmd.getSchemaName(i+1),
				rsmd.getTableName(i+1), rsmd.getColumnName(i+1), rsmd.getColumnType(i+1)));
	}
}

/*
* Kopplar på filter på den inlästa tabellen eller ta bort filtret
*	@Filter sätts till true eller false
*/
public void setFilter(boolean Filter){
		filter=Filter;
		if (!filter) attributes.clearFilter();
}//setFilter

/*
* Read new rows. The rows retrieved depend upon held filter
*/
public abstract void reRead() throws Exception;

public boolean hasRows()
{
try {
	// The cursor is moved one step to look ahead and then rewound. This needs a result set whose
	// cursor can move backwards.
	primary:{
		if (readenRows.next()) break primary;
		else {readenRows.beforeFirst(); return false; }	 // ser till så att det ej blir fel
		} //primary
	readenRows.beforeFirst();
	} //try
catch (Exception e) { }
return true;
}//hasRow

public boolean hasNextRow() throws Exception {
	if (existsReadRows)
		{
		if (readenRows.next())	{
			RadVektor=new Vector ();
			for (int i=0;i<attributes.size();i++) {
				DataCell datacellen=attributes.get(i);
				// CLOB columns are turned into strings, and dates and timestamps are read with
				// their own getters. Other columns are read as plain objects.
				if (datacellen.getTypeAsInt()==Types.CLOB) {
					RadVektor.add(i,
					ChampFunctions.clob2String(readenRows.getClob(i+1)));}
	   		else if (datacellen.getTypeAsInt()==Types.DATE) {
					RadVektor.add(i, readenRows.getDate(i+1));}
				else if (datacellen.getTypeAsInt()==Types.TIMESTAMP) {
					RadVektor.add(i, readenRows.getTimestamp(i+1));		}
				else {
					RadVektor.add(i, readenRows.getObject(i+1));}
				}
			return true;
			}
	   else {
			// Once the rows are exhausted, later calls return false without touching the result
			// set.
			existsReadRows=false;
			return false;
		}
	}
	return false;
}

/**
 * The same row vector is returned until the next hasNextRow call.
 */
public Vector getNextRow() {
	if (RadVektor==null) return null;
	return RadVektor;
	}

public void setNextRow() throws Exception {
	try {
		for (int i=0;i<RadVektor.size();i++) {
			// The values are copied by position into the attribute cells.
			attributes.setAttributeValue(i,RadVektor.get(i));
			}
		}
	catch(Exception e) { throw e; }
	}

public void close() {
	DatabaseConnection.closeResultSet(readenRows);
}

/** Builds the filter part of the SQL search query
*	@return part of query from filter
*	@exception Exceptions, eg WrongIdentity
*/
protected String getFilteredQuery() throws Exception{
	String query="";
	boolean FörstaAttribut=true;
	for (int i=0;i<attributes.size();i++) {
		DataCell dc=attributes.get(i);
		String filter=dc.getFilterClause();
		filter=filter.trim();
		// Filter clauses that are not empty are joined with "and". With none, an empty string is
		// returned and no "where" is added.
		if (filter.length()>0) {
			if (FörstaAttribut) FörstaAttribut=false;
			else query+=" and ";
			query+=filter;
			}
		}
	return query;
	}

public void finalize() {
	close();
	}

/** The order by part: the given sort order, then the primary key */
protected String getAttributOrder() throws Exception {
	try {
		if (attributes==null) initiateAttributes();
		}
	catch (Exception e ) { throw e;	}
	String query="";
	boolean ejFörstaAttribut=false;
	if (attributes.hasGivenOrder()) {
		LinkedList ordningen=attributes.getSortedList();
		ListIterator e=ordningen.listIterator();
		while (e.hasNext()) {
			String namn=(String) e.next();
			if (ejFörstaAttribut) query+=",";
			else {query+=" order by ";ejFörstaAttribut=true;}
			query+=namn;
			}
		} // if orderen
	// The key columns always follow the given order, for example " order by name,id". With neither
	// a given order nor key columns, the result is empty.
	for (int i=0; i<attributes.size(); i++) {
		if (attributes.isInPrimaryKey(i)) {
			if (ejFörstaAttribut) query+=",";
			else {query+=" order by ";ejFörstaAttribut=true;}
			query+=attributes.getAttributeName(i);
			}
		} // for
	return query;
	}

public DatabaseConnection getDatabaseConnection() { return databaseConnection; }

}//TableProxy
