package ixdevo.database;

import ixdevo.texts.Text;
import ixdevo.util.ChampFunctions;

import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Describes one column (schema, table, name, JDBC type, width, scale, key data and nullability)
 * and carries one value plus a row filter.
 */
public class DataCell
{
protected String attributeName; 

public static enum AttributeType{
VARCHAR, INTEGER, CHAR, BLOB, CLOB, DECIMAL, FLOAT, 
			    REAL, DATE, TIME, TIMESTAMP, ARRAY, LONGVARCHAR, DISTINCT,
			    BINARY, VARBINARY, LONGVARBINARY, SMALLINT, TINYINT, BIGINT, 
			    DOUBLE, NUMERIC, BIT, BOOL,
         	UNKNOWN};

/**
 * Holds a java.sql.Types code. Every type test and SQL rendering below reads this field.
 */
private int SQLAttributeType=Types.OTHER;
/**
 * -1 means no width has been set.
 */
private int columnWidth=-1;
private int scale=0;

private boolean inPK=false;
/**
 * -1 means the column has no place in the primary key.
 */
private int PKseq=-1;
private boolean NullAllowed=true;
private Object value=null;
private String filter="";
protected String schemaName=null;
protected String tableName=null;
private FKeyVector FKVektor= new FKeyVector();
private boolean changed=false;
public boolean newCell=false;

/** Markerar om kolumnen har blivit raderad */
public boolean dropped=false;

//*Konstruktorer*//

/**
Konstruktor för att skapa en DataCell med uppgifterna: tabellnamn, 
attributnamn och attributets SQL-typ(int, alla kodkonstanter finns i 
Classen java.sql.Types). Fältet 'NullAllowed' får ett default värde sant, 
(den aktuella kolumnen kan ha NULL-värden*).
 
@param	Schemanamn		Schemats namn
@param	Tabellnamn		Tabellens namn
@param	Attributnamn	Attributets namn
@param	Attributstyp	Java.SQL.Types kodkonstant
*/
public DataCell(String Schemanamn, String Tabellnamn, String Attributnamn, int Attributstyp)
	throws Exception
{
	schemaName=Schemanamn;
	tableName=Tabellnamn;
	attributeName=Attributnamn;

	// Types.OTHER is stored as CLOB, so such columns take the CLOB path in setValue and the "clob"
	// name in getFullTypeName.
	if (Attributstyp==Types.OTHER)
		SQLAttributeType=Types.CLOB;
	else
		SQLAttributeType=Attributstyp;
}

/**
Konstruktor för att skapa en DataCell med uppgifterna: tabellnamn, 
attributnamn, attributets SQL-typ(int, alla kodkonstanter finns i 
Classen java.sql.Types) samt ett värde för NULL-tillåtligheten 
(1 för tillåtet värde, 0 för ej tillåtet).
 
@param	Schemanamn		Schemats namn
@param	Tabellnamn		Tabellens namn
@param	Attributnamn	Attributets namn
@param	Attributstyp	Java.SQL.Types kodkonstant
@param	NullAllowed		1 för tillåtet värde, 0 för ej tillåtet
@exception	Exception	Sker om fältet 'NullAllowed' är ett värde
						annat än 1 eller 0 (se ovan).
*/
public DataCell(String Schemanamn, 
				String Tabellnamn, 
				String Attributnamn, 
				int Attributstyp, 
				int nullAllowed) 
	throws Exception
{
	schemaName=Schemanamn;
	tableName=Tabellnamn;
	attributeName=Attributnamn;

	if (Attributstyp==Types.OTHER)
		SQLAttributeType=Types.CLOB;
	else
		SQLAttributeType=Attributstyp;

	try
	{
		// Only columnNoNulls and columnNullable are accepted. Any other code, including
		// columnNullableUnknown, ends in the exception.
		if (nullAllowed==DatabaseMetaData.columnNoNulls)
			NullAllowed=false;
		else if (nullAllowed==DatabaseMetaData.columnNullable)
			NullAllowed=true;
		else	throw new Exception(Text.toText("ILLEAGAL_VALUE")+" NullAllowed: "+nullAllowed);
	}
	catch (Exception e)
	{
		// The catch wraps the message with the attribute name. The cell keeps NullAllowed true,
		// but the caller still gets the exception.
		NullAllowed=true;
		throw new Exception(Attributnamn+": "+Text.toText("ILLEAGAL_VALUE")+" NullAllowed: "+nullAllowed);
	}
}

/**
Konstruktor för att skapa en DataCell med uppgifterna: tabellnamn, 
attributnamn, attributets SQL-typ(int, alla kodkonstanter finns i Classen
java.sql.Types) samt ett värde för NULL-tillåtligheten (true för
tillåtet värde, false för ej tillåtet).
 
@param	Schemanamn		Schemats namn
@param	Tabellnamn		Tabellens namn
@param	Attributnamn	Attributets namn
@param	Attributstyp	Java.SQL.Types kodkonstant
@param	NullAllowed		true för tillåtet värde, false för ej tillåtet
*/
public DataCell(String Schemanamn, 
				String Tabellnamn, 
				String Attributnamn, 
				int Attributstyp, 
				boolean NullAllowed)
	throws Exception
{
	schemaName=Schemanamn;
	tableName=Tabellnamn;

	attributeName=Attributnamn;
	if (Attributstyp==Types.OTHER)
		SQLAttributeType=Types.CLOB;
	else
		SQLAttributeType=Attributstyp;

	this.NullAllowed=NullAllowed;
}



/**
Konstruktor som liknar den ovan, fast att attributets typ anges som
AttributeType (ingen boolean NullAllowed blir hanterad!)
 
@param	Schemanamn		Schemats namn
@param	Tabellnamn		Tabellens namn
@param	Attributnamn	Attributets namn
@param	Typen			Typens namn, exempel: AttributeType.INTEGER
*/
public DataCell(String Schemanamn, 
								String Tabellnamn, 
								String Attributnamn, 
								AttributeType Typen)
				throws Exception
{
	schemaName= Schemanamn;
	tableName=Tabellnamn;

	attributeName=Attributnamn;

	// Unlike the int constructors, this one does not turn OTHER into CLOB. AttributeType.UNKNOWN
	// ends up as Types.OTHER.
	setType(Typen);

	tableName=Tabellnamn;
}


/**
Konstruktor som skapar en tom DataCell som innehåller namnen på ett tänkt
attribut i en tabell.
@param	Schemanamn		Schemats namn
@param	Tabellnamn		Tabellens namn
@param	Attributnamn	Attributets namn
*/
public DataCell(String Schemanamn, 				
								String Tabellnamn, 
								String Attributnamn)
{
	schemaName=Schemanamn;
	tableName=Tabellnamn;
	attributeName=Attributnamn;
}


/**
 * A null source leaves every field at its default and every name null.
 */
public DataCell(DataCell denGamla)
{
	if (denGamla==null)
		return;

	attributeName=(denGamla.attributeName==null?null:new String(denGamla.attributeName));
	// The value object is shared with the source, not rebuilt. The names are new String objects.
	value=denGamla.value;
	filter=(denGamla.filter==null?null:new String(denGamla.filter));
	schemaName=(denGamla.schemaName==null?null:new String(denGamla.schemaName));
	tableName=(denGamla.tableName==null?null:new String(denGamla.tableName));

  SQLAttributeType=denGamla.SQLAttributeType;
  columnWidth=denGamla.columnWidth;
  scale=denGamla.scale;

  inPK=denGamla.inPK;
  PKseq=denGamla.PKseq;

  NullAllowed=denGamla.NullAllowed;

  // The copy gets its own FKeyVector built from the source's, so adding a key to one does not add
  // it to the other.
  FKVektor=new FKeyVector(denGamla.FKVektor);

  changed=denGamla.changed;
  newCell=denGamla.newCell;
}


/**
 * Only the value and the changed flag are cleared. The type, key data, filter and flags newCell
 * and dropped stay as they are.
 */
public void reset()
{
	value=null;
	changed=false;
}


//*Get, set och information-metoder*//
/**
Returnerar attributets namn
@return	Attributets namn
*/
public String getAttributeName()
{
        return attributeName;
}

public void changeAttributeName(String Attributnamn) {
	attributeName=Attributnamn;
}


/**
Returnerar Schemats namn
*/
public String getSchemaName() {
	return schemaName;
}


/**
Returnerar tabellens namn
@return	Tabellens namn
*/
public String getTableName() {
	return tableName;
}


/**
Returnerar värdet i beskrivningsfältet 'NullAllowed'.
@return	Värdet i fältet NullAllowed (sant eller falskt)
*/
public boolean nullAllowed() {
        return NullAllowed;
}

public void setNullAllowed(boolean b) {
	NullAllowed=b;
}


/**
Sätter 'decimal' styrkan på alla decimal attribut
*/
public void setScale(int scale)
{
  this.scale=scale;
}


/**
Sätter kolumnbredden
*/
public void setColumnWidth(int columnWidth)
{
  this.columnWidth=columnWidth;
}


/**
Returnerar kolumnbredden
*/
public int getColumnWidth()
{
  return columnWidth;
}


/**
Returnerar 'decimal' styrkan på alla decimal attribut.
Inte garanterat att attributet är av typen 'DECIMAL', kan
vara 'DOUBLE' eller något av de andra intypen'integer'
@return	'decimal' styrkan, 0 om attributet saknar decimaler.
*/
public int getScale()
{
  return scale;
}


/**
Bestämmer om attributet har decimaler (scale större än 0).
@return	Sant om attributets slags har decimaler.
*/
public boolean isDecimal()
{
	if (scale>0)
		return true;
	else	return false;
}


/**
Med detta anrop läggs attributet i tabellens
primärnyckel (om det saknas!).
*/
public void setInPK() {
        inPK=true;
}


/**
Sätter om attributet ingår i primärnyckeln; falskt nollställer
även PK-sekvensen.
@param	InPK	Sant eller falskt, sant läggs till i PK, falskt tar bort.
*/
public void setInPK(boolean InPK) {
        inPK=InPK;

	// Clearing key membership also resets the sequence, so no old position is left behind.
	// setInPK() without an argument leaves PKseq unchanged.
	if (!InPK)
        	PKseq=-1;
}


/**
Sätter attributets PK-sekvens (det plats det har i PK sekvensen)
*/
public void setPKseq(int PKseq) {
        this.PKseq=PKseq;
}


/**
Returnerar attributets PK-sekvens (det plats det har i PK sekvensen),
lågt nummer före högt nummer
*/
public int getPKseq() {
    return PKseq;
}


/**
Bestämmer om attributet tillhör tabellens primärnyckel.
@return	Boolean = sant om attributet tillhör tabellens primärnyckel.
*/
public boolean isInPrimaryKey() {
        return inPK;
}


/**
Sätter attributets/fältets värde. CLOB-värden omvandlas till sträng.
@param	Värde		Fältets nya värde.
*/
public void setValue(Object Värde)
{
	// For a CLOB column, any value that is not a String is cast to Clob and stored as the
	// converted string.
	if (SQLAttributeType==Types.CLOB && !(Värde instanceof String))
		value=ChampFunctions.clob2String((Clob)Värde);
	else
        value=Värde;

	// Every setValue marks the cell changed, even when the value is the same.
	changed=true;
}


/**
Bestäm om attributet är förändrad så att den måste lagras om i
databasen. Används efter att attributet/fältet uppdaterats
varvid man sätter den till falskt.
*/
public void setChanged(boolean changed)
{
	this.changed=changed;
}


/**
Returnerar om attributet är förändrat.
*/
public boolean isChanged()
{
	return changed;
}


/**
Returnerar om attributet är förändrat.
*/
public boolean getChanged()
{
	return changed;
}


/**
Bestäm om attributet har ett icke-tomt värde.
@return	Sant om attributet har ett icke-tomt värde.
*/
public boolean hasValue()
{
	// A value whose text is only whitespace counts as no value, so "  " gives false.
	if (value==null)
		return false;

	else if (value.toString().trim().length()>0)
		return true;

	else
		return false;
}


/**
Med detta anrop sätter vi ett filter som kommer att göra urval
av de rader i tabellen som hör till filtret, se getFilterClause().
@param	filter	Uttrycket kan börja med ett av tecknen ! < <> = >
				följt av värdet. Utan inledande tecken jämförs med
				LIKE eller =. "&gt;a&lt;b" ger ett intervall.
*/
public void setFilter(String filter)
{
	this.filter=filter;
}


/**
Läs av filtret
*/
public String getFilter()
{
	return filter;
}


/**
Bestäm om attributet är av heltalstyp
		(Types.INTEGER, eller Types.DECIMAL/Types.NUMERIC utan decimaler)
@return	Sant om attributets slags har ett heltalsvärde.
*/
public boolean isInteger()
{
	// && binds tighter than ||, so scale matters only for DECIMAL and NUMERIC. SMALLINT and BIGINT
	// are not counted as integer here.
	if (SQLAttributeType==Types.INTEGER || SQLAttributeType==Types.DECIMAL && scale==0 || SQLAttributeType==Types.NUMERIC && scale==0)
        	return true;
	else
		return false;
}


public boolean isIntegerNull()
{
	if (isInteger() && value==null)
		return true;
	else	return false;
}


public boolean isFloat()
{
	if (SQLAttributeType==Types.FLOAT)
		return true;
	else
		return false;
}


public boolean isCLOB()
{
	if (SQLAttributeType==Types.CLOB)
		return true;
	else
		return false;
}


public boolean isDouble()
{
	if (SQLAttributeType==Types.DOUBLE)
		return true;
	else
		return false;
}


public int getTypeAsInt()
{
	return SQLAttributeType;
}


public AttributeType getType()
{
  switch (SQLAttributeType)
  {
    case Types.ARRAY:
			return AttributeType.ARRAY;


    case Types.BINARY:
			return AttributeType.BINARY;

    case Types.VARBINARY:
			return AttributeType.VARBINARY;

    case Types.BIT:
			return AttributeType.BIT;

    // TINYINT and BOOLEAN both read back as BOOL, while setType(BOOL) always writes Types.BOOLEAN.
    case Types.TINYINT:
			return AttributeType.BOOL;

    case Types.BIGINT:
			return AttributeType.BIGINT;

    case Types.BLOB:
			return AttributeType.BLOB;

    case Types.BOOLEAN:
			return AttributeType.BOOL;

    case Types.CHAR:
			return AttributeType.CHAR;

    case Types.CLOB:
			return AttributeType.CLOB;

    case Types.DATE:
			return AttributeType.DATE;

    // DECIMAL and NUMERIC with scale 0 report INTEGER. The type therefore depends on setScale
    // having been called first.
    case Types.DECIMAL:
    case Types.NUMERIC:
			if (!isDecimal())
				return AttributeType.INTEGER;
			else
				return AttributeType.DECIMAL;

    case Types.DISTINCT:
			return AttributeType.DISTINCT;

    case Types.DOUBLE:
			return AttributeType.DOUBLE;

    case Types.FLOAT:
			return AttributeType.FLOAT;

    case Types.INTEGER:
			return AttributeType.INTEGER;

    case Types.LONGVARBINARY:
			return AttributeType.LONGVARBINARY;

    case Types.LONGVARCHAR:
			return AttributeType.LONGVARCHAR;

    case Types.REAL:
			return AttributeType.REAL;

    case Types.SMALLINT:
			return AttributeType.SMALLINT;

    case Types.TIME:
			return AttributeType.TIME;

    case Types.TIMESTAMP:
			return AttributeType.TIMESTAMP;

    case Types.VARCHAR:
			return AttributeType.VARCHAR;

    default:
			return AttributeType.UNKNOWN;
  }
}


public void setType(AttributeType type)
{
	switch(type)
	{
		case VARCHAR: SQLAttributeType=Types.VARCHAR; break;
		case CHAR: SQLAttributeType=Types.CHAR; break;
		case CLOB: SQLAttributeType=Types.CLOB; break;
		case ARRAY: SQLAttributeType=Types.ARRAY; break;
		case LONGVARCHAR: SQLAttributeType=Types.LONGVARCHAR; break;
		case DISTINCT: SQLAttributeType=Types.DISTINCT; break;
		case BINARY: SQLAttributeType=Types.BINARY; break;
		case VARBINARY: SQLAttributeType=Types.VARBINARY; break;
		case LONGVARBINARY: SQLAttributeType=Types.LONGVARBINARY; break;
		case INTEGER: SQLAttributeType=Types.INTEGER; break;
		case SMALLINT: SQLAttributeType=Types.SMALLINT; break;
		case TINYINT: SQLAttributeType=Types.TINYINT; break;
		case BIGINT: SQLAttributeType=Types.BIGINT; break;
		case DOUBLE: SQLAttributeType=Types.DOUBLE; break;
		case NUMERIC: SQLAttributeType=Types.NUMERIC; break;
		case DECIMAL: SQLAttributeType=Types.DECIMAL; break;
		case FLOAT: SQLAttributeType=Types.FLOAT; break;
		case REAL: SQLAttributeType=Types.REAL; break;
		case DATE: SQLAttributeType=Types.DATE; break;
		case BIT: SQLAttributeType=Types.BIT; break;
		case TIME: SQLAttributeType=Types.TIME; break;
		case TIMESTAMP: SQLAttributeType=Types.TIMESTAMP; break;
		case BLOB: SQLAttributeType=Types.BLOB; break;
		case BOOL: SQLAttributeType=Types.BOOLEAN; break;
		default: SQLAttributeType=Types.OTHER; break;
	}
}


/**
Här avläser vi attributets heltalsvärde.
@return	Fältets värde med typen int
@exception Om fältet eller attributet inte är av typen integer sänds ett undantag (Exception)
*/
public int getIntValue() throws Exception
{
	// A DECIMAL(12,0) value such as "3000000000" passes isInteger but is too large for parseInt,
	// which then throws.
	if (isInteger())
	        return Integer.parseInt(value.toString());
	else throw new Exception(Text.toText("TYPFEL_EJ_INTEGER"));
}


/**
Läs av attributets/fältets värde som char
@return	Fältets värde med typ char
@exception	Om värdet inte är ett enda tecken sänds ett undantag (Exception)
*/
public char getCharValue() throws Exception
{
	String värdet=value.toString();
	// The text must be exactly one character long. An empty string is rejected too.
	if (värdet.length()==1)
        	return värdet.charAt(0);
	else
		throw new Exception(Text.toText("TYPFEL_EJ_CHARACTER"));
}


/**
Med detta kan attributet av typen CHAR sättas till ett nytt värde
*/
public void setCharVärde(char c)
{
        // Unlike setValue, this does not mark the cell changed.
        value=new Character(c);
}


/**
Läs av attributets/fältets värde som decimaltal.
@return	Fältets värde med typ float
@exception	Om värdet inte är av typen float sänds ett undantag (Exception)
*/
public float getFloatValue() throws Exception
{
	if (isFloat())
	        return Float.parseFloat(value.toString());
	else
	        throw new Exception(Text.toText("TYPFEL_EJ_FLOAT"));
}


/**
Returnerar attributets värde som sträng
@return	Fältets värde med stränginnehåll
@exception	Om attributets typ inte skrivs inom apostrofer sänds ett undantag (Exception)
*/
public String getStringValue() throws Exception
{
	if (usesApostrophes())
	        return value.toString();
	else throw new Exception(Text.toText("TYPFEL_EJ_STRING"));
}


/**
Returnerar attributets värde som timestamp
@return	Fältets värde med timestamp-innehåll
@exception	Om värdet är av en annan typ sänds ett undantag (Exception)
*/
public Timestamp getTimeStamp() throws Exception
{
	// A value that is not a Timestamp makes this cast throw. A null value returns null.
	return (Timestamp)value;
}


/**
Läs av fältet/attributet i string-form
@return	String, fältets värde i String form
*/
public String getValue()
{
	return value.toString();
}


public Object getObject()
{
	return value;
}


/**
Bestämmer om attributet är en fremmed nyckel.
@return	Sant om attributet är en främmed nyckel.
*/
public boolean isFK()
{
	if (FKVektor.size()==0)
		return false;
	else
		return true;
}


/**
Lägger till fremmed-nyckel beskrivningen i att-tributet i vektorn.
@param	fk	En Fremdnyckel
*/
public void addFK(FKey fk)
{
	FKVektor.add(fk);
}


/**
Returnerar vector med med attributets fremmed-nyckel beskriv-
ningar.
@return	En vector med Fremmed-nyckel objekt.
*/
public FKeyVector getFKVector()
{
	return FKVektor;
}


/**
Initierar fremmed-nyckelvectorn
*/
protected void initFKeyVector()
{
	FKVektor=new FKeyVector();
}


/**
Denna metod kontrollerar om det finns ett undantag i något tänkt
värde för attributet mot attributets specifikationer. Värdet som kan
vara av vad som helst skickas in som genus Object.
*/
public void checkValue(Object o) throws Exception
{
  // A null value passes only when the column allows nulls. Every other check below works on
  // o.toString().
  if (o==null)
  {
    if (nullAllowed())
      return;
    else
      throw new Exception(Text.toText("NULL_NOT_ALLOWED"));
  }

  switch (SQLAttributeType)
  {
    case Types.VARCHAR:
    case Types.CHAR:
    case Types.ARRAY:
    case Types.LONGVARCHAR:
    case Types.DISTINCT:
    case Types.BINARY:
    case Types.VARBINARY:
    case Types.LONGVARBINARY:
    case Types.CLOB:
    case Types.BLOB:
    case Types.OTHER:
    case Types.REF:
    case Types.JAVA_OBJECT:
    case Types.DATALINK:
			return;


    // Plain integer types are parsed as long, so "3000000000" is accepted here.
    case Types.INTEGER:
    case Types.SMALLINT:
    case Types.TINYINT:
    case Types.BIGINT:
			try
			{
        Long.parseLong(o.toString());
        return;
			}
			catch (Exception ex)
			{
				throw new Exception(Text.toText("MUST_BE_INTEGER"));
			}


    case Types.DECIMAL:
    case Types.NUMERIC:
			// DECIMAL or NUMERIC with scale 0 is parsed as int. The same "3000000000" is rejected
			// here, while BIGINT accepts it.
			if (!isDecimal())
			{
        try
        {
          Integer.parseInt(o.toString());
          return;
        }
        catch (Exception ex)
        {
          throw new Exception(Text.toText("MUST_BE_INTEGER"));
        }
			}else
			{
        try
        {
          Double.parseDouble(o.toString());
          return;
        }
        catch (Exception ex)
        {
          throw new Exception(Text.toText("MUST_BE_DECIMAL"));
        }
			}


    case Types.REAL:
    case Types.FLOAT:
    case Types.DOUBLE:
			try
			{
        Float.parseFloat(o.toString());
        return;
			}
			catch (Exception ex)
			{
				throw new Exception(Text.toText("MUST_BE_REAL"));
			}


    // The text must match java.sql.Date.valueOf, that is yyyy-mm-dd. TIME below expects hh:mm:ss
    // and TIMESTAMP expects yyyy-mm-dd hh:mm:ss with optional fractions.
    case Types.DATE:
			try
			{
				java.sql.Date.valueOf(o.toString());
				return;
			}
			catch (Exception ex)
			{
				throw new Exception(Text.toText("MUST_BE_DATE"));
			}


    case Types.TIME:
			try
			{
				java.sql.Time.valueOf(o.toString());
				return;
			}
			catch (Exception ex)
			{
				throw new Exception(Text.toText("MUST_BE_TIME"));
			}


    case Types.TIMESTAMP:
			try
			{
				if (!o.toString().equalsIgnoreCase("LOCALTIMESTAMP"))
					Timestamp.valueOf(o.toString());
				return;
			}
			catch (Exception ex)
			{
				throw new Exception(Text.toText("MUST_BE_TIMESTAMP"));
			}


    // Only the characters 0, 1 and whitespace are allowed. "1011" passes, "102" fails, and an
    // empty string passes.
    case Types.BIT:
			String bitsträng=o.toString();

			bitsträng=bitsträng.replace('0',' ');
			bitsträng=bitsträng.replace('1',' ');

			if (bitsträng.trim().length()==0)
				return;
			else
				throw new Exception(Text.toText("MUST_BE_BITS"));

    // ROWID, STRUCT, BOOLEAN and any other unlisted code fall through without a check.
    case Types.ROWID:
		case Types.STRUCT:
    default:
  }
}


/**
 * BIT and NULL are quoted. BOOLEAN, the numeric types, BLOB and DISTINCT are not.
 */
public boolean usesApostrophes()
{
	switch (SQLAttributeType)
	{
		case Types.VARCHAR:
		case Types.CHAR:
		case Types.LONGVARCHAR:
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
		case Types.OTHER:
		case Types.ARRAY:
		case Types.STRUCT:
		case Types.CLOB:
		case Types.JAVA_OBJECT:
		case Types.REF:
		case Types.BIT:
		case Types.NULL:
						return true;

		default:
						return false;
	}
}


/**
Denna metod genererar en sträng som kan användas i ett
SQL-kommando, med enkel-apostrofer runt när typen kräver det.
@return	String med värdeinnehållet.
*/
public String getSQLvalueString()
{
	String retursträngen;

	// A null value becomes the bare keyword NULL, never a quoted string.
	if (value==null)
		return "NULL";
	else
		retursträngen=value.toString();

	// DATE, TIME and BIT are quoted here even though they are also in usesApostrophes. All three
	// pass through ChampFunctions.doubleSingleApostroph before quoting.
	if (SQLAttributeType==Types.DATE)
		return "'"+ChampFunctions.doubleSingleApostroph(retursträngen)+"'";
	else if (SQLAttributeType==Types.TIME)
		return "'"+ChampFunctions.doubleSingleApostroph(retursträngen)+"'";
	else if (SQLAttributeType==Types.BIT)
		return "'"+ChampFunctions.doubleSingleApostroph(retursträngen)+"'";
	else if (SQLAttributeType==Types.TIMESTAMP && retursträngen.equalsIgnoreCase("LOCALTIMESTAMP"))
		return retursträngen;
	else if (usesApostrophes())
	{
		retursträngen=ChampFunctions.doubleSingleApostroph(retursträngen);

		return "'"+retursträngen+"'";
	}
	else	return unquotedLiteral(retursträngen);
}


/**
Returnerar texten oförändrad om den är ett tal eller ett sanningsvärde,
annars som en sträng inom enkel-apostrofer.
*/
private static String unquotedLiteral(String text)
{
	// Numbers and true/false, in any letter case, are written bare. Anything BigDecimal rejects is
	// quoted. "12.50" and "1E3" stay as they are, while "" becomes '' and "abc" becomes 'abc'.
	if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))
		return text;

	try
	{
		new java.math.BigDecimal(text);
		return text;
	}
	catch (NumberFormatException e)
	{
		return "'"+ChampFunctions.doubleSingleApostroph(text)+"'";
	}
}


public void print()
{
	System.out.println("   Datacell för "+attributeName);

	System.out.print("     Attributstyp "+SQLAttributeType);

	if (value!=null)
		System.out.print(",  Värde "+value.toString());

	System.out.print(",  InPK ");
	if (inPK)
		System.out.print("true");
	else	System.out.print("false");

	System.out.print(",  NullAllowed ");
	if (NullAllowed)
		System.out.print("true");
	else	System.out.print("false");

	if (tableName!=null)
		System.out.println(",  Tabellnamn "+tableName.toString());
}


public String getFullTypeName()
{
  String resultatet=null;
	switch (SQLAttributeType)
	{
    case Types.BIT:
    		// Width types print columnWidth as it is. If it was never set, the default -1 shows
    		// up, as in "bit(-1)".
    		resultatet="bit("+columnWidth+")";
    		break;

		// TINYINT is named "boolean" and BOOLEAN is named "bool".
		case Types.TINYINT:
    		return "boolean";


    case Types.BIGINT:
    		return "bigint";


    case Types.LONGVARBINARY:
			resultatet="longvarbinary("+columnWidth+")";
    		break;


    case Types.VARBINARY:
			resultatet="varbinary("+columnWidth+")";
    		break;


    case Types.BINARY:
			resultatet="binary("+columnWidth+")";
    		break;


    case Types.LONGVARCHAR:
    		resultatet="longvarchar("+columnWidth+")";
    		break;


		case Types.NULL:
    		return "null";


		case Types.CHAR:
    		resultatet="char("+columnWidth+")";
    		break;


    // With scale 0 the width is dropped and the result is "integer". Width 10 with scale 2 gives
    // "decimal(10,2)".
    case Types.NUMERIC:
			if (!isDecimal())
    	 		return "integer";
    	 	else
    			resultatet="decimal("+columnWidth+","+scale+")";
    		break;


    case Types.DECIMAL:
			if (!isDecimal())
    	 		return "integer";
    	 	else
    			resultatet="decimal("+columnWidth+","+scale+")";
    		break;


    case Types.INTEGER:
    		return "integer";


    case Types.SMALLINT:
    		return "smallint";


    case Types.FLOAT:
    		resultatet="float("+columnWidth+")";
    		break;


    case Types.REAL:
    		resultatet="real("+columnWidth+")";
    		break;


    case Types.DOUBLE:
    		return "double";


    case Types.VARCHAR:
    		resultatet="varchar("+columnWidth+")";
    		break;


    case Types.BOOLEAN:
    		return "bool";


    case Types.DATE:
    		return "date";


    case Types.TIME:
    		return "time";


    case Types.TIMESTAMP:
    		return "timestamp";


    case Types.DISTINCT:
    		resultatet="distinct("+columnWidth+")";
    		break;


    case Types.ARRAY:
    		resultatet="array("+columnWidth+")";
    		break;


    case Types.BLOB:
    		return "blob";


    case Types.CLOB:
    		return "clob";


    default:
    		return "/okänd typ: "+SQLAttributeType+"/";
	}

	return resultatet;
}


public String toString()
{
  return attributeName+"  "+getFullTypeName();
}


/**
 * Unlike the static hasColumnWidth, DECIMAL and NUMERIC count here only when the scale is above 0.
 */
public boolean hasColumnWidth()
{
  switch (SQLAttributeType)
  {
    case Types.VARCHAR:
    case Types.CHAR:
    case Types.ARRAY:
    case Types.LONGVARCHAR:
    case Types.DISTINCT:
    case Types.BINARY:
    case Types.VARBINARY:
    case Types.LONGVARBINARY:
    case Types.FLOAT:
    case Types.REAL:
    case Types.BIT:
    			return true;


    case Types.DECIMAL:
    case Types.NUMERIC:
    			if (isDecimal())
    				return true;
					else
      			return false;


    default:
    			return false;
  }
}


public boolean canHaveColumnWidth()
{
  switch (SQLAttributeType)
  {
    case Types.VARCHAR:
    case Types.CHAR:
    case Types.ARRAY:
    case Types.LONGVARCHAR:
    case Types.DISTINCT:
    case Types.BINARY:
    case Types.VARBINARY:
    case Types.LONGVARBINARY:
    case Types.DECIMAL:
    case Types.NUMERIC:
    case Types.FLOAT:
    case Types.REAL:
    case Types.BIT:
    			return true;


    default:
    			return false;
  }
}


public boolean hasScale()
{
  switch (SQLAttributeType)
  {
    case Types.DECIMAL:
    case Types.NUMERIC:
    			if (isDecimal())
    				return true;
					else
      			return false;


    default:
    			return false;
  }
}


public boolean canHaveScale()
{
  switch (SQLAttributeType)
  {
    case Types.DECIMAL:
    case Types.NUMERIC:
    			return true;


    default:
    			return false;
  }
}


/**
Denna metod bygger ett SQL-villkor av filtret:
1. Om filtret börjar med
	<  ==> blir början av kommandosträngen: "tabellnamn.attributnamn <"
	<> ==> blir början av kommandosträngen: "tabellnamn.attributnamn <>"
	>  ==> blir början av kommandosträngen: "tabellnamn.attributnamn >"
	=  ==> blir början av kommandosträngen: "tabellnamn.attributnamn ="
	!  ==> blir början av kommandosträngen: "tabellnamn.attributnamn NOT LIKE"
	       för texttyper, annars "tabellnamn.attributnamn <>"

	sen sätts ett mellanrum och sedan skrivs filtrets symboler.
	För typer som skrivs inom apostrofer sätts texten mellan apostrofer.

2. Utan inledande tecken
	==> blir början av kommandosträngen: "tabellnamn.attributnamn LIKE "
	för texttyper, annars "tabellnamn.attributnamn = "

3. Ett filter som ">a<b" ger ett intervall förenat med AND.
*/
public String getFilterClause()
{
	return getFilterClause(filter);
}


/**
Denna metod avkodar filtret.
*/
private String getFilterClause(String filter)
{
	boolean intervall=false;
	String andraVillkor="";
	filter=filter.trim();

	if (filter.length()==0)
		return "";

	// Only a non-null schemaName gets a prefix with a dot. With schema S, table T and column c the
	// clause starts as "S.T.c ". Without a schema it starts as "T.c ".
	String Clause=(schemaName==null?"":schemaName+".")+tableName+"."+attributeName+" ";
	char c=filter.charAt(0);

	switch (c)
	{
		// For quoted types the rest of the filter is used as the LIKE pattern as it stands. Any
		// wildcards must come from the filter itself.
		case '!': if (usesApostrophes())
							{
								Clause+="NOT LIKE ";
							}else			Clause+="<> ";

              filter=filter.substring(1);
							break;

		// "<>" must be checked before a plain '<'. Otherwise "<>x" would become "< '>x'".
		case '<': if (filter.length()>1 && filter.charAt(1)=='>')
            {
	              Clause+="<> ";
	              filter=filter.substring(2);
            }else
            {
	              Clause+="< ";
	              filter=filter.substring(1);
            }
						break;

		case '=': Clause+="= ";
              filter=filter.substring(1);
							break;

		// Only a filter starting with '>' is split into a range, at the first '<' after the first
		// character. For an INTEGER column ">5<10" gives "T.c > 5  AND T.c < 10 ". The second half
		// goes back through this method and is handled by the '<' branch. A filter like "<10>5" is
		// not split.
		case '>': Clause+="> ";
              filter=filter.substring(1);
              filter=filter.trim();
			        int k=filter.indexOf('<');

			        // When k is 0 the value is empty, as in "><b", so the '<' stays part of the
			        // value and no range is built.
			        if (k>0)
			        {
			         	andraVillkor=filter.substring(k);
			        	filter=filter.substring(0,k);
			         	intervall=true;
            	}
							break;

		// With no leading operator, quoted types compare with LIKE and other types with '='. No
		// wildcard is added.
		default:	if (usesApostrophes())
            {
	              Clause+="LIKE ";
            }else
            {
	              Clause+="= ";
            }
	}


  filter=filter.trim();

	// The quoting decision is the same as in getSQLvalueString. Non-quoted types go through
	// unquotedLiteral, so "abc" in an INTEGER filter still ends up inside apostrophes.
	if (usesApostrophes())
	        Clause+=" '"+ChampFunctions.doubleSingleApostroph(filter)+"' ";
	else	Clause+=unquotedLiteral(filter)+" ";


	if (intervall)
	         return Clause+" AND "+getFilterClause(andraVillkor);
	else	 return Clause;
}


/**
Denna metod returnerar sant om attributtypen har kolumnbredd
*/
public static boolean hasColumnWidth(AttributeType typ)
{
  switch (typ)
  {
    case VARCHAR:
    case CHAR:
    case ARRAY:
    case LONGVARCHAR:
    case DISTINCT:
    case BINARY:
    case VARBINARY:
    case LONGVARBINARY:
    case FLOAT:
    case REAL:
    case BIT:
    case NUMERIC:
    case DECIMAL:
    			return true;


    default:
    			return false;
  }
}


/**
Bestämmer om attributtypen har scale.
*/
public static boolean hasScale(AttributeType type)
{
  // This static version also counts REAL, which canHaveScale does not.
  switch (type)
  {
    case REAL:
    case NUMERIC:
    case DECIMAL:
    			return true;


    default:
    			return false;
  }
}


/**
Registrerar attributet i databasen.
*/
public void registerToDatabase(DatabaseConnection MinDatabas) throws Exception
{
	MinDatabas.registerAttribute(tableName, attributeName, getFullTypeName(), nullAllowed());
	// newCell is cleared only after registerAttribute returns. If it throws, the cell stays marked
	// as new.
	newCell=false;
}




public void dropFromDatabase(DatabaseConnection MinDatabas) throws Exception
{
	// The drop is sent only once. If dropAttribut throws, dropped stays false and a later call
	// tries again.
	if (!dropped)
		MinDatabas.dropAttribut(tableName, attributeName);

	dropped=true;
}




/**
Jämför den andra datacellen med egna objektet. Om typ och
NULL-tillåtlighet är lika blir anropet sant!
*/
public boolean equal(DataCell otherCell)
{
  // Only the type and nullability are compared. Name, value, key membership and filter are
  // ignored.
  if (!hasEqualType(otherCell))
    return false;

	if (NullAllowed!=otherCell.NullAllowed)
		return false;

  return true;
}




/**
Jämför typerna (den andra datacellen med egna objektet)
*/
public boolean hasEqualType(DataCell denAndre)
{
  // The comparison goes through getType, so DECIMAL with scale 0 matches INTEGER, and TINYINT
  // matches BOOLEAN.
  if (getType()!=denAndre.getType())
    return false;


  if (hasColumnWidth(getType()))
  	if (getColumnWidth()!=denAndre.getColumnWidth())
    	return false;


  	else if (hasScale(getType()))
  		if (getScale()!=denAndre.getScale())
    		return false;


  return true;
}

}
