/*
 * Wraps one query over several tables on a DatabaseConnection, built from table names, optional
 * column names and an optional WHERE clause. The open result is kept in the inherited readenRows.
 * initiateAttributes closes any earlier result, runs the query through getFromDatabase, calls
 * insertAttributTypes and marks the attribute set as current. addTabell and addAttribut clear that
 * mark so the next getAttributes runs the query again, while reRead only replaces the result rows.
 */
package ixdevo.database;

import java.util.Vector;



public class MultiTableProxy extends TableProxy
{
	protected Vector tableName;
	protected Vector attributeName = null;
	protected String whereClause = null;

	/**
	 * True once initiateAttributes has finished for the current table and column lists, and
	 * getAttributes runs the query again while it is false.
	 */
	protected boolean attributesUppdated = false;
	/**
	 * No query runs and tableName stays null, so addTabell throws NullPointerException on an
	 * instance built this way.
	 */
	public MultiTableProxy(DatabaseConnection Databaskontot) throws Exception
	{
		super(Databaskontot);
	}

	public MultiTableProxy(Vector Tabellnamn, DatabaseConnection Databaskontot)
	        throws Exception
	{
		super(Databaskontot);
		tableName = Tabellnamn;
		initiateAttributes();

	}

	public MultiTableProxy(Vector Tabellnamn, String whereClause, DatabaseConnection Databaskontot)
	        throws Exception
	{
		super(Databaskontot);
		tableName = Tabellnamn;
		this.whereClause = whereClause;
		initiateAttributes();

	}

	public MultiTableProxy(Vector Tabellnamn, Vector Attributnamn, String whereClause, DatabaseConnection Databaskontot)
	        throws Exception
	{
		super(Databaskontot);
		tableName = Tabellnamn;
		attributeName = Attributnamn;
		this.whereClause = whereClause;
		initiateAttributes();

	}


	/**
	 * Copies both arrays into Vectors in the same order, for example {"a","b"} becomes a then b,
	 * before the query runs. A null array throws NullPointerException when its length is read.
	 */
	public MultiTableProxy(String[] relationer, String[] attribut, String whereClause, DatabaseConnection Databaskontot)
	        throws Exception
	{
		super(Databaskontot);
		Vector relationerna = new Vector();
		Vector attributen = new Vector();
		for (int i = 0; i < relationer.length; i++)
		{
			relationerna.add(relationer[i]);
		}
		for (int i = 0; i < attribut.length; i++)
		{
			attributen.add(attribut[i]);
		}
		RestenAvKonstruktorn(relationerna, attributen, whereClause);
	}

	public MultiTableProxy(String[] relationer, String whereClause, DatabaseConnection Databaskontot)
	        throws Exception
	{
		super(Databaskontot);
		Vector relationerna = new Vector();
		for (int i = 0; i < relationer.length; i++)
		{
			relationerna.add(relationer[i]);
		}

		RestenAvKonstruktorn(relationerna, whereClause);
	}

	private void RestenAvKonstruktorn(Vector Tabellnamn, Vector Attributnamn, String whereClause)
	        throws Exception
	{

		tableName = Tabellnamn;
		attributeName = Attributnamn;
		this.whereClause = whereClause;
		initiateAttributes();

	}

	private void RestenAvKonstruktorn(Vector Tabellnamn, String whereClause)
	        throws Exception
	{

		tableName = Tabellnamn;
		this.whereClause = whereClause;
		initiateAttributes();

	}

	public void addTabell(String Tabell)
	{
		tableName.addElement(Tabell);
		attributesUppdated = false;

	}


	public void addAttribut(String Attribut)
	{
		// The column list is created on first use, so a proxy built without columns goes from a
		// null list to one that holds only the added names.
		if (attributeName == null) attributeName = new Vector();
		attributeName.addElement(Attribut);
		attributesUppdated = false;

	}

	/**
	 * Leaves attributesUppdated unchanged, so getAttributes keeps the old result, and the new
	 * clause is used only by reRead or after addTabell or addAttribut.
	 */
	public void setwhereClause(String whereClause)
	{
		this.whereClause = whereClause;

	}


	public TableAttribute getAttributes() throws Exception
	{
		try
		{
			if (! attributesUppdated)
			{
				initiateAttributes();
			}
			return attributes;
		}
		catch (Exception e)
		{
			throw e;
		}

	}


	protected void initiateAttributes() throws Exception
	{
		// Closing the earlier result first means running the query again does not leave the
		// previous result open.
		if (readenRows != null)
		{
			DatabaseConnection.closeResultSet(readenRows);
		}

		readenRows = databaseConnection.getFromDatabase(tableName, attributeName, whereClause);
		existsReadRows = true;

		// Called only after readenRows is replaced, and attributesUppdated becomes true only if
		// this returns without throwing.
		insertAttributTypes();
		attributesUppdated = true;

	}


	/**
	 * Runs the same query as initiateAttributes but skips insertAttributTypes and leaves
	 * attributesUppdated as it is, so it relies on the column set being unchanged.
	 */
	public void reRead() throws Exception
	{
		if (readenRows != null)
		{
			DatabaseConnection.closeResultSet(readenRows);
		}

		readenRows = databaseConnection.getFromDatabase(tableName, attributeName, whereClause);
		existsReadRows = true;

	}
}
