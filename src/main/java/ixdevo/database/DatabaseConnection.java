package ixdevo.database;

import ixdevo.texts.Text;
import ixdevo.util.ChampFunctions;
import ixdevo.util.NotExistException;
import ixdevo.util.ObserverMessage;
import ixdevo.util.ShowListVector;
import ixdevo.util.StringIntRecord;
import ixdevo.util.StringStringRecord;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Set;
import java.util.Vector;

/** Denna klassen är basklass för de andra typerna av databasanslutningar.
 * 
 * Databasanslutningens syfte är att virtualisera databasanslutningen, så att
 * resten av programmet inte använder sig av databasen direkt.
 * 
 * Tanken med databasanslutningarnas funktioner är att alla funktionerna
 * implementeras i denna basklassen, eftersom program som använder
 * databaskopplingen kanske vänder sig till denna basklass.
 * 
 * Basklass för alla implementeringargrupper med databaskopplingar.
 * Den slutliga implementeringen förväntas ske i dessa klassers subklasser.
 */
public abstract class DatabaseConnection extends Observable{

	/**
	 * Styr utskrift av felsökningsinformation.
	 */
	public static boolean DEBUG = false;
	/**
	 * Stands in as the Hashtable key for a null schema, because Hashtable refuses null keys. It is
	 * static, so every instance shares it.
	 */
	private static String NullSchemaName = "NULLSCHEMANANM";
	protected String LONG_TEXT_TYPE = "Clob";

	/** detta anslutningsobjekt det är som implementerar denna klass. */
	protected Connection connection = null;
	/** anslutningsobjektets metadata */
	protected DatabaseMetaData metaData = null;
	/**
	 * kontonamnet till detta kontot
	 */
	protected String accountName;
	/** default katalog */
	protected String catalog = null;
	/** default schema */
	protected String schema = null;
	private boolean FKundersökt = false;
	private boolean FKtillgängligt;
	private boolean SkaparRollSatt = false;
	private boolean uncommitted = false;
	private TransactionType transactionType = TransactionType.AUTOCOMMIT;
	/**
	 * Outer key is the schema name, or NullSchemaName for a null schema. Inner key is the table
	 * name.
	 */
	private Hashtable<String,Hashtable<String,TableAttribute>> tableAttributes
				= new Hashtable<String,Hashtable<String,TableAttribute>>();
	
	/**
	 * Skapar kopplingen till databaskontot Databaskontot och anger vilket
	 * namn som kontot har.
	 * 
	 * @param Databaskontot Databasanslutningen som skapas,
	 * d.v.s ett java.sql.Connection.
	 * @param Kontonamn namnet på användarkontot på databasen.
	 */
	public DatabaseConnection(Connection Databaskontot,String Kontonamn){
		
		connection = Databaskontot;
		try{
			// If the driver cannot report a catalog, it stays null. Metadata searches then do not
			// narrow by catalog.
			catalog = Databaskontot.getCatalog();
		} catch(Exception ex){
			catalog = null;
		}
		// Relies on connection being set above, because getMetaData loads the metadata from it on
		// first use.
		setCaracterType();
		// Must run after setCaracterType. While caseType is still UNKNOWN_CASE, the conversion
		// returns the name unchanged, and the cache key would then not match the lookups that
		// convert names in invalidateTableAttributes.
		NullSchemaName = transformToLocalIdentifier(NullSchemaName);
		
		accountName = transformToLocalIdentifier(Kontonamn);
	}
	protected void notifyChange(Object o){
		// Observable drops notifications unless setChanged is called first.
		this.setChanged();
		notifyObservers(o);
	}

	/** Returnerar den datatyp som används för långa textfält. Det skall vara Clob eller String */
	public String getLongTextType(){
		return LONG_TEXT_TYPE;
	}
	
	/** 
	 * Sätter aktuell katalog.
	 * Katalogen behöver inte verkligen finas då metoden anropas.
	 * @param Katalog namnet på katalogen.
	 */
    public void setCatalog(String Katalog)throws Exception{
    	connection.setCatalog(Katalog);
    	catalog = Katalog;
    	// The cache is keyed by schema only, so after a catalog change the current schema's
    	// entries would describe the old catalog.
    	invalidateTableAttributesForSchema(schema);
   }
   
	/** 
	 * Sätter aktuellt schema.
	 * @param schema namnet på schemat
	 */
   public void setSchema(String schema)throws Exception{
   	// No cache invalidation is needed here, because another schema uses a different cache key.
   	this.schema = schema;
   }

   	/** 
	 * Returnerar aktuell katalog.
	 * @return katalogen.
	 */
	public String getCatalog(){
		return catalog;
	}
	
	/** 
	 * Returnerar aktuell schema.
	 * @return schemat
	 */
	public String getSchema(){
		return schema;
	}

	public enum DatabaseType{UNKNOWN,MYSQL,ORACLE}

	/** Returnerar databastypen */
	public DatabaseType getDatabasetype(){
		return DatabaseType.UNKNOWN;
	}
	public abstract boolean keepsFK();
	
	/** Returnerar true om det finns stöd för transaktioner */
	public boolean supportsTransactions(){
		try{
			// A failure to read metadata counts as no transaction support.
			return getMetaData().supportsTransactions();
		} catch(Exception e){
			return false;
		}
	}

	/**
	 * Hämtar anslutningens metadata
	 */
	protected DatabaseMetaData getMetaData() throws Exception{
		// Metadata is fetched on first use, so setDatabaseMetadata need not be called beforehand.
		if( metaData == null )
			setDatabaseMetadata();
		return metaData;
	}

	public String geAccountName(){
		return accountName;
	}

	/** Returnerar true om det nuvarande schemat är detta accountet */
	public boolean isAccountSchema(){
		// A null schema counts as the account's own schema. The name comparison ignores case.
		if(schema == null )
			return true;
		if(schema.equalsIgnoreCase(accountName))
			return true;
		return false;

	}

	/** Returnerar anslutningens URL */
	public String getURL(){
		try{
			return getMetaData().getURL();
		} catch(Exception e){
			// An empty string stands for a URL that could not be read.
			return "";
		}
	}

	/** Metod som kollar om motorn har stöd för join. Om inte, måste man själv göra joinen.
	 */
	public boolean handlesJoin(){
		return false;
	}
	
	/** Transaktionstyper. */
	public enum TransactionType{ AUTOCOMMIT, NORMAL, MANUAL}
	/**
	 * Sätter transaktionstypen till automatisk commit
	 */
	public void setAutocommit() throws Exception{
		
		// From NORMAL or MANUAL, endTransaction switches autocommit back on. Under JDBC, that
		// switch commits the open transaction.
		switch(transactionType){
			case AUTOCOMMIT: 
				break;
			case MANUAL:
			case NORMAL:
				// dock avslutas transaktionen
				endTransaction();
		}
		transactionType = TransactionType.AUTOCOMMIT;
	}
	/**
	 * Sätter transaktionstypen till normal, dvs en transaktion startas. 
	 */
	public void setNormalTransaction() throws Exception{
		// startTransaction runs while the old type is still set. From AUTOCOMMIT it turns
		// autocommit off, and otherwise it commits the current transaction so that a new one
		// begins.
		startTransaction();
		transactionType = TransactionType.NORMAL;
	}
	/**
	 * Sätter transaktionstypen till manuell, dvs man måste avsluta tranaktionen.
	 */
	public void setManualTransaction() throws Exception{
		// Same order as in setNormalTransaction: the old type decides what startTransaction does.
		startTransaction();
		transactionType = TransactionType.MANUAL;
	}
	/**
	 * Returnerar aktuell transaktionstyp
	 * 
	 */
	public TransactionType getTransactionType(){
		return transactionType;
	}

	/**
	 * Sätter aktuell transaktionstyp
	 * 
	 */
	public void setTransactionType(TransactionType transactionstype) throws Exception{
		// Only the flag and the driver's autocommit mode change here. The uncommitted flag is left
		// as it was.
		this.transactionType = transactionstype;
		if(transactionstype == TransactionType.AUTOCOMMIT)
			connection.setAutoCommit(true);
		else 
			connection.setAutoCommit(false);
	}

	public boolean getCreatorRollSet(){
		return SkaparRollSatt;
	}

	/** Aktiverar skaparrollen genom att skicka in lösenordet */
	public void setCreatorRoll(String password) throws Exception{
		doUpdate("set role account_operator identified by "+identifier(password));
		// Set only if the statement did not throw.
		SkaparRollSatt = true;
	}
	

	/** Skapar användare med de ansökta systemrättigheterna */
	public void createUser(String användar_namn, String password,String default_tablespace,
			                   boolean connect,boolean tables,boolean views,boolean session) throws Exception{
		// Both names are quoted once here and then reused in every statement below.
		användar_namn = identifier(användar_namn);
		default_tablespace = identifier(default_tablespace);
		doUpdate("create user "+användar_namn+" identified by "+identifier(password)+
		" default tablespace "+default_tablespace+
		" temporary tablespace  temp quota unlimited on "+default_tablespace);
		// Each grant is a separate statement. If one fails, the user and the grants issued before
		// it stay.
		if(connect)
			doUpdate("grant connect to "+användar_namn);
		if(tables)
			doUpdate("grant create table to "+användar_namn);
		if(views)
			doUpdate("grant create view to "+användar_namn);
		if(session)
			doUpdate("grant CREATE SESSION to "+användar_namn);
	}
	

	/** byter lösenord */
	public void changePassword(String användar_namn, String password) throws Exception{
		doUpdate("alter user "+identifier(användar_namn)+" identified by "+identifier(password));
	}

	/** Ger namnet som det står om det är en enkel identifierare, annars inom databasens citattecken */
	private String identifier(String namn) throws Exception{
		Statement stmt = connection.createStatement();
		try{
			// With alwaysQuote false, a plain identifier comes back unchanged and anything else
			// comes back in the database's quote characters. The password is passed through this
			// as well.
			return stmt.enquoteIdentifier(namn, false);
		}finally{
			stmt.close();
		}
	}

	/** Denna skall anropas innan databasen används, eller åtminstone innan metoden getMetaData används.
	 * Denna metod initierar metadatastrukturen när denna inte finns.
	 * @throws Exception exception som kastas om metoden inte lyckas eller inte alla data finns
	 */
	public void setDatabaseMetadata() throws Exception{
		metaData = connection.getMetaData();
	}

	/** Skapar en objektrepresentation som efter setPKey bearbetas
	 * med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 * @param schemaName namnet på databasens schema, för egen databas skicka null, för andra schemana söts schemanamnet
	 * @param tableName namnet på den tabell eller vy som proxyn ska representera
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public RecordProxy createRecordProxy(String schemaName ,String tableName)throws Exception{
		return new RecordProxy(schemaName, tableName,this);
	}
	/** Skapar ytterligare en objektrepresentation för databasen, som efter setPKey mm
	 * kan bearbetas med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public MultiTableRecordProxy createMultipleTableRecordProxy()throws Exception{
		return new MultiTableRecordProxy(this);
	}

	/** Skapar ytterligare en objektrepresentation för databasen, som efter setPKey mm
	 * kan bearbetas med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public MultiTableRecordProxy createMultipleTableRecordProxy(Vector tableName)throws Exception{
		return new MultiTableRecordProxy(tableName,this);
	}
	
	/** Skapar ytterligare en objektrepresentation för databasen, som efter setPKey mm
	 * kan bearbetas med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 * @param tableName tabellerna som objektet representerar
	 * @param whereClause de ansättbara tabellerna. Ibland används vissa tabeller bara
	 *        på wherenivå, dessa behöver inte skrivas här, bara i where-satsen
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public MultiTableRecordProxy createMultipleTableRecordProxy(Vector tableName,String whereClause)throws Exception{
		return new MultiTableRecordProxy(tableName,whereClause,this);
	}
	/** Skapar ytterligare en objektrepresentation för databasen, som efter setPKey mm
	 * kan bearbetas med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 * @param tableName tabellerna som objektet representerar
	 * @param attributeName attributen som objektet representerar
	 * @param whereClause de ansättbara tabellerna. Ibland används vissa tabeller bara
	 *        på wherenivå, dessa behöver inte skrivas här, bara i where-satsen
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public MultiTableRecordProxy createMultipleTableRecordProxy(Vector tableName, Vector attributeName
							                ,String whereClause)throws Exception{
		return new MultiTableRecordProxy(tableName,attributeName,whereClause,this);
	}
	/** Skapar ytterligare en objektrepresentation för databasen, som efter setPKey mm
	 * kan bearbetas med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 * @param tableName tabellerna som objektet representerar
	 * @param attributeNames attributen som objektet representerar
	 * @param whereClause de ansättbara tabellerna. Ibland används vissa tabeller bara
	 *        på wherenivå, dessa behöver inte skrivas här, bara i where-satsen
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public MultiTableRecordProxy createMultipleTableRecordProxy(String[] tableName, String[] attributeNames, String whereClause)throws Exception{
		return new MultiTableRecordProxy(tableName,attributeNames,whereClause,this);
	}

	/** Skapar ytterligare en objektrepresentation för databasen, som efter setPKey mm
	 * kan bearbetas med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 * @param schemaName namnet på schemat, annars null
	 * @param tableName tabellens namn.
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public OneTableProxy createBaseTableProxy(String schemaName,String tableName)throws Exception{
		return new OneTableProxy(schemaName,tableName,false,this);
        }
	/** Skapar ytterligare en objektrepresentation med simpel attribut kontroll för databasen, 
	 * som efter setPKey mm
	 * kan bearbetas med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 * @param tableName tabellens namn.
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public OneTableProxy createBaseTableSimpleReadingProxy(String schemaName,String tableName)throws Exception{
		return new OneTableProxy(schemaName,tableName,true,this);
	}
	public MultiTableProxy createMultipleTableProxy(Vector tableName)throws Exception{
		return new MultiTableProxy(tableName,this);
	}
	public MultiTableProxy createMultipleTableProxy(Vector tableName,String whereClause) throws Exception{
		return new MultiTableProxy(tableName,whereClause,this);
	}
	public MultiTableProxy createMultipleTableProxy(Vector tableName,Vector attributeName,
							String whereClause) throws Exception{
		return new MultiTableProxy(tableName,attributeName,whereClause,this);
	}
	public MultiTableProxy createMultipleTableProxy(String[] relationer,String[] attributeNames,String whereClause)
	                                                                                throws Exception{
		return new MultiTableProxy(relationer,attributeNames,whereClause,this);
	}
	public MultiTableProxy createMultipleTableProxy(String[] relationer,String whereClause) 
	                                                                        throws Exception{
		return new MultiTableProxy(relationer,whereClause,this);
	}

	/** Skapar ytterligare en objektrepresentation för databasen, som efter setPKey blir
	 * kan bearbetas med funktionerna Delete, Insert och Update, som genererar SQL-satser för
	 * dessa på rätta sätt
	 */
	public OneTableProxy createBaseTableProxy(String schemaName,String tableName,FKey FK)throws Exception{
		return new OneTableProxy(schemaName,tableName,this,FK);
    }

	/** Skapar en proxy till vy.
	 * @param schemaName schema till vyn
	 * @param tableName namnet på vyn i databasen 
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public ViewProxy createViewProxy(String schemaName ,String tableName) throws Exception{
		return new ViewProxy(schemaName, tableName,this);
	}

	/** Skapar en proxy till vy.
	 * @param vyQuery en select-sats, som inte behöver vara på vyform, men bör vara det. 
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public SelectProxy createSelectProxy(String vyQuery) throws Exception{
		return new SelectProxy(vyQuery,this);
	}

	/** Skapar en proxy till en läst resultatsats. Denna klon kan senare fås att läsa in varje rad som objekt i
	 * en jtable, men på ett kontrollerat sätt. 
	 * @param LästaRader den läsare som ska läsas.
	 * @throws Exception exception som kastas om metoden inte lyckas.
	 */
	public ResultSetProxy createResultSetProxy(ResultSet LästaRader) throws Exception{
		return new ResultSetProxy(LästaRader);
	}

	/** Stänger anslutningen till databasen */
	public void stäng(){
		try{
			 // Errors while closing are ignored.
			 connection.close();
		}catch(Exception e){}
	}

	/** Returnerar true om det finns okommittade data i databasen */
	public boolean get_ocommitted(){
		return uncommitted;
	}

	/** Committar */
	public void commit() throws Exception{
		connection.commit();
		// Cleared only after the driver call succeeded. A failing commit leaves the flag set.
		uncommitted = false;
	}

	/** Backar back dem okommittede dataändringarna */
	public void rollback() throws Exception{
		connection.rollback();
		// Same rule as in commit: the flag is cleared only after the rollback succeeded.
		uncommitted = false;
	}

	/** Avslutar den senaste transaktionen och stänger
	 * så att alla efterföljande transaktioner committar automatisk.
	 */
	public void endTransaction() throws Exception{
		// Under JDBC, switching autocommit on commits any open transaction, which is why the flag
		// can be cleared here.
		connection.setAutoCommit(true);
		uncommitted = false;
	}

	/** Startar tranaktion, och sätter commit individuell till
	 * avslutningsfunktionen skall anropas.
	 */
	public void startTransaction() throws Exception{
		// Outside autocommit, a new transaction begins by committing the current one.
		if(transactionType == TransactionType.AUTOCOMMIT){
			connection.setAutoCommit(false);
		}else{
			connection.commit();
			uncommitted = false;
		}
	}

	/** Kontrollerar om tabellens namn redan används.
	 */
	public boolean existsTable(String tablename){
		
		tablename = transformToLocalIdentifier(tablename);
		try{
			ResultSet rset = getMetaData().getTables(catalog, schema, tablename,
					       new String[]{"TABLE"});
			if( rset.next() ){
				rset.close();
				if(DEBUG)System.out.println(tablename+" fanns!");
				return true;
	          }
	        else{
	          rset.close();
			  if(DEBUG)System.out.println(tablename+" fanns INTE!");
			  return false; 
		    }
		}catch(Exception e){
			if(DEBUG)System.out.println(tablename+" fanns INTE! (exception)");
			return false;
		}
	}
      
    /** Returnerar de aktuella tabellernas namn
	 */
	public Vector<String> getTableNames() throws Exception{

		Vector <String>Tabellnamnsvektor = new Vector<String>();
		ResultSet rset = null;
		try{
			rset = getMetaData().getTables(catalog, schema,null,new String[]{"TABLE"});
		
			while( rset.next() ){
				Tabellnamnsvektor.add( rset.getString("TABLE_NAME") );
	        }
			rset.close();
			return Tabellnamnsvektor;
		}catch(Exception e){
			try{
			rset.close();
			}catch(Exception ee){}
			throw new Exception(Text.toText("TABLE_NAME_ERROR")+".  Exception: "+e.getMessage());
		}
	}

	/** Returnerar alla vyers namn, vid behov med katalog och schema framför
	 */
	public Vector getAllaVynamnsvektor() throws Exception{
		Vector Vynamnsvektor = new Vector();
		ResultSet rset = null;
		try{
			// A null schema lists views from every schema, which is why names are qualified below.
			rset = getMetaData().getTables(catalog, null, null, new String[]{"VIEW"});
		
			while( rset.next() ){
				String Tabellnamn = rset.getString("TABLE_NAME");
				String schemaName = rset.getString("TABLE_SCHEM");
				String Katalognamn = rset.getString("TABLE_CAT");
				String HelaNamnet = "";
				// Catalog and schema prefixes are added only where they differ from the current
				// catalog or the account. For example, a view V in catalog B, schema S, seen from
				// catalog A by another account, becomes "B.S.V".
				if(Katalognamn != null && catalog!=null && Katalognamn.length()>0 && !Katalognamn.equalsIgnoreCase(catalog))
					HelaNamnet = Katalognamn+".";
				if(schemaName!=null && schemaName.length()>0 && !schemaName.equalsIgnoreCase(accountName))
					HelaNamnet = HelaNamnet+schemaName+".";
				HelaNamnet = HelaNamnet+Tabellnamn;
				Vynamnsvektor.add( HelaNamnet );
			}
			rset.close();
			return Vynamnsvektor;
		}catch(Exception e){
			try{
			rset.close();
			}catch(Exception ee){}
			throw new Exception(Text.toText("VIEW_NAME_ERROR")+".  Exception: "+e.getMessage());
		}
	}
	
	/** Returnerar de aktuella vyernas namn
	 */
	public Vector getViewNames() throws Exception{
		Vector Vynamnsvektor = new Vector();
		ResultSet rset = null;
		try{
			rset = getMetaData().getTables(catalog, schema, null, new String[]{"VIEW"});
		
			while( rset.next() ){
				Vynamnsvektor.add(rset.getString("TABLE_NAME"));
			}
			rset.close();
			return Vynamnsvektor;
		}catch(Exception e){
			try{
			rset.close();
			}catch(Exception ee){}
			throw new Exception(Text.toText("VIEW_NAME_ERROR")+".  Exception: "+e.getMessage());
		}
	}

	/** Returnerar katalogerna
	 */
	public Vector getAllCatalogs(){
		Vector Tabellnamnsvektor = new Vector();
		ResultSet rset = null;
		try{
			rset = getMetaData().getCatalogs();
		
			while( rset.next() ){
				Tabellnamnsvektor.add(rset.getString("TABLE_CAT"));
			}
			rset.close();
		}catch(Exception e){
			try{
			// On error, the catalogs read so far are returned and the exception is dropped.
			rset.close();
			}catch(Exception ee){}
		}
		return Tabellnamnsvektor;
	}
	
	/** Returnerar de aktuella tabellernas schema
	 */
	public Vector<String> getAllSchemaNames() throws Exception{
		Hashtable<String,Object> schemanamnen = new Hashtable<String,Object>();
		ResultSet rset = null;
		try{
			rset = getMetaData().getTables(catalog, null, null, new String[]{"TABLE"});
		
			while( rset.next() ){
				String schemaName = rset.getString("TABLE_SCHEM");
				// The Hashtable acts as a set, so a schema with many tables is listed once. The
				// order of the returned names is not defined.
				if(schemaName != null )
					schemanamnen.put( schemaName, new Object());
	        }
			rset.close();
			// Thrown inside the try on purpose. The catch closes the ResultSet and rethrows it
			// unchanged.
			if(schemanamnen.size() == 0)
				throw new NotExistException();
			Set<String> namnen = schemanamnen.keySet();
			Vector<String> svaret = new Vector<String>();
			for(String namn : namnen)
				svaret.add(namn);
			return svaret;
		}catch(Exception e){
			try{
			rset.close();
			throw e;
			}catch(Exception ee){
			throw e;
			}
		}

	}
	
	/** Tömmer tabellen TabellNamn med hjälp av ett sql-EXECUTE UPDATE-statement under
	 * commit för ett schemaName. 
	 * @param schemaName null för inget schemaName, annars namn på schemat.
	 * @param tableName namnet på tabellen
	 */
	public void clearTable(String schemaName, String tableName) throws Exception{
		// A null schemaName falls back to the current schema. If both are null, the table name is
		// used unqualified.
		schemaName = schemaName==null? schema : schemaName;
		String Tabell_id = (schemaName==null ?"":schemaName+".")+tableName;
		doUpdate("delete from "+Tabell_id);

	}
		
	/** Tar bort en tabell i DBB:n, med hjälp av ett sql-EXECUTE-statement under
	 * commit
	 */
	public void removeTable(String schemaName, String tableName) throws Exception{
		schemaName = schemaName==null? schema : schemaName;
		String Tabell_id = (schemaName==null ?"":schemaName+".")+tableName;
		// The cache entry goes before the drop, so it is gone even if the drop fails.
		invalidateTableAttributes(schemaName,tableName);
		Statement stmt = connection.createStatement();
		try{
			// Runs directly rather than through doUpdate, so the uncommitted flag is not touched.
			stmt.executeUpdate("drop table "+Tabell_id);
		}finally{
			stmt.close();
		}
   }

	/** Returnerar utländska nycklar i tabellen 'table' angivet med schemat 'schema'.
	 * Om null för schemat skickas med används nuvarande schema.
	 * Resultatsatsen innehåller PKTABLE_SCHEM, PKTABLE_NAME, PKCOLUMN_NAME, FKTABLE_CAT, FKTABLE_SCHEM, FKTABLE_NAME,
	 * FKCOLUMN_NAME FK_NAME
	 */
	public ResultSet getFK(String schema, String table) throws Exception{
		if(schema == null)
			schema = this.schema;
		// Only the table name is converted to the database's case, not the schema.
		return getMetaData().getImportedKeys(catalog,schema,transformToLocalIdentifier(table));	
	}

	/** Returnerar true om FK är tillgängligt */
	public boolean FKisAvailable(){
		// The answer is cached once the check completes. After an exception FKundersökt stays
		// false, so the next call checks again.
		if(!FKundersökt){
			ResultSet rs = null;
			try{
				FKtillgängligt = false;
				// True as soon as any table in the current schema imports a key. A schema with no
				// tables gives false, and that answer is cached.
				for(String tabellen : getTableNames()){
					rs = getFK(null,tabellen);
					if(rs.next()){
						FKtillgängligt = true;
						break;
					}
					rs.close();
				}
				FKundersökt = true;
			}catch(Exception e){  
				FKtillgängligt = false;
			}
			try{
			// Closes the ResultSet that ended the loop with a row, or the one open when an
			// exception occurred.
			rs.close();
			}catch(Exception ex){}
	    }
		return FKtillgängligt;
	}

	/** Returnerar OK (one/many tabellen pekar) i tabellen 'table' angivet med schemat 'schema'.
	 * Om null för schemat skickas med används nuvarande schema.
	 */
	public ResultSet getOK(String schema, String table) throws Exception{
		if(schema == null)
			schema = this.schema;
		return getMetaData().getExportedKeys(catalog,schema,transformToLocalIdentifier(table));	
	}

	/** Returnerar alla tabeller med dess data, kolumn 3
	 * dessa tabeller är TABLE, VIEW, SYSTEM TABLE, GLOBAL TEMPORARY, LOCAL TEMPORARY, ALIAS, SYNONYM
	 */
	public ResultSet getTableInfo() throws Exception{
		// A null schema lists objects from every schema in the current catalog.
		return getMetaData().getTables(this.catalog, null, null,
			       new String[]{"TABLE","VIEW","SYSTEM TABLE",
					    "GLOBAL TEMPORARY","LOCAL TEMPORARY","ALIAS","SYNONYM"});
	}

	/** Ger all information kring attributen i en tabell 
     * 
     *  kolumn 3: attributets namn
     *  kolumn 5: attributets sql-id
     */
	public ResultSet getAttributeInfo(String schema,String table)throws Exception{
		if(schema == null)
			schema = this.schema;
		// A null column pattern returns every column of the table.
		return getMetaData().getColumns(catalog,schema, transformToLocalIdentifier(table),null);
	}

	/** Hämtar PK i tabell angiven med schema schema */
	public ResultSet getPK(String schema, String table) throws Exception{
		if(schema == null)
			schema = this.schema;
		return getMetaData().getPrimaryKeys(catalog, schema, transformToLocalIdentifier(table));	
	}

	/** Returnerar alla tabellslaget i typerna:
     *  kolumn 2: tabellslag
	 */
	public ResultSet getTableTypes() throws Exception{
		return getMetaData().getTableTypes();
	}

	/** Returnerar de datatyper som används i databasen med
	 * beskrivande data.
	 */
	public ResultSet getTypeInfo() throws Exception{
		return getMetaData().getTypeInfo();
	}

	/** Get all catalog */
	public ResultSet getCatalogs() throws Exception{
		return (getMetaData().getCatalogs());
	}

	/** Get all schema */
	public ResultSet getSchemas() throws Exception{
		return (getMetaData().getSchemas());
	}


	/** Returnerar alla strängar från ett Tabellnamnets attribut för default schema
	 */
	public Vector getStrings(String tableName,String attributeName) throws Exception{
		return getStrings(null,tableName,attributeName);
	}

	/** Returnerar alla strängar från ett Tabellnamnets attribut för schemat 'schema'
	 */
	public Vector getStrings(String schemaName,String tableName,String attributeName) throws Exception{
		if(schemaName == null) schemaName = this.schema;
		String FullTabellnamn = (schemaName==null ?"":schemaName+".")+tableName;

		Vector Stringvektor = new Vector();
		ResultSet rset = null;
		try{
			// Every error, including one from the query text itself, is replaced by
			// NotExistException.
			rset = doQuery("select "+attributeName+" from "+FullTabellnamn);
			while( rset.next() ){
				Stringvektor.add( rset.getString( attributeName ) );
			}
			closeResultSet(rset);
		}catch(Exception e){
			closeResultSet(rset);
			throw new NotExistException();
		}
		return Stringvektor;
	}
	/** Returnerar alla unika strängar från ett Tabellnamnets attribut för default schema
	 */
	public Vector getDistinctStrings(String tableName,String attributeName){
		return getDistinctStrings(null,tableName,attributeName);
	}

	/** Returnerar alla unika strängar från ett Tabellnamnets attribut för schemat 'schema'
	 */
	public Vector getDistinctStrings(String schemaName, String tableName,String attributeName){
		if(schemaName == null) schemaName = this.schema;
		String FullTabellnamn = (schemaName==null ?"":schemaName+".")+tableName;

		Vector Stringvektor = new Vector();
		ResultSet rset = null;
		try{
			rset = doQuery("select distinct "+attributeName+" from "+FullTabellnamn);
			while( rset.next() ){
				Stringvektor.add( rset.getString( attributeName ) );
			}
			closeResultSet(rset);
		}catch(Exception e){
			closeResultSet(rset);
			// Errors are swallowed, and the rows read before the error are returned.
			if(DEBUG) System.out.println("Fel vid läsning av valt attribut: "+e.getMessage());
		}
		return Stringvektor;
	}

	/** Hämtar valda strängar för default schema ur tabellen i attributet
	 */
	public Vector getChoosenStrings(String tableName,String attributeName,String where_clause){
		String schemaName=null;
		String OrderBy=null;
		return getChoosenStrings(schemaName,tableName,attributeName,where_clause,OrderBy);
	}

	/** Hämtar valda strängar för schemat ur tabellen i attributet
	 */
	public Vector getChoosenStringsWithSchema(String schemaName,String tableName,String attributeName,String where_clause){
		return getChoosenStrings(schemaName,tableName,attributeName,where_clause,null);
	}

	/** Hämtar valda strängar för default schema ur tabellen i attributet och order enl OrderBy
	 */
	public Vector getChoosenStringsWithOrderBy(String tableName,String attributeName,String where_clause, String OrderBy){

		return getChoosenStrings(null,tableName,attributeName,where_clause,OrderBy);
	}



	/** Hämtar valda strängar för schemat ur tabellen i attributet och order enl OrderBy
	 */
	public Vector getChoosenStrings(String schemaName,String tableName,String attributeName,String where_clause, String OrderBy){
		if(schemaName == null) schemaName = this.schema;
		String FullTabellnamn = (schemaName==null ?"":schemaName+".")+tableName;

		Vector Stringvektor = new Vector();
		ResultSet rset = null;
		String sql = "ej definierad";
		try{
			sql = "select "+attributeName+" from "+FullTabellnamn;
			if(where_clause != null)
				sql = sql+ " where "+where_clause;
			if(OrderBy != null)
				sql = sql+ " order by "+OrderBy;
			rset = doQuery(sql);
			while( rset.next() ){
				Stringvektor.add( rset.getString( attributeName ) );
			}
			closeResultSet(rset);
		}catch(Exception e){
			closeResultSet(rset);
			if(DEBUG) System.out.println("Fel vid läsning av valda strängar: "+e.getMessage());
		}
		return Stringvektor;
	}

	/** Hämtar valda objekt för default schema ur tabellen i attributet och order enl OrderBy
	 */
	public Vector getChoosenObjects(String tableName,String attributeName,String where_clause, String OrderBy){
		return getChoosenObjects(null,tableName,attributeName,where_clause,OrderBy);
	}

	/** Hämtar valda objekt för schemat ur tabellen i attributet och order enl OrderBy
	 */
	public Vector<Object> getChoosenObjects(String schemaName,String tableName,String attributeName,String where_clause, String OrderBy){
		if(schemaName == null) schemaName = this.schema;
		String FullTabellnamn = (schemaName==null ?"":schemaName+".")+tableName;

		Vector<Object> Stringvektor = new Vector<Object>();
		String sql = "ej definierad";
		ResultSet rset = null;
		try{
			sql = "select "+attributeName+" from "+FullTabellnamn;
			if(where_clause != null)
				sql = sql+ " where "+where_clause;
			if(OrderBy != null)
				sql = sql+ " order by "+OrderBy;
			rset = doQuery(sql);
			while( rset.next() ){
				Stringvektor.add( rset.getObject( attributeName ) );
			}
			closeResultSet(rset);
		}catch(Exception e){
			closeResultSet(rset);
			if(DEBUG) System.out.println("Fel vid läsning av valda strängar: "+e.getMessage());
		}
		return Stringvektor;
	}

	/** Returnerar en sträng i angivet attribut med hjälp av ett unikt attributnummer.
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public String getString(String tableName, String attributeName,String PKattributeName,String PKattributvärde) throws Exception{
		return getString( null,tableName,attributeName,PKattributeName,PKattributvärde);
	}
     

	/** Returnerar en sträng i angivet attribut med hjälp av ett unikt attributnummer.
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public String getString(String schemaName, String tableName, String StringAttributeName,String PKattributeName,String PKattributvärde) throws Exception{
		if(schemaName == null ) schemaName = this.schema;
		String FullTabellnamn = (schemaName==null ?"":schemaName+".")+tableName;
		ResultSet rset = null;
		try{
			// The key value is bound as a parameter. The int overloads below put the number
			// straight into the text.
			rset = doQuery("select "+StringAttributeName+" from "+FullTabellnamn+" where "+
				PKattributeName+" = ?", PKattributvärde);
			// No matching row gives NotExistException. The catch closes the ResultSet again, which
			// does nothing the second time, and rethrows.
			if(!rset.next()){
				closeResultSet(rset);
				throw new NotExistException();
			}
			String retur = rset.getString( StringAttributeName );
			closeResultSet(rset);
			return retur;
		}catch(Exception e){
			closeResultSet(rset);
			throw e;
		}
	}

	/** Returnerar en sträng i angivet attribut med default schema med hjälp av ett unikt attributnummer.
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public String getString( String tableName, String StringAttributeName,String PKattributeName,int PKattributvärde) throws Exception{
		return getString( null,tableName,StringAttributeName,PKattributeName,PKattributvärde);
	}     
	
      
	/** Returnerar en sträng i angivet attribut med hjälp av ett unikt attributnummer.
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public String getString(String schemaName, String tableName, String StringAttributeName,String PKattributeName,int PKattributvärde) throws Exception{
		if(schemaName == null) schemaName = this.schema;
		String FullTabellnamn = (schemaName==null ?"":schemaName+".")+tableName;
		ResultSet rset = null;
		try{
			rset = doQuery("select "+StringAttributeName+" from "+FullTabellnamn+" where "+
				PKattributeName+" = "+PKattributvärde);
			if(!rset.next()){
				closeResultSet(rset);
				throw new NotExistException();
			}
			String retur = rset.getString( StringAttributeName );
			closeResultSet(rset);
			return retur;
		}catch(Exception e){
			closeResultSet(rset);
			throw e;
		}
	}
      
	/** Returnerar ett attribut med hjälp av ett unikt attributnummer för former med default schema.
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public int getInt(String tableName, String StringAttributeName,String PKattributeName,String PKattributvärde) throws Exception{
		return getInt( null,tableName,StringAttributeName,PKattributeName,PKattributvärde);
	}

	/** Returnerar ett attribut med hjälp av ett unikt attributnummer. 
	 * schema schematillhörighet
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public int getInt(String schemaName, String tableName, String StringAttributeName,String PKattributeName,String PKattributvärde) throws Exception{
		if(schemaName == null) schemaName = this.schema;
		String FullTabellnamn = (schemaName==null ?"":schemaName+".")+tableName;
		ResultSet rset = null;
		try{
			rset = doQuery("select "+StringAttributeName+" from "+FullTabellnamn+" where "+
				PKattributeName+" = ?", PKattributvärde);
			if(!rset.next()){
				closeResultSet(rset);
				throw new NotExistException();
			}
			int retur = rset.getInt( StringAttributeName );
			closeResultSet(rset);
			return retur;
		}catch(Exception e){
			closeResultSet(rset);
			throw e;
		}
	}
      
	/** Returnerar ett attribut med hjälp av ett unikt attributnummer.
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public int getInt(String tableName, String StringAttributeName,String PKattributnamn,int PKattributvärde) throws Exception{
		return getInt( null,tableName,StringAttributeName,PKattributnamn,PKattributvärde);
	}     

	/** Returnerar ett attribut med hjälp av ett unikt attributnummer. 
	 * schema schematillhörighet
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public int getInt(String schemaName,String tableName, String StringAttributeName,String PKattributnamn,int PKattributvärde) throws Exception{
		if(schemaName == null) schemaName = this.schema;
		String FullTabellnamn = (schemaName==null ?"":schemaName+".")+tableName;
		ResultSet rset = null;
		try{
			rset = doQuery("select "+StringAttributeName+" from "+FullTabellnamn+" where "+
				PKattributnamn+" = "+PKattributvärde);
			if(!rset.next()){
				closeResultSet(rset);
				throw new NotExistException();
			}
			int retur = rset.getInt( StringAttributeName );
			closeResultSet(rset);
			return retur;
		}catch(Exception e){
			closeResultSet(rset);
			throw e;
		}
	}
      
	/** Returnerar en sträng och ett heltal i angivna attribut med hjälp av ett unikt attributnummer. 
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * IntAttributnamn namnet på det integer-attribut som sökes
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public StringIntRecord getStringInt(String tableName, String StringAttributeName,String IntAttributnamn,String PKattributnamn,int PKattributvärde) throws Exception{
		ResultSet rset = null;
		try{
			// tableName is used as given, without the current schema in front.
			rset = doQuery("select "+StringAttributeName+","+IntAttributnamn+" from "+tableName+" where "+
				PKattributnamn+" = "+PKattributvärde);
			if(!rset.next()){
				closeResultSet(rset);
				throw new NotExistException();
			}
			StringIntRecord retur = new StringIntRecord(rset.getString( StringAttributeName ),
			                                                rset.getInt( IntAttributnamn ));
			closeResultSet(rset);
			return retur;
		}catch(Exception e){
			closeResultSet(rset);
			throw e;
		}
	}
	/** Returnerar en sträng och ett heltal i angivna attribut med hjälp av ett unikt attributnummer. 
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * IntAttributnamn namnet på det integer-attribut som sökes
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public StringIntRecord getStringInt(String tableName, String StringAttributeName,String IntAttributnamn,String PKattributnamn,String PKattributvärde) throws Exception{
		ResultSet rset = null;
		try{
			rset = doQuery("select "+StringAttributeName+","+IntAttributnamn+" from "+tableName+" where "+
				PKattributnamn+" = ?", PKattributvärde);
			if(!rset.next()){
				closeResultSet(rset);
				throw new NotExistException();
			}
			StringIntRecord retur = new StringIntRecord(rset.getString( StringAttributeName ),
			                                                rset.getInt( IntAttributnamn ));
			closeResultSet(rset);
			return retur;
		}catch(Exception e){
			closeResultSet(rset);
			throw e;
		}
	}

	/** Returnerar en sträng ifrån ett fält av TypeClob. Dessa fås
	 * som text. Om läsningen misslyckas returneras null
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public String getClob(String tableName, String StringAttributeName,String PKattributnamn,String PKattributvärde) {
		ResultSet rset = null;
		try{
			rset = doQuery("select "+StringAttributeName+" from "+tableName+" where "+
				PKattributnamn+" = ?", PKattributvärde);
			Clob klobben = null;
			// Without a row, klobben stays null and is passed to clob2String as null.
			if(rset.next()){
				klobben = rset.getClob( StringAttributeName );
			}
			closeResultSet(rset);
			return ChampFunctions.clob2String(klobben);
		}catch(Exception e){
			closeResultSet(rset);
			if(DEBUG) System.out.println("Fel vid läsning av vald sträng: "+e.getMessage());
			// Every failure, including a failed query, yields null instead of an exception.
			return null;
		}
	}

	/** Returnerar en sträng beroende på sin databastyp. Typerna kan vara text
	 * eller CLOB.
	 * tabell relation
	 * StringAttributeName namnet på attributet som vi söker
	 * PKattributnamn primärnyckelattributets namn
	 * PKattributvärde primärnyckeln i ifrågavarande rad
	 */
	public String getLongText(String tableName, String StringAttributeName,String PKattributeName,String PKattributvärde) throws Exception{
		// Any type name other than "Clob", compared ignoring case, reads through getString. That
		// path throws NotExistException for a missing row, while the Clob path returns null.
		if(getLongTextType().equalsIgnoreCase("Clob"))
			return getClob(tableName, StringAttributeName,PKattributeName,PKattributvärde);
		else
			return getString(tableName, StringAttributeName,PKattributeName,PKattributvärde);
	}

	/** Case types */
	public enum Case{UNKNOWN_CASE,MIXED_CASE,LOWER_CASE,UPPER_CASE};
	Case caseType = Case.UNKNOWN_CASE;

	/**
		* Läser vilken case databasen lagrar identifierare i
		*/
	   private void setCaracterType(){
		   try{
			   // Mixed case is checked first. If the database reports none of the three, caseType
			   // stays UNKNOWN_CASE and identifiers pass unchanged.
			   if(getMetaData().storesMixedCaseIdentifiers())
				   caseType = Case.MIXED_CASE;
			   else if(getMetaData().storesUpperCaseIdentifiers())
				   caseType = Case.UPPER_CASE;
			   else if(getMetaData().storesLowerCaseIdentifiers())
				   caseType = Case.LOWER_CASE;
			   else
			   	if(DEBUG) System.out.println("Internt fel: okänd CASE");
		   }catch(Exception e){
			  // If the metadata cannot be read, identifiers are used as given.
			  caseType = Case.MIXED_CASE;
		   }
	   }

	   /**
		* Omvandlar en identifierare till databasens case
		*/
	   public String transformToLocalIdentifier(String s){
		   if(s==null)
			   return null;
		  // For example, under UPPER_CASE "kund" becomes "KUND". A null name stays null.
		  switch(caseType){
			  case MIXED_CASE:
				  return s;
			  case UPPER_CASE:
				  return s.toUpperCase();
			  case LOWER_CASE:
				  return s.toLowerCase();
			  default:
				  if(DEBUG) System.out.println("Internt fel: CASE ej initierat");
				  return s;
		  }
	   }

	/** Frågar efter en select operation med where clausen:(Namnen ska vara rätt skrivna).
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram. Om attribut är null plockas alla ut
	 * whereClause klausulen utan where
	 */
	public ResultSet getFromDatabase(Vector relationer, Vector attribut,String whereClause) throws Exception{

		String query = compileBasicQuery(relationer,attribut);
		if(whereClause != null)
			query = query + " where "+whereClause;
		return doQuery(query);
	}

	/** Frågar efter en select operation med where clausen och order by:(Namnen ska vara rätt skrivna).
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram. Om attribut är null plockas alla ut
	 * whereClause klausulen utan where
	 */
	public ResultSet getFromDatabase(Vector relationer, Vector attribut,String whereClause,String Order) throws Exception{
		String query = compileBasicQuery(relationer,attribut);
		if(whereClause != null)
			query = query + " where "+whereClause;
		if(Order != null)
			query = query + " order by "+Order;
		return doQuery(query);
	}

	/** Frågar efter en select operation med where clausen och order by:(Namnen ska vara rätt skrivna).
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram.
	 * whereClause klausulen utan where
	 */
	public Vector getVectorsFromDatabase(Vector relationer, Vector attribut,String whereClause,String Order){
		Vector resultatet = new Vector();
		ResultSet rset = null;
		try{
			if(Order == null)
				rset = getFromDatabase(relationer,attribut,whereClause);
			else
				rset= getFromDatabase(relationer,attribut,whereClause,Order);
			while( rset.next() ){
				Vector radvektor = new Vector();
				// attribut must not be null here, because each row is read by the attribute names.
				// On error, the rows read so far are returned.
				for(int i=0;i<attribut.size();i++)
					radvektor.add( rset.getObject( (String) attribut.get(i)) );
				resultatet.add( radvektor );          
			}
			closeResultSet(rset);
		}catch(Exception e){
			System.out.println("Det gick fel vid uppbyggnaden av vektorn då man läser från databasen:\nFEL: "+e.getMessage()); 
			closeResultSet(rset);
		}
		return resultatet;
	}

	/** Frågar efter en select operation med where clausen och order by:(Namnen ska vara rätt skrivna).
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram.
	 * whereClause klausulen utan where
	 */
	public Vector getShowListVectorFromDatabase(Vector relationer, Vector attribut, String whereClause, String Order){
		Vector resultatet = new Vector();
		ResultSet rset = null;
		try{
			// The four-argument overload accepts a null Order, so no branching is needed here.
			rset = getFromDatabase(relationer,attribut,whereClause,Order);
			while( rset.next() ){
				Vector radvektor = new ShowListVector();
				for(int i=0;i<attribut.size();i++)
					radvektor.add( rset.getObject( (String) attribut.get(i)) );
				resultatet.add( radvektor );          
			}
			closeResultSet(rset);
		}catch(Exception e){
			closeResultSet(rset);
		}
		return resultatet;
	}


	/** skapa en simpel querie med hjälp av parametrar.
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram. Om attribut är null plockas alla ut
	 */
	public String compileBasicQuery(Vector relationer,Vector attribut){
		String query = "select ";
		if(attribut != null){
			// A non-null attribut must have at least one element, and relationer must never be
			// empty. For example, [a,b] and [t,u] give "select a, b from t, u".
			query = query + attribut.get(0);
			int antal_attribut = attribut.size(); 
            for(int i = 1; i<antal_attribut; i++)
				query = query + ", " + attribut.get(i);
		}
		else{
			// With no attribute list, the query becomes "select  *  from t".
			query = query + " * ";
		}
		query = query + " from " + relationer.get(0);
		int antal_relationer = relationer.size(); 
        for(int i = 1; i<antal_relationer; i++)
			query = query + ", " + relationer.get(i);
		return query;
	}

	/**
	* Sorterar tabellerna enligt aktuell nyckelsortering som bestäms av foreign keys
	* tableNames namnen på tabellerna
	*/
	public void sortAccTorFK(Vector<String> tableNames) throws Exception{
		if(tableNames == null) return;
		if(tableNames.size() < 2) return;
		if(FKisAvailable()==false) return;
		int kvar=0;
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"GETTING_FKEY"));
		// The +2 covers the two extra PROGRESS ticks after the per-table loop, one after
		// collecting keys and one after sorting. With 5 tables the bar runs 0..6.
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,tableNames.size()+2));

		Vector<String> Slutsorterade = new Vector<String>();
		Hashtable<String,Vector<String>> TabellersFK = new Hashtable<String,Vector<String>>();

		for(int i=0;i<tableNames.size();i++){
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,kvar++));
			String Tabellnamn = tableNames.get(i);
			notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,Tabellnamn));
			Vector<String> FKtabellerna = new Vector<String>();
			try{
				FKeyVector fkVektor = getFkTableAttributes(schema,Tabellnamn).getFKVector();
				for(int k=0;k<fkVektor.size();k++){
					FKey FK = fkVektor.get(k);
					String FKtabell = FK.PKtablel;
					FKtabellerna.add(FKtabell);
                    }
                }catch(Exception e){}
			TabellersFK.put(Tabellnamn,FKtabellerna);
		}

		notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,""));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"SORT"));

		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,kvar++));

		// Topological sort: each pass moves the first table whose referenced tables are all placed
		// already, so referenced tables end up before the tables that point at them. A
		// self-reference never blocks its own table. Every referenced table must itself be in
		// tableNames, otherwise it never gets placed and the table pointing at it blocks every
		// pass.
		while(tableNames.size()>0){
			int storlek = tableNames.size();
			for(int i=0;i< tableNames.size();i++){
				String tabellnamn = tableNames.get(i);
				Vector<String> FKtabellerna = TabellersFK.get(tabellnamn);
				boolean ok;
				if(FKtabellerna.size() != 0) {
					ok = true;
					for(int k=0;k<FKtabellerna.size();k++){
						String PKtabellnamn = FKtabellerna.get(k);
						if(PKtabellnamn.equalsIgnoreCase(tabellnamn))
							;
						else if(!ChampFunctions.stringVectorContainsString(PKtabellnamn, Slutsorterade)){
							ok = false;
							break;
						}

					}
				}else
					ok = true;
				if(ok){
					Slutsorterade.add(tabellnamn);
					tableNames.removeElementAt(i);
					break;
				}
			}
			// A pass that placed nothing means no remaining table can go next, so the list is
			// reported as cyclic. By then tableNames has already lost the entries that were
			// placed.
			if(storlek == tableNames.size())
				throw new Exception("NO_SORT_CYCLIC");
		}
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,kvar++));

		// tableNames is refilled in place, so the caller's vector carries the sorted order.
		tableNames.clear();
		for(int i=0;i<Slutsorterade.size();i++)
			tableNames.add(Slutsorterade.get(i));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.FÄRDIG,""));

	}

	/**
	 * Tömmer cachen för aktuellt schema och läser in tabellernas metadata på nytt
	 */
	public void resetTableMetadata() throws Exception {
		// Drops the current schema's cache entry so that setTableMetadata does not return early on
		// it.
		String keySchemaName = getSchema()==null?NullSchemaName:getSchema();
		Hashtable<String, TableAttribute>Schemaattributen= tableAttributes.get(keySchemaName);
		if(Schemaattributen != null ){
			tableAttributes.remove(keySchemaName);
        }
		setTableMetadata();
	}

	public void setTableMetadata() throws Exception{
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"GETTING_TABELLER"));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,0));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HUVUD_PROGRESS,0));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,0));
		// Hashtable refuses null keys, so the current schema null is stored under NullSchemaName.
		String keySchemaName = getSchema()==null?NullSchemaName:getSchema();
		Hashtable<String, TableAttribute>Schemaattributen= tableAttributes.get(keySchemaName);
		// An existing entry means the schema is already loaded. The start notifications above are
		// still sent, but nothing more follows.
		if(Schemaattributen != null ){
			return;
        }
		Schemaattributen = new Hashtable<String, TableAttribute>();
		// The map is registered before it is filled. The catch below removes it again, so a
		// failure never leaves a half-loaded schema that the check above would treat as complete.
		tableAttributes.put(keySchemaName,Schemaattributen);
		try{

		Vector<String> Tabellnamnen = getTableNames();

		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"GETTING_ATTRIBUT"));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HUVUD_PROGRESS,0));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,0));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,Tabellnamnen.size()));
		int behandlade = 0;
		for(String TabellNamn:Tabellnamnen){
			TableAttribute ta = Schemaattributen.get(TabellNamn);
			notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,TabellNamn));
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,++behandlade));

			ResultSet attributData = getMetaData().getColumns(catalog, schema, TabellNamn, null);
			
			if( ta == null ){
				// då tabellen ännu inte skapats
				ta = TableAttribute.createUndefinedTableAttribute(schema, TabellNamn, this);
				Schemaattributen.put(TabellNamn,ta);
				while(attributData.next()){
					String KolumnNamn = attributData.getString("COLUMN_NAME");
					int KolumnTyp = attributData.getShort("DATA_TYPE");
					int Kolumnbredd = attributData.getInt("COLUMN_SIZE");
					int NullTillåtet = attributData.getInt("NULLABLE");
		  
					// Types.OTHER is guessed by its width. For example, a column of size 4000
					// becomes CLOB and a column of size 7 becomes TIMESTAMP; the boundary is 1000.
					if(KolumnTyp == Types.OTHER){
						if(Kolumnbredd > 1000)
							KolumnTyp = Types.CLOB;
						else
							KolumnTyp = Types.TIMESTAMP;
                        }
		  
					DataCell dc = new DataCell( schema,TabellNamn,KolumnNamn,KolumnTyp ,NullTillåtet);
					// Scale is read only for NUMERIC and DECIMAL columns.
					if(KolumnTyp == Types.NUMERIC || KolumnTyp==Types.DECIMAL)
						dc.setScale(attributData.getInt("DECIMAL_DIGITS"));
					dc.setColumnWidth(Kolumnbredd);
					ta.add( dc );
				}
				attributData.close();
			}else{
				System.out.println("Tabellen "+TabellNamn+
				                         " hade oväntat redan cache-data");
      		 	}
		}
		// All tables get their simple form before any primary key is set, and primary keys are set
		// before foreign keys. This order must be kept.
		Enumeration<TableAttribute> e = Schemaattributen.elements();
		while( e.hasMoreElements() ){
			TableAttribute ta  = e.nextElement();
			ta.setSimple();
		}
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HUVUD_PROGRESS,0));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,0));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"GETTING_PKEY"));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,Schemaattributen.size()));
		behandlade = 0;
		
		// set primary keys for all tables
		Set<String> Tabellids = Schemaattributen.keySet();
		for(String Tabellid:Tabellids){
			notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,Tabellid));
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,++behandlade));
			Schemaattributen.get(Tabellid).upgradeToPK();
		}
		
		if(FKisAvailable()){
			notifyChange(new ObserverMessage(ObserverMessage.Typer.HUVUD_PROGRESS,0));
			notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"GETTING_FKEY"));
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,0));
                       
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,Schemaattributen.size()));
			behandlade = 0;
			String Oldtablename = "";
			for(String FKtabellen:Tabellnamnen){
			ResultSet FKdata = getMetaData().getImportedKeys(catalog, schema, FKtabellen);
			while(FKdata.next()){
				String TabellNamnet = FKdata.getString("FKTABLE_NAME");
				// All rows from one getImportedKeys call share one FK table, so this gives one
				// progress tick per table that has keys.
				if(!Oldtablename.equalsIgnoreCase(TabellNamnet)){
					notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,TabellNamnet));
					notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,++behandlade));
					Oldtablename = TabellNamnet;
                }
				TableAttribute ta = Schemaattributen.get(TabellNamnet);
				if( ta == null )
					System.out.println("Internal Error: Tabellen '"+TabellNamnet+
					                   "' fannas inte i hashtabellen då FK skulle sättas in!");
			
				String FKnamn = FKdata.getString("FK_NAME");
				FKey fk;
				// A key over several columns comes back as several rows with the same FK_NAME. The
				// first row creates the FKey, and later rows only add their column pair, in
				// KEY_SEQ order.
				try{
					fk = ta.fkVector.get(FKnamn);
				}catch(NotExistException fe){
					String PKSchema = FKdata.getString("PKTABLE_SCHEM");
					String PKtabellNamn = FKdata.getString("PKTABLE_NAME");
					PKtabellNamn = transformToLocalIdentifier(PKtabellNamn);
					int delete_rule = FKdata.getShort("DELETE_RULE");
					int update_rule = FKdata.getShort("UPDATE_RULE");
                    fk = new FKey(FKnamn, schema, TabellNamnet,PKSchema,PKtabellNamn,
                             delete_rule, update_rule);
					// the in key is set on the referencing table
					ta.setInFKey(fk);
					// only set out key for current schema
					if(PKSchema==null ? schema==null : PKSchema.equalsIgnoreCase(schema)){
						TableAttribute fk_tabell = Schemaattributen.get(PKtabellNamn);
						if(fk_tabell != null)
							fk_tabell.setInIOutKeyVektor(fk);
                        }
				}
                    
				String FKattribut = FKdata.getString("FKCOLUMN_NAME");
				String PKattribut = FKdata.getString("PKCOLUMN_NAME");
				int seq = FKdata.getShort("KEY_SEQ");
				fk.addFKeyCell( new FKeyCell(FKattribut,PKattribut,seq) );
			}
			FKdata.close();
			}
		}
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HUVUD_PROGRESS,0));

		// In and out keys are checked only after every table has its foreign keys.
		Tabellids = Schemaattributen.keySet();
		for(String Tabell_id:Tabellids){
			Schemaattributen.get(Tabell_id).validateInAndOutKey();
		}
		}catch(Exception e){
			// ingen halvfärdig cache får ligga kvar
			tableAttributes.remove(keySchemaName);
			throw e;
		}
	}

	/** Returnerar kluster med strängar beskrivande databasanslutningen */
	public Vector<StringStringRecord> databasinfo() throws Exception{
		Vector<StringStringRecord> infot = new Vector<StringStringRecord>();
		// A failure on any single item aborts the whole list.
		infot.add(new StringStringRecord("ProductName",getMetaData().getDatabaseProductName()));
		infot.add(new StringStringRecord("Version",getMetaData().getDatabaseProductVersion()));
		infot.add(new StringStringRecord("DriverName",getMetaData().getDriverName()));
		infot.add(new StringStringRecord("DriverVersion",getMetaData().getDriverVersion()));
		infot.add(new StringStringRecord("SQLKeywords",getMetaData().getSQLKeywords()));
		infot.add(new StringStringRecord("StringFunctions",getMetaData().getStringFunctions()));
		infot.add(new StringStringRecord("SystemFunctions",getMetaData().getSystemFunctions()));
		infot.add(new StringStringRecord("TimeDateFunctions",getMetaData().getTimeDateFunctions()));
		infot.add(new StringStringRecord("SearchStringEscape",getMetaData().getSearchStringEscape()));
		infot.add(new StringStringRecord("ExtraNameCharacters",getMetaData().getExtraNameCharacters()));
		infot.add(new StringStringRecord("supportsMixedCaseIdentifiers",getMetaData().supportsMixedCaseIdentifiers()?"true":"false"));
		infot.add(new StringStringRecord("CatalogTerm",getMetaData().getCatalogTerm()));
		infot.add(new StringStringRecord("SchemaTerm",getMetaData().getSchemaTerm()));
		infot.add(new StringStringRecord("MaxRowSize",getMetaData().getMaxRowSize()+""));
		infot.add(new StringStringRecord("MaxTablesInSelect",getMetaData().getMaxTablesInSelect()+""));
		infot.add(new StringStringRecord("URL",getMetaData().getURL()));
		infot.add(new StringStringRecord("UserName",getMetaData().getUserName()));

		return infot;
	}

	/**
	* Tömmer tabellerna i DBB enligt aktuell nyckelsortering som bestäms av foreign keys
	* Om tabeller inte kan tömmas ges felmeddelande
	*/
	public void emptyTables() throws Exception{
		Vector Tabellnamnsvektorn = getTableNames();

		String errors = "";
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"SORT"));
		sortAccTorFK(Tabellnamnsvektorn);
		int kvar=0;
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"ERASE"));
      
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,Tabellnamnsvektorn.size()));
		// Walks the sorted list backwards so referencing tables are emptied before the tables they
		// point at.
		for(int i=Tabellnamnsvektorn.size()-1;i >= 0;i--){
			String Tabellnamn = (String) Tabellnamnsvektorn.elementAt(i);
			notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,Tabellnamn));
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,kvar++));
			try{
				clearTable(schema,Tabellnamn);
			}catch(Exception e){
				errors += Tabellnamn+": "+e.getMessage()+"\n";
             }
                }
		// Every collected error adds at least ": " and a newline, so any single failure makes this
		// true.
		if(errors.length()>1)
			throw new Exception(Text.toText("DELETE_TABLE_ERR")+"\n"+errors);
		notifyChange(new ObserverMessage(ObserverMessage.Typer.FÄRDIG,"ERASE"));
                
	}

	/**
	* Tömmer de angivna tabellerna i omvänd ordning
	*/
	public void emptyTables(Vector tableNames){
		// No sorting happens here. The caller must pass the tables in referenced-first order,
		// because they are emptied from the end of the vector.
		emptyTables(tableNames,null,null);
	}
	/**
	* Tömmer de angivna tabellerna i omvänd ordning. Tömda tabeller läggs i Borttagna
	* tableNames de vektorer med namn som skickas in
	* Borttagna vilka tabeller som tömdes (ger information)
	* ejBorttagna vilka tabeller som inte kunde tömmas
	*/
	public void emptyTables(Vector tableNames,Vector Borttagna,Vector ejBorttagna){
		// The SORT header is sent for the observers only, and this method does not sort.
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"SORT"));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"ERASE"));
	
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,tableNames.size()));
		int kvar=0;
		for(int i=tableNames.size()-1;i >= 0;i--){
			String Tabellnamn = (String) tableNames.elementAt(i);
			notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,Tabellnamn));
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,kvar++));
			try{                   
				clearTable(schema,Tabellnamn);
				if(Borttagna != null){
					Borttagna.add(Tabellnamn);
                    }
			}catch(Exception e){
				// A failed delete still counts as emptied if the table turns out to have no rows.
				// If that check also fails, the table is put in neither vector.
				ResultSet rs = null;
				try{
				String FulltTabellnamn = (catalog==null?"":catalog+".")+(schema==null?"":schema+".")+Tabellnamn;
				rs = doQuery("select * from "+FulltTabellnamn);
				if(rs.next()){
					if(ejBorttagna != null)
						ejBorttagna.add(Tabellnamn);
				}else{
					if(Borttagna != null)
						Borttagna.add(Tabellnamn);
                        }
				closeResultSet(rs);
				}catch(Exception ee){
					closeResultSet(rs);
                }
			}
		}
		notifyChange(new ObserverMessage(ObserverMessage.Typer.FÄRDIG,"ERASE"));
	}
	/** Tar bort alla tabeller i aktuellt schema
	*/
	public void removeAllTables() throws Exception{
		String errors = "";
		Vector Tabellnamnsvektorn = getTableNames();
		// sortAccTorFK checks FK availability as well, so without foreign keys the tables are
		// dropped in the order getTableNames gave them.
		if(FKisAvailable()){
			notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"SORT"));
			sortAccTorFK(Tabellnamnsvektorn);
		}
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"DROPPING"));
      
		int kvar=0;
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,Tabellnamnsvektorn.size()));
		// Dropped from the end, so tables that reference others go before the tables they
		// reference.
		for(int i=Tabellnamnsvektorn.size()-1;i >= 0;i--){
			String Tabellnamn = (String) Tabellnamnsvektorn.elementAt(i);
			notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,Tabellnamn));
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,kvar++));
			try{
				removeTable(schema,Tabellnamn);
			}catch(Exception e){errors += Tabellnamn+": "+e.getMessage()+"\n";}
         }
		if(errors.length()>1)
			throw new Exception(Text.toText("DROP_TABLE_ERR")+"\n"+errors);
      
		notifyChange(new ObserverMessage(ObserverMessage.Typer.FÄRDIG,""));
	}
      
	/** Funktion som tar bort alla ännu existerande tabeller. De som togs bort läggs i
	 * vektorn removed, de som inte kunde tas bort i vektorn notRemoved.
	 * removed vilka tabeller har tagits bort, om inte null
	 * notRemoved vilka tabeller har inte tagits bort, om inte null
	 */
	public void removeTables(Vector removed, Vector notRemoved) throws Exception{
		Vector Tabellnamnsvektorn = getTableNames();
		removeTables(Tabellnamnsvektorn, removed, notRemoved);
	}

	/** Funktion som tar bort de angivna tabellerna. De som togs bort läggs i
	 * vektorn removed, de som inte kunde tas bort i vektorn notRemoved.
	 * tableNames vilka tabeller som ska tas bort
	 * removed vilka tabeller har tagits bort, om inte null
	 * notRemoved vilka tabeller har inte tagits bort, om inte null
	 */
	public void removeTables(Vector tableNames,Vector removed, Vector notRemoved){
                
		notifyChange(new ObserverMessage(ObserverMessage.Typer.HEADER,"DROPPING"));
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS_START,tableNames.size()));
		int kvar=0;
		// No sorting here. Tables are dropped from the end of the vector, so the caller decides
		// the order.
		for(int i=tableNames.size()-1;i >= 0;i--){
			notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,kvar++));
			String Tabellnamn = (String) tableNames.elementAt(i);
			notifyChange(new ObserverMessage(ObserverMessage.Typer.DATARAD,Tabellnamn));
			try{
				removeTable(schema,Tabellnamn);
				if(removed != null)
					removed.add(Tabellnamn);
			}catch(Exception e){
				if(DEBUG) System.out.println("Drop-problem. "+Tabellnamn+": "+e.getMessage());
				if(notRemoved != null)
					notRemoved.add(Tabellnamn);
             }
		}
		notifyChange(new ObserverMessage(ObserverMessage.Typer.PROGRESS,kvar++));

		notifyChange(new ObserverMessage(ObserverMessage.Typer.FÄRDIG,""));
	}

	/** Frågar efter en select operation:(Namnen ska vara rätt skrivna).
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram.
	 */
	public ResultSet getFromDatabase(String[] relationer, String[] attribut) throws Exception{
		String query = compileBasicQuery(relationer,attribut);
		return doQuery(query);
	}
	
	/** Frågar efter en select operation med where clausen:(Namnen ska vara rätt skrivna).
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram.
	 * whereClause klausulen utan where
	 */
	public ResultSet getFromDatabase(String[] relationer, String[] attribut, String whereClause) throws Exception{
		String query = compileBasicQuery(relationer,attribut);
		// whereClause is always appended, so this overload needs a non-null clause.
		query = query + " where "+whereClause;
		return doQuery(query);
	}

	/** Frågar efter en select operation med where clausen och order by:(Namnen ska vara rätt skrivna).
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram.
	 * whereClause klausulen utan where
	 */
	public ResultSet getFromDatabase(String[] relationer, String[] attribut,String whereClause,String Order) throws Exception{
		String query = compileBasicQuery(relationer,attribut);
		// Both clauses are always appended, so neither may be null here.
		query = query + " where "+whereClause+" order by "+Order;
		return doQuery(query);
	}

	
	/** Utför en databasfråga och returnerar resultatet.
	 * Statementet stängs via closeResultSet.
	 */
	public synchronized ResultSet doQuery(String query)throws Exception{
		if(DEBUG) System.out.println("doQuery:"+query);
		Statement stmt = null;
		// The statement is not closed on success, because closing it would close the returned
		// ResultSet. Callers release both through closeResultSet.
		stmt = connection.createStatement();
		ResultSet rset = null;

		try{
			rset = stmt.executeQuery(query);
		}catch(Exception e){
			// On failure no ResultSet reaches the caller, so the statement is closed here.
			stmt.close();
			throw e;
		}
		return rset;
	}

	/** Utför en databasfråga där värdet sätts in som parameter i frågans ? och returnerar resultatet.
	 * Statementet stängs via closeResultSet.
	 */
	public synchronized ResultSet doQuery(String query, String värde)throws Exception{
		if(DEBUG) System.out.println("doQuery:"+query+" ("+värde+")");
		// The query must contain exactly one ?, and värde is bound to it as a string.
		PreparedStatement stmt = connection.prepareStatement(query);
		try{
			stmt.setString(1, värde);
			return stmt.executeQuery();
		}catch(Exception e){
			stmt.close();
			throw e;
		}
	}
    
	/** Utför en tabelluppdatering och returnerar antalet påverkade rader.
	 * (Namnen ska vara rätt skrivna).
	 * update den sats som uppdaterar
	 */
	public synchronized int doUpdate(String update) throws Exception{
		if(DEBUG) System.out.println("doUpdate:"+update);
		Statement stmt = connection.createStatement();
		int antalRader;
		try{
			antalRader = stmt.executeUpdate(update);
		}finally{
			stmt.close();
		}
		// Only statements run outside autocommit leave uncommitted data.
		if(transactionType != TransactionType.AUTOCOMMIT)
			uncommitted = true;
		return antalRader;
	}

	/** Kolla om en fråga ger en tom mängd som resultat (false), eller inte (true) */
	public synchronized boolean existsQuery(String query){
		if(DEBUG) System.out.println("existsQuery:"+query);
		Statement stmt = null;
		try{
			stmt = connection.createStatement();
			ResultSet rset = null;
			// Any failure, including a malformed query, is reported as an empty result.
			rset = stmt.executeQuery(query);
			return rset.next();
		}catch(Exception e){
			return false;
		}finally{
			// Closing the statement also closes its ResultSet under JDBC.
			closeStatement(stmt);
		}
	}

	/** skapa en simpel querie med hjälp av parametrar.
	 * relationer relationerna, eller tabellerna, querien görs om
	 * attribut alla attribut som ska plockas fram.
	 */
	public String compileBasicQuery(String relationer[],String attribut[]){
		// Both arrays must have at least one element.
		String query = "select "+attribut[0];
		int antal_attribut = attribut.length; 
            for(int i = 1; i<antal_attribut; i++)
			query = query + ", " + attribut[i];
			query = query + " from " + relationer[0];
		int antal_relationer = relationer.length; 
        for(int i = 1; i<antal_relationer; i++)
			query = query + ", " + relationer[i];
		return query;
	}

    /** Uppdaterar frågar efter och utför en tabelluppdatering. 
     * relation namn på relationen (tabell)
     * idAttribut det attribut som identifierar raden
     * id det id för den rad som ska användas
     * attribut det attribut som ska sättas
     * värde det värde det ska sättas till
     */
    public void uppdaterDB(String relation, String idAttribut, int id, String attribut, int värde)throws Exception {
    	uppdaterDB(relation, idAttribut, Integer.toString(id), attribut, Integer.toString(värde));
    }

    /** Uppdaterar frågar efter och utför en tabelluppdatering. 
     * relation namn på relationen (tabell)
     * idAttribut det attribut som identifierar raden
     * id det id för den rad som ska användas
     * attribut det attribut som ska sättas
     * värde det värde det ska sättas till
     */
    public void uppdaterDB(String relation, String idAttribut, int id, String attribut, String värde)throws Exception {
    	uppdaterDB(relation, idAttribut, Integer.toString(id), attribut, värde);
    }

    /** Uppdaterar frågar efter och utför en tabelluppdatering. 
     * relation namn på relationen (tabell)
     * idAttribut det attribut som identifierar raden
     * id det id för den rad som ska användas
     * attribut det attribut som ska sättas
     * värde det värde det ska sättas till
     */
    public void uppdaterDB(String relation, String idAttribut, String id, String attribut, int värde)throws Exception {
    	uppdaterDB(relation, idAttribut, id, attribut, Integer.toString(värde));
    }
    
    /** Uppdaterar frågar efter och utför en tabelluppdatering. 
     * relation namn på relationen (tabell)
     * idAttribut det attribut som identifierar raden
     * id det id för den rad som ska användas
     * attribut det attribut som ska sättas
     * värde det värde det ska sättas till
     */
    public void uppdaterDB(String relation, String idAttribut, String id, String attribut, String värde)throws Exception {
	    String FullTabellnamn = (schema==null ?"":schema+".")+relation;
    	// Both values are bound as strings, so the int overloads convert them first with
    	// Integer.toString.
    	PreparedStatement stmt = connection.prepareStatement("update "+FullTabellnamn+" set "+
    				attribut+" = ? "+
    				"where "+idAttribut+" = ? ");
    	try{
    		stmt.setString(1, värde);
    		stmt.setString(2, id);
    		stmt.executeUpdate();
    		stmt.close();
    		// Uncommitted is marked only after the update succeeded.
    		if(transactionType != TransactionType.AUTOCOMMIT)
    			uncommitted = true;
    	}catch(Exception e){
    		stmt.close();
    		throw e;
    	}
    }
    /** Sätter attributet till NULL i tabellen relation, på raden där idAttribut=id.
     */
    public void uppdaterDBtoNULL(String relation, String idAttribut, int id, String attribut)throws Exception {
    	uppdaterDBtoNULL(relation, idAttribut, Integer.toString(id), attribut);
    }
    /** Sätter attributet till NULL i tabellen relation, på raden där idAttribut=id.
     * värde används inte.
     */
    public void uppdaterDBtoNULL(String relation, String idAttribut, String id, String attribut, int värde)throws Exception {
    	// värde is ignored, and the column is always set to NULL.
    	uppdaterDBtoNULL(relation, idAttribut, id, attribut);
    }

    /** Sätter attributet till NULL i tabellen relation, på raden där idAttribut=id.
     */
    public void uppdaterDBtoNULL(String relation, String idAttribut, String id, String attribut)throws Exception {
	    String FullTabellnamn = (schema==null ?"":schema+".")+relation;
    	PreparedStatement stmt = connection.prepareStatement("update "+FullTabellnamn+" set "+
    				attribut+" = NULL "+
    				"where "+idAttribut+" = ? ");
    	try{
    		stmt.setString(1, id);
    		stmt.executeUpdate();
    		stmt.close();
    		// Same rule as in uppdaterDB: marked only after success, and only outside autocommit.
    		if(transactionType != TransactionType.AUTOCOMMIT)
    			uncommitted = true;
    	}catch(Exception e){
    		stmt.close();
    		throw e;
    	}
    }
    /** Skapar en simpel select-fråga med en enkel where-klausul och returnerar
     * värdet i första kolumnen på första raden.
	 * relationer relationerna, eller tabellerna, som vi ska kolla i
	 * attribut alla attribut vars värden ska plockas fram
	 * whereClause klausulen utan where
	 */
    public String getStringFromDatabase(String[] relationer, String[] attribut, String whereClause)throws Exception {
    	ResultSet rs = getFromDatabase(relationer, attribut, whereClause);
    	try{
    		// The result of next() is ignored. An empty result ends in the driver's exception from
    		// getString, not in NotExistException.
    		rs.next();
    		String s = rs.getString(1);
    		closeResultSet(rs);
    		return s;
    	}catch(Exception e){
    		closeResultSet(rs);
    		throw e;
    	}
    }

    /** Skapar en simpel select-fråga från ett attribut och en relation med en enkel where-klausul
     * och returnerar värdet på första raden.
	 * relation relationen, eller tabellen, som vi ska kolla i
	 * attribut det attribut vars värde ska plockas fram
	 * whereClause klausulen utan where
	 */
    public String getStringFromDatabase(String relation, String attribut, String whereClause)throws Exception {
    	Vector relationer = new Vector();
    	Vector attributen = new Vector();
    	relationer.add(relation);
    	attributen.add(attribut);
    	ResultSet rs = getFromDatabase(relationer, attributen, whereClause);
    	try{
    		// Same as above: without a row, getString throws instead of returning null.
    		rs.next();
    		String s = rs.getString(1);
    		closeResultSet(rs);
    		return s;
    	}catch(Exception e){
    		closeResultSet(rs);
    		throw e;
    	}
    }

    /** Skapar en simpel select-fråga från ett attribut och en relation med en enkel where-klausul
     * och returnerar värdena från alla rader.
	 * relation relationen, eller tabellen, som vi ska kolla i
	 * attribut det attribut vars värden ska plockas fram
	 * whereClause klausulen utan where
	 */
    public Vector getVectorFromDatabase(String relation, String attribut, String whereClause){
    	Vector svaret = new Vector();
    	Vector relationer = new Vector();
    	Vector attributen = new Vector();
    	relationer.add(relation);
    	attributen.add(attribut);
    	ResultSet rs = null;
        	try{
        		rs = getFromDatabase(relationer, attributen, whereClause);
        		while(rs.next()){
        			svaret.add(rs.getObject(1));
        		}
        		closeResultSet(rs);
        	}catch(Exception e){
        		closeResultSet(rs);
        	}
    	return svaret;
    }

    /** Skapar en simpel select-fråga med en enkel where-klausul och returnerar
     * heltalet i första kolumnen på första raden.
	 * relationer relationerna, eller tabellerna, som vi ska kolla i
	 * attribut alla attribut vars värden ska plockas fram
	 * whereClause klausulen utan where
	 * Exception kastas om ingen rad finns
	 */
     public int getIntFromDatabase(String[] relationer, String[] attribut, String whereClause)throws Exception {
    	ResultSet rs = getFromDatabase(relationer, attribut, whereClause);
    	try{
    		if(rs.next()==false){
			   closeResultSet(rs);
			   if(DEBUG) System.out.println("Integer fanns ej"); 
			   throw new NotExistException();
			}
    		int s = rs.getInt(1);
    		closeResultSet(rs);
    		return s;
    	}catch(Exception e){
    		closeResultSet(rs);
    		throw e;
    	}
    }

    /** Skapar en simpel select-fråga med en enkel where-klausul och returnerar
     * heltalet i första kolumnen på första raden.
	 * relationer relationerna, eller tabellerna, som vi ska kolla i
	 * attribut alla attribut vars värden ska plockas fram
	 * whereClause klausulen utan where
	 * Exception kastas om ingen rad finns
	 */
    public int getIntFromDatabase(Vector relationer, Vector attribut, String whereClause)throws Exception {
    	ResultSet rs = getFromDatabase(relationer, attribut, whereClause);
    	try{
    		if(rs.next()==false){
				closeResultSet(rs);
			    if(DEBUG) System.out.println("Integer fanns ej"); 
				throw new NotExistException();
			}
    		int s = rs.getInt(1);
    		closeResultSet(rs);
    		return s;
    	}catch(Exception e){
    		closeResultSet(rs);
    		throw e;
    	}
    }

    /** Returnerar max för attributet i tabellen +1,
     * tableName namn på relationen, eller tabellen
     * Attribut attributet som ska kollas upp
     * Om ingen rad fås kastas NotExistException
     */
    public int getNextNr(String tableName, String Attribut) throws Exception{
	    String Tabell_id = (schema==null ?"":schema+".")+tableName;
    	String sql = "select max("+Attribut+") from "+Tabell_id;
    	ResultSet rs = doQuery(sql);
        try{
        	// An aggregate query always yields one row, so this branch only runs if the driver
        	// returns none.
        	if(rs.next()==false){
            	closeResultSet(rs);
            	if(DEBUG) System.out.println("Max av '"+Attribut+"' fanns ej i '"+Tabell_id+"'"); 
            	throw new NotExistException();
        	}
    	   	// For an empty table, max() is SQL NULL, which getInt reads as 0, so the result is 1.
    	   	// A max of 41 gives 42.
    	   	int s = rs.getInt(1);
    	   	if(DEBUG) System.out.println("Högsta nummer var: "+s);
        	closeResultSet(rs);
    	   	return s+1;
        }catch(Exception e){
        	closeResultSet(rs);
	        throw e;
        }
    }

      
    /** Returnerar max för attributet i tabellen +1, bland rader där BiAttribut = BiAttributsVärde
     * tableName namn på relationen, eller tabellen
     * Attribut attributet som ska kollas upp
     * Om ingen rad fås kastas NotExistException
     */
    public int getNextNr(String tableName, String Attribut, String BiAttribut,int BiAttributsVärde) throws Exception{
	    String Tabell_id = (schema==null ?"":schema+".")+tableName;
    	String sql = "select max("+Attribut+") from "+Tabell_id+" where "+BiAttribut+" = "+BiAttributsVärde;
    	ResultSet rs = doQuery(sql);
        try{
        	if(rs.next()==false){
            	closeResultSet(rs);
            	if(DEBUG)System.out.println("Max av '"+Attribut+"' fanns ej i '"+Tabell_id+"'"); 
            	throw new NotExistException();
        	}
    	   	// The max is taken only over rows where BiAttribut equals the given value. With no
    	   	// matching rows, the result is 1.
    	   	int s = rs.getInt(1);
    	   	if(DEBUG)System.out.println("Högsta nummer var: "+s);
        	closeResultSet(rs);
    	   	return s+1;
        }catch(Exception e){
        	closeResultSet(rs);
	        throw e;
        }
    }

	/** Tar bort kolumnen namn ur tabellen och ogiltigförklarar dess TableAttribute.
	 */
	protected void dropAttribut(String tableName,String namn) throws Exception{
		// The table name is not schema-qualified, but the cache entry is invalidated in the
		// current schema.
		String sql = "Alter table "+tableName+" drop ("+namn+") ";
		doUpdate(sql);
		invalidateTableAttributes(schema,tableName);
	}
	
	/** Lägger till en kolumn i tabellen och ogiltigförklarar dess TableAttribute.
	 */
	protected void registerAttribute(String tableName,String attributeName, String FullTypeName, boolean NullAllowed) throws Exception{
		// For example, "t", "x", "varchar(10)" and not null give "Alter table t add (x
		// varchar(10) not null)".
		String sql = "Alter table "+tableName+" add ("+attributeName+"        "+FullTypeName;
		if(!NullAllowed)
			sql = sql+" not null";
		sql = sql+")";
		doUpdate(sql);
		invalidateTableAttributes(schema,tableName);
	}

	/** returns the table attribute for a certain table without depending ref attributes */
	public TableAttribute getSimpleTableAttributes(String schemaName,String tableName) throws Exception{

		String keySchemaName = schemaName==null?NullSchemaName:schemaName;
		Hashtable<String, TableAttribute> Schematabellattributen = tableAttributes.get(keySchemaName);
		if(Schematabellattributen == null )	{
			Schematabellattributen = new Hashtable<String,TableAttribute>();
			tableAttributes.put(keySchemaName, Schematabellattributen);
        }
		// Callers always receive a new TableAttribute built from the cached entry, never the
		// cached instance itself.
		TableAttribute ta = Schematabellattributen.get(tableName);
		if(ta == null){
			ta = TableAttribute.createSimpleTableAttribute(schemaName, tableName,this);
			Schematabellattributen.put(tableName,ta);
			ta = new TableAttribute(ta);

		}else{
			ta =  new TableAttribute(ta);
			ta.reset();
        }
		return ta;
	}
	
	/** returns the table attribute for a certain table */
	public TableAttribute getPkTableAttributes(String schemaName,String tableName) throws Exception{
		String keySchemaName = schemaName==null?NullSchemaName:schemaName;
		Hashtable<String, TableAttribute> Schematabellattributen = tableAttributes.get(keySchemaName);
		if(Schematabellattributen == null )	{
			Schematabellattributen = new Hashtable<String,TableAttribute>();
			tableAttributes.put(keySchemaName, Schematabellattributen);
        }
		TableAttribute ta = Schematabellattributen.get(tableName);
		if(ta == null){
			ta = TableAttribute.createPKTableAttribute(schemaName, tableName, this);
			Schematabellattributen.put(tableName,ta);
			ta = new TableAttribute(ta);

		}else{
			// A cached entry below the requested grade is upgraded in place first, so the cache
			// keeps the most complete form requested so far.
			if(ta.cacheGrade == TableAttribute.cachegrad.SIMPLE)
				ta.setPrimaryKey();
			ta =  new TableAttribute(ta);
			ta.reset();
        }
		return ta;
	}

	/** returns the table attribute with main attribut. */
	public TableAttribute getFkTableAttributes(String schemaName,String tableName)throws Exception {
		String keySchemaName = schemaName==null?NullSchemaName:schemaName;
		Hashtable<String, TableAttribute> Schematabellattributen = tableAttributes.get(keySchemaName);
		if(Schematabellattributen == null )	{
			Schematabellattributen = new Hashtable<String,TableAttribute>();
			tableAttributes.put(keySchemaName, Schematabellattributen);
        }
		TableAttribute ta = Schematabellattributen.get(tableName);
		if(ta == null){
			ta = TableAttribute.createFKTableAttribute(schemaName, tableName, this);
			Schematabellattributen.put(tableName,ta);
			ta = new TableAttribute(ta);
		}else{
			// SIMPLE and PK_ATTRIBUTE entries lack in-key data and are upgraded here. Higher
			// grades are used as they are.
			if(  ta.cacheGrade==TableAttribute.cachegrad.SIMPLE
			   ||ta.cacheGrade==TableAttribute.cachegrad.PK_ATTRIBUTE)
				ta.setInKeyInf();
			ta =  new TableAttribute(ta);
			ta.reset();
        }
		return ta;
	}
	
	/** returns the table attribute with main attribut, including out key information
	 */
	public TableAttribute getFkOutTableAttributes(String schemaName,String tableName)throws Exception{
		String keySchemaName = schemaName==null?NullSchemaName:schemaName;
		Hashtable<String, TableAttribute> Schematabellattributen = tableAttributes.get(keySchemaName);
		if(Schematabellattributen == null )	{
			Schematabellattributen = new Hashtable<String,TableAttribute>();
			tableAttributes.put(keySchemaName, Schematabellattributen);
        }
		TableAttribute ta = Schematabellattributen.get(tableName);
		if(ta == null){
			ta = TableAttribute.createFKoutTableAttribute(schemaName, tableName, this);
			Schematabellattributen.put(tableName,ta);
			ta = new TableAttribute(ta);

		}else{
			// Every grade below the out-key level is upgraded, including FK_IN.
			if(  ta.cacheGrade==TableAttribute.cachegrad.SIMPLE
				||ta.cacheGrade==TableAttribute.cachegrad.PK_ATTRIBUTE
				||ta.cacheGrade ==TableAttribute.cachegrad.FK_IN)
				ta.setOutKeyInf();
			ta =  new TableAttribute(ta);
			ta.reset();
        }
		return ta;
	}

	/** Tar bort TableAttribute för tabellen angiven. Detta görs när tabellen
	 * t.ex. raderats eller ändrats. Refererade tabellers ut-nycklar ogiltigförklaras också.
	 */
	public void invalidateTableAttributes(String schemaName, String tableName)throws Exception{
		if(schemaName == null)
			schemaName = schema;
		if(schemaName == null )
			schemaName = NullSchemaName;
		// The lookup uses the database's identifier case. This matches the cache only where the
		// stored keys are in that case too, which is why the constructor converts NullSchemaName.
		Hashtable<String, TableAttribute> Schematabellattributen = tableAttributes.get(transformToLocalIdentifier(schemaName));
		if(Schematabellattributen == null )
			return;
		TableAttribute ta = Schematabellattributen.get(transformToLocalIdentifier(tableName));
		if(ta == null)
			return;
		// The entry is removed under the name the TableAttribute reports, not under the converted
		// lookup name.
		Schematabellattributen.remove(ta.getTableName());
		FKeyVector fkv = ta.getFKVector();
		// Each referenced table keeps an out-key list that includes this table, so those lists are
		// invalidated too. Referenced tables that are not cached are skipped.
		for(int i=0;i<fkv.size();i++){
			Hashtable<String, TableAttribute> Schematabell = tableAttributes.get(fkv.get(i).PKschema==null?NullSchemaName:fkv.get(i).PKschema);
			if(Schematabell == null)
				continue;
			TableAttribute pka = Schematabell.get(fkv.get(i).PKtablel);
			if(pka != null)
				pka.invalidateOutKey();
		}
	}

	private void printTableAttributeCache(){
		System.out.println("Skriver ut cachen");
		Set<String> schemorna = tableAttributes.keySet();
			for(String schemaName:schemorna){
				System.out.print("Schema '"+schemaName+"´ :");
				Hashtable<String, TableAttribute> Schematabellattributen = tableAttributes.get(schemaName);
				Set<String> tabellnamnen = Schematabellattributen.keySet();
				for(String tabellnamn:tabellnamnen)
					System.out.print(" '"+tabellnamn+"', ");
		}
		System.out.println("");
	}

	/** Tar bort TableAttribute för tabellen angiven i aktuellt schema. Detta görs när tabellen
	 * t.ex. raderats eller ändrats.
	 */
	public void invalidateTableAttributes(String tableName)throws Exception{
		invalidateTableAttributes(schema, tableName);
	}
	
	/** Tar bort TableAttribute för alla tabellerna i ett 
	 * schema.
	 */
	public void invalidateTableAttributesForSchema(String schemaName){
		if(schemaName == null )
			schemaName = NullSchemaName;
		// Unlike the per-table variant, the schema name is used exactly as given, without case
		// conversion.
		tableAttributes.remove(schemaName);	
	}

	/** Tar bort alla cache-TableAttribute.
	 */
	public void invalidateTableAttributes(){
		tableAttributes.clear();
	}

	/** Close a result set. All methods closing a result set use this method 
	 *@param rset the result set to close.
	 */
	public static void closeResultSet(ResultSet rset){
		try{
			// Closing the owning statement also closes the ResultSet. A null rset ends in a caught
			// exception, so callers may pass null from their catch blocks.
			rset.getStatement().close();
		}catch(Exception e){}
	}

	public static void closeStatement(Statement s){
		try{
			// A null or already closed statement is ignored.
			s.close();
		}catch(Exception e){}
	}
      
}
