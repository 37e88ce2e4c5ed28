package ixdevo.database;

import ixdevo.util.AlreadyExistException;
import ixdevo.util.NotExistException;

import java.sql.ResultSet;
import java.util.Vector;

/**
* En utökad version av RecordAttribut som kan användas
*	för att lättare läsa och spara recorden
*/
public class RecordProxy {
	protected DatabaseConnection Databaskontot;
	protected TableAttribute Attributen=null;
	protected ResultSet LästaRader=null;
	protected String Schemanamn=null;
	protected String tableName;
	protected String FulltTabellnamn;
	protected String IdentitetSQL=null;
	protected boolean attributesUppdated=false;
	protected boolean nyttRecord=false;
	protected boolean uppdaterad=false;

public RecordProxy(String Schemanamn, String Tabellnamn, DatabaseConnection Databaskontot, boolean nyttRecord)
 throws Exception{
	this.Databaskontot=Databaskontot;
	this.Schemanamn=Schemanamn;
	this.tableName=Tabellnamn;
	this.nyttRecord=nyttRecord;
	if (Schemanamn!=null) FulltTabellnamn=Schemanamn+"."+Tabellnamn;
	else FulltTabellnamn=Tabellnamn;
	Attributen=Databaskontot.getPkTableAttributes(Schemanamn, Tabellnamn);
	}

/**
 * The attribute vector is copied, but the connection is shared. The result set is not carried
 * over, so each copy runs its own queries.
 */
public RecordProxy(RecordProxy denGamla) {
	Databaskontot=denGamla.Databaskontot;
	Schemanamn=(denGamla.Schemanamn==null? null : new String(denGamla.Schemanamn));
	tableName=(denGamla.tableName==null? null : new String(denGamla.tableName));
	FulltTabellnamn=(denGamla.FulltTabellnamn==null? null : new String(denGamla.FulltTabellnamn));
	IdentitetSQL=(denGamla.IdentitetSQL==null? null : new String(denGamla.IdentitetSQL));
	nyttRecord=denGamla.nyttRecord;
	Attributen=new TableAttribute(denGamla.Attributen);
	attributesUppdated=denGamla.attributesUppdated;
	uppdaterad=denGamla.uppdaterad;
	LästaRader=null;
	}

/** Vid nytt record kontrolleras att posten inte redan existerar.
 * Vid existerande record läses posten in och måste då finnas.
 */
protected void öppnaRecord() throws Exception{
		if (nyttRecord) {
			if (readAttributes()) throw new AlreadyExistException();
		   uppdaterad=true;
		   }
		else {
		   if (!readAttributes()) throw new NotExistException();
			uppdaterad=false;
			}
	}

 /** Skapar en proxy för ett record i tabellen med tabellens attribut.
*  @param Schemanamn
*  @param Tabellnamn vare sig man har schema eller inte, ska inte
*							innehålla punkt
*  @param Databaskontot
*/
public RecordProxy(String Schemanamn, String Tabellnamn, DatabaseConnection Databaskontot)
	throws Exception{
	this.Databaskontot=Databaskontot;
	this.Schemanamn=Schemanamn;
	this.tableName=Tabellnamn;
	if (Schemanamn!=null) FulltTabellnamn=Schemanamn+"."+Tabellnamn;
	else FulltTabellnamn=Tabellnamn;
	Attributen=Databaskontot.getPkTableAttributes(Schemanamn, Tabellnamn);
	}

public TableAttribute getAttributen() {
	return Attributen;
	}

public void återläs() throws Exception {
	readAttributes();
	}

/** Bestämmer vilket record som ska läsas
*/
public void setIdentitet() {
	String start="select "+Attributen.getProjectionSQL()+" from "+FulltTabellnamn+" ";
	String identitet=" where ";
	boolean ejFörstaAttribut=false;
	for (int i=0; i<Attributen.size(); i++) {
		DataCell datacellen=Attributen.get(i);
		if (Attributen.isInPrimaryKey(i)) {
			if (ejFörstaAttribut) identitet+=" and ";
			else ejFörstaAttribut=true;
			identitet+=datacellen.getAttributeName()+" = ";
			identitet+=datacellen.getSQLvalueString();
			}
		} //for
	// The select is kept and is only rebuilt by readAttributes when it is null. After key values
	// change, call setIdentitet or clear it, as registreraNyttRecord and bytIdentitetSimple do.
	IdentitetSQL=start+identitet;
	}//setIdentitet

/** Metoden registrerar det nya record som skapats i Attributen
*  Endast attribut som har värde läggs in i insertsatsen.
*  @exception Undantag
*/
public void registreraNyttRecord() throws Exception {
	String Insertsats="insert into "+FulltTabellnamn+" (";
	String AndraDelen="values (";
	boolean första=true;
	for (int col=0; col<Attributen.size(); col++) {
		DataCell dc=Attributen.get(col);
		// If the insert fails, every cell is marked changed again, so the values still count as
		// unsaved.
		dc.setChanged(false);  // Försäkrar sig om att gamla update-inställningar ej blir kvar
		if (dc.hasValue()) {
			if (första) första=false;
			else {
		   		Insertsats=Insertsats+',';
				AndraDelen=AndraDelen+',';
				}
			Insertsats=Insertsats+dc.getAttributeName();
			AndraDelen=AndraDelen+dc.getSQLvalueString();
			}//if hasValue
		}//for
	// When no attribute has a value, no insert is sent and the method returns without error.
	if (första) return;
	Insertsats=Insertsats+')'+' '+AndraDelen+')';
	try { Databaskontot.doUpdate(Insertsats); }
	catch(Exception e) {
		for (int col=0; col<Attributen.size(); col++) {
			DataCell dc=Attributen.get(col);
			dc.setChanged(true);
			}
		throw e;
		}
	IdentitetSQL=null;
	}//registreraNyttRecord

/** Metoden uppdaterar det aktuella recordet i databasen med de
*	ändrade attributen.
*/
public void updateRecord() throws Exception {
	String start="update "+FulltTabellnamn+" set ";
	String mellan="";
	String identitet=" where ";
	Vector Uppdateringsattributen=new Vector();
	boolean ejFörstaAttribut=false;
	for (int i=0; i<Attributen.size(); i++) {
		DataCell datacellen=Attributen.get(i);
		if (Attributen.isInPrimaryKey(i)) {
			if (ejFörstaAttribut) identitet+=" and ";
			else ejFörstaAttribut=true;
			identitet+=datacellen.getAttributeName()+" = ";
			identitet+=datacellen.getSQLvalueString();
			}
		else if (datacellen.getChanged()) { //primärnycklarna ska ej kunna ändras
			Uppdateringsattributen.add(datacellen);
			}
		} //for
	// When only key columns or no columns changed, neither an update nor a commit is sent.
	if (Uppdateringsattributen.size()==0) return;
	ejFörstaAttribut=false;
	for (int i=0;i<Uppdateringsattributen.size();i++) {
		DataCell datacellen=(DataCell) Uppdateringsattributen.get(i);
		if (ejFörstaAttribut) mellan+=", ";
		else ejFörstaAttribut=true;
		mellan+=datacellen.getAttributeName()+" = "+
			datacellen.getSQLvalueString();
		} //for
	Databaskontot.doUpdate(start+mellan+identitet);
	// The changed flags are cleared only after the update succeeded.
	for (int i=0;i<Uppdateringsattributen.size();i++)
		((DataCell) Uppdateringsattributen.get(i)).setChanged(false);
	if (Databaskontot.getTransactionType()!=DatabaseConnection.TransactionType.AUTOCOMMIT)
		Databaskontot.commit();
	}

private String getIDvillkor() {
	String identitet="";
	boolean FörstaAttribut=true;
	for (int i=0; i<Attributen.size(); i++) {
		DataCell datacellen=Attributen.get(i);
		if (Attributen.isInPrimaryKey(i)) {
			if (FörstaAttribut) FörstaAttribut=false;
			else identitet+=" and ";
			identitet+=datacellen.getAttributeName()+" = ";
			identitet+=datacellen.getSQLvalueString();
			}
		} //for
	return identitet;
	}	//getIDvillkor

/** An easier update method. The new value connected to the primary key is
 * inserted.  Often only one attribute is updated, then do not use updateRecord.
 * @param NyttVärde
 * @throws Exception
 */

public void uppdatera(DataCell NyttVärde) throws Exception {
	String SQLkommando=	"update "+FulltTabellnamn+" set "+
			NyttVärde.getAttributeName()+" = ";
	SQLkommando+=NyttVärde.getSQLvalueString();
	SQLkommando+=" where ";
	boolean ejFörstaAttribut=false;
	for (int i=0; i<Attributen.size(); i++) {
		if (Attributen.isInPrimaryKey(i)) {
			if (ejFörstaAttribut) SQLkommando+=" and ";
			else ejFörstaAttribut=true;
			DataCell datacellen=Attributen.get(i);
			SQLkommando+=datacellen.getAttributeName()+" = ";
			SQLkommando+=datacellen.getSQLvalueString();
			} //If
		} //for
	Databaskontot.doUpdate(SQLkommando);
	NyttVärde.setChanged(false);
	}//update

public boolean readAttributes() throws Exception {
	if (IdentitetSQL==null) setIdentitet();
	if (LästaRader!=null) DatabaseConnection.closeResultSet(LästaRader);
	LästaRader=Databaskontot.doQuery(IdentitetSQL);
	if (LästaRader.next()) {
			for (int i=0; i<Attributen.size(); i++) {
					DataCell dc=Attributen.get(i);
  					// Columns are read by position, so the projection must list them in the same
  					// order as Attributen. When no row is found, the values are left untouched.
  					dc.setValue(LästaRader.getObject(i+1));
     				dc.setChanged(false);
					}
		attributesUppdated=true;
		DatabaseConnection.closeResultSet(LästaRader);
		return true;
		}
	else {
		attributesUppdated=false;
		DatabaseConnection.closeResultSet(LästaRader);
		return false;
 		}
	}//readAttributes


/** Metoden deletar sitt record ur databasen
*/
public void deleteRecord() throws Exception {
	String SQLkommando=	"delete from "+FulltTabellnamn+" where ";
	boolean ejFörstaAttribut=false;
	for (int i=0; i<Attributen.size(); i++) {
		if (Attributen.isInPrimaryKey(i)) {
			if (ejFörstaAttribut) SQLkommando+=" and ";
			else ejFörstaAttribut=true;
			DataCell datacellen=Attributen.get(i);
			SQLkommando+=datacellen.getAttributeName()+" = ";
			SQLkommando+=datacellen.getSQLvalueString();
			} //If
		} //for
	Databaskontot.doUpdate(SQLkommando);
	}//deleteRecord

public void skapaNytt() throws Exception {
	if (nyttRecord) {
		if (readAttributes()) throw new AlreadyExistException();
	   uppdaterad=true;
		}
	}

public void LäsInRecord() throws Exception {
	// Unlike återläs, this rebuilds the select from the current key values first.
	setIdentitet();
	if (!readAttributes()) throw new NotExistException();
	uppdaterad=false;
	}

public void spara() throws Exception{
	if (nyttRecord) {
			registreraNyttRecord();
			// After the first save the record counts as existing, so later saves update it.
			nyttRecord=false;
			}
	else updateRecord();
	uppdaterad=false;
	}

/**
 * This gives the key assignments for a set clause separated by commas; getIDvillkor joins the same
 * pairs with "and" for a where clause.
 */
private String getPKuppdateString() {
	String nyavärdena="";
	boolean FörstaAttribut=true;
	for (int i=0; i<Attributen.size(); i++) {
		DataCell datacellen=Attributen.get(i);
		if (Attributen.isInPrimaryKey(i)) {
			if (FörstaAttribut) FörstaAttribut=false;
			else nyavärdena+=" , ";
			nyavärdena+=datacellen.getAttributeName()+" = ";
			nyavärdena+=datacellen.getSQLvalueString();
			}
		} //for
	return nyavärdena;
	}	//getPKuppdateString

/** Det nya record som ska ersätta det gamla skapas utanför och
* associeras till en RecordProxy. Primärnyckeln uppdateras med en SQL sats
* och primärnyckelattributen i det gamla recordet blir lika med det nyas.
*/
public void bytIdentitetSimple(RecordProxy nyaIdentiteten) throws Exception {
	// The values are matched by column index, so both proxies must describe the same table. Rows
	// that refer to the old key are not changed here.
	String sql="update "+FulltTabellnamn+ " set "+nyaIdentiteten.getPKuppdateString()
		+" where "+getIDvillkor();
	Databaskontot.doUpdate(sql);
	for (int i=0;i<Attributen.size();i++) {
		if (Attributen.isInPrimaryKey(i))
			Attributen.get(i).setValue(nyaIdentiteten.getAttributen().get(i).getValue());
		}
	IdentitetSQL=null;
	}


/**
 * All steps run in one manual transaction so that the new row, the redirected references and the
 * deleted old row are committed together or rolled back together. The caller's transaction type is
 * restored on both paths.
 */
public void bytIdentitet(RecordProxy nyaRecordet) throws Exception {
	DatabaseConnection.TransactionType Transaktionstyp=Databaskontot.getTransactionType();
	try {
		Databaskontot.setManualTransaction();
		InternBytIdentitet(nyaRecordet);
		Databaskontot.commit();
		Databaskontot.setTransactionType(Transaktionstyp);
	}
	catch(Exception e) {
		Databaskontot.rollback();
		Databaskontot.setTransactionType(Transaktionstyp);
		throw e;
		}
	}//bytIdentitet

/** Det nya record som ska ändras med foreign keys skapas utanför och
* associeras till en RecordProxy. Det nya recordet läggs in, alla foreign keys
* som pekar på det gamla pekas om till det nya, och det gamla recordet tas bort.
* Detta används då primary key ska ändras.
*/
private void InternBytIdentitet(RecordProxy nyaRecordet) throws Exception {
	//Lägg in nya raden
	nyaRecordet.registreraNyttRecord();

	//Gå igenom alla foreign keys som pekar på detta record
	FKeyVector fkv_old=Attributen.getOutKeyVector();
	// The order matters: the new row is inserted first so that references can point to it, and the
	// old row is deleted last, after nothing refers to it. Both outgoing key vectors are matched
	// by index, so they must list the same keys in the same order.
	if (fkv_old!=null) {
		FKeyVector fkv_ny=nyaRecordet.Attributen.getOutKeyVector();
		for (int i=0;i<fkv_old.size();i++) {
			 FKey fk_old=fkv_old.get(i);
			 FKey fk_ny=fkv_ny.get(i);
			 for (int j=0;j<fk_old.size();j++) { //sätt nya värden i Attributen
			 	 FKeyCell fkc_old=fk_old.getFKeyCell(j);
			 	 fkc_old.value=Attributen.get(fkc_old.PKattributeName).getValue();
				 FKeyCell fkc_ny=fk_ny.getFKeyCell(j);
			 	 fkc_ny.value=nyaRecordet.Attributen.get(fkc_ny.PKattributeName).getValue();
				 }/* for j*/
			 RecordProxy FKrecord=new RecordProxy(fk_old.FKschema,fk_old.FKtablel, Databaskontot);
			 FKrecord.ställOmFK(fk_old, fk_ny);
			 } /* for i */
		 } /* if fkv not null*/
	deleteRecord();
	} /* InternbytIdentitet*/


/** Metoden ändrar om alla pekare som i denna instans pekar ut det Record som
 * som används som objekt ska ändras att peka på ett annat.
 * Om det gemensamma pekas ut av primärnycklarna måste tabellen hanteras speciellt
 * och separat genom att skapa OneTableProxy och RecordProxy
 */

private void ställOmFK(FKey fk_old, FKey fk_ny) throws Exception {
	// If any referencing column is part of that table's primary key, the rows cannot simply be
	// updated. Each one is re-created under its new key by the recursive InternBytIdentitet call,
	// which also moves the rows that refer to it.
	boolean delAvPrimärnyckeln=false;
	for (int j=0;j<fk_old.size();j++) { // OBS, vad gör man om bara vissa primary key har fkey?
		 if (Attributen.get( fk_old.getFKeyCell(j).FKattributeName).isInPrimaryKey())
		 	delAvPrimärnyckeln=true;
		 }/* for j*/
	if (delAvPrimärnyckeln) {
	 	// peka om varje enskild rad till nytt id
		OneTableProxy etp=Databaskontot.createBaseTableProxy(fk_old.FKschema,fk_old.FKtablel);
		TableAttribute ta=etp.getAttributes();
		for (int j=0;j<fk_old.size();j++) {
			FKeyCell fkc_old=fk_old.getFKeyCell(j);
			ta.get(fkc_old.FKattributeName).setFilter("="+fkc_old.value.toString());
			} /* for j */
		etp.setFilter(true);
		etp.läs();
		RecordProxy gamla=new RecordProxy(fk_old.FKschema,fk_old.FKtablel,  Databaskontot);
		while (etp.hasNextRow()) {
			// A fresh copy is made for each row. Only the key cells are taken from the row, and
			// LäsInRecord then reloads every other column.
			gamla=new RecordProxy(gamla);
			Vector raden=etp.getNextRow();
			for (int i=0;i<ta.size();i++) {
				DataCell dc=gamla.Attributen.get(i);
				if (dc.isInPrimaryKey()) dc.setValue(raden.get(i));
				}
			gamla.setIdentitet();
			gamla.LäsInRecord();
			// The copy keeps every column of the old row and gets only the new foreign key values.
			RecordProxy nya=new RecordProxy(gamla);
			for (int j=0;j<fk_ny.size();j++) {
			 	 nya.getAttributen().setAttributeValue(fk_ny.getFKeyCell(j).FKattributeName, fk_ny.getFKeyCell(j).value);
				 }  /* for j */
			gamla.InternBytIdentitet(nya);
			} /* while etp.hasNext*/
		} /* if delAvPrimärnyckeln*/
	else { /// peka om alla rader med en SQL sats
		// This proxy was created for the referencing table, so its own schema and table name are
		// used here.
		String sql="update "+(Schemanamn==null? "" : Schemanamn+".")+tableName+" set ";
		String where=" where ";
		boolean första=true;
		for (int j=0;j<fk_old.size();j++) {
			 if (första) första=false;
			 else {sql+=", "; where+=" and ";}
			 // The cell is used to format the values: first the new value for the set part, then
			 // the old value for the where part. It holds the old value afterwards.
			 DataCell dc=Attributen.get(fk_ny.getFKeyCell(j).FKattributeName);
			 dc.setValue(fk_ny.getFKeyCell(j).value);
			 sql+=fk_ny.getFKeyCell(j).FKattributeName+" = "+dc.getSQLvalueString();
			 dc.setValue(fk_old.getFKeyCell(j).value);
			 where+=fk_old.getFKeyCell(j).FKattributeName+" = "+dc.getSQLvalueString();
			 } /* for j*/
		sql+=where;
		Databaskontot.doUpdate(sql);
		}
	}
}//RecordProxy
