package ixdevo.database;

import ixdevo.texts.Text;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Metadata description of one table: its attributes as DataCells, the primary key, incoming keys
 * (fkVector), outgoing keys (outKeyVector), sort order and projection list. Key metadata is loaded
 * lazily and cacheGrade records how far loading has gone.
 */
public class TableAttribute
{

    /**
     * Håller reda på hur mycket information som avbildas i metabeskrivningen,
     * samt hur stor information som är uppdaterad
     */
    protected cachegrad cacheGrade;

    /**
     * Loading moves along SIMPLE, PK_ATTRIBUTE, FK_IN, FK_OUT, and each step first makes sure the
     * earlier ones are done. Grades are compared only with ==, never by ordinal. At UNKNOWN no
     * metadata has been read, and the key methods throw.
     */
    protected static enum cachegrad
    {
        UNKNOWN, SIMPLE, PK_ATTRIBUTE, FK_IN, FK_OUT
    };


    
    /**
     * Det Schemanamn som tabellen tillhör
     */
    private String schemaName = null;
    /**
     * Namnet på den avbildade tabellen
     */
    private String tableName = null;
    /**
     * En referens till den tillhörande databasen
     */
    private DatabaseConnection myDatabase = null;
    /**
     * En vektor med de avbildade attributten för en tabell
     */
    private Vector<DataCell> Attributen = new Vector<DataCell>();
    
    /**
     * Om tabellen har en primärnyckel, så finns dess namn här
     */
    private String pkName = null;

    /**
     * En vektor av externa nycklar som hänger ihop med denna tabell.
     * FKeyVector är specaliserad på visning av externa nycklar för en enskild tabell
     */
    FKeyVector fkVector = new FKeyVector();
    /**
     * En vektor med yttre nycklar som hänger ihop med denna tabell.
     * FKeyVector är specaliserad på visning av yttre nycklar som gäller en enskild tabell
     */
    private FKeyVector outKeyVector = new FKeyVector();
  
    /**
     * En lista med de attributnamn som tabellen ska sorteras efter
     */
    private LinkedList<String>  sortOrder = new LinkedList<String>();

    /**
     * Används som SQL i databasfrågor. En kommaseparerad lista med de attribut
     * som ska avbildas från denna tabell
     */
    private String projectionSQL = null;
    
    
    /**
     * Har primärnyckel ändrats sedan senaste uppdateringen?
     */
    public boolean pkChanged = false;
    /**
     * Ska primärnyckeln avregistreras vid nästa uppdatering av tabellen
     */
    public boolean pkUnregistrered = false;
    /**
     * Ska tabellen strykas vid nästa uppdatering av databasen?
     */
    public boolean dropped = false;
    /**
     * Är tabellen registrerad i databasen
     */
    public boolean created;

    /**
     * Skapa ett tabellbeskrivningsobjekt. Det här objektet måste avsätta en egen
     * tabell i databasen
     */
    public TableAttribute()
    {
        cacheGrade = cachegrad.UNKNOWN;
        created = false;
    }

    /**
     * Skapar en kopia på en TableAttribute. Det innebär att alla interna tabeller kopieras
     * medan referensen till databasen delas. Dessutom kopieras alla FK och Outkeys
     * @param denGamla Objektet som ska "klonas"
     */
    public TableAttribute(TableAttribute denGamla)
    {
        // Attribute cells are copied one by one, while the database reference below is shared.
        for(DataCell dc:denGamla.Attributen)
        	Attributen.add(new DataCell(dc));

        
        schemaName = denGamla.schemaName;
        tableName = denGamla.tableName;
        myDatabase = denGamla.myDatabase;
        pkName = (denGamla.pkName==null) ? null : new String(denGamla.pkName);
        // The clone gives the copy its own list of sort names, so toggling in one does not affect
        // the other.
        sortOrder = (denGamla.sortOrder==null) ? null : ((LinkedList)denGamla.sortOrder.clone());
        projectionSQL = (denGamla.projectionSQL==null) ? null : new String(denGamla.projectionSQL);
        pkChanged = denGamla.pkChanged;
        created = denGamla.created;
        dropped = denGamla.dropped;

        cacheGrade=denGamla.cacheGrade;
        
        fkVector = new FKeyVector(denGamla.fkVector);
        outKeyVector = new FKeyVector(denGamla.outKeyVector);
    }
    
    public void reset()
    {
    	for(DataCell dc:Attributen) 
    		dc.reset();
    }
    
    /**
     * Keeps projectionSQL in step with Attributen in insertion order. Adding id and then name
     * gives "id,name". Duplicate names are not checked and appear twice.
     */
    public void add(DataCell dc)
    {
    	Attributen.add(dc);
    	if(projectionSQL == null) projectionSQL = dc.getAttributeName();
    	else projectionSQL+= ("," + dc.getAttributeName());
    }
    
    /**
     * Vector.remove drops the first element equal to dc, and the list is rebuilt from what is
     * left. When the last attribute is removed, projectionSQL becomes null.
     */
    public void remove(DataCell dc)
    {
    	Attributen.remove(dc);
    	projectionSQL = null;
    	for(DataCell kvar:Attributen)
    		projectionSQL = (projectionSQL == null) ? kvar.getAttributeName() : projectionSQL + "," + kvar.getAttributeName();
    }
    
    /**
     * Returns null while the table has no attributes.
     */
    public String getProjectionSQL()
    {
    	return projectionSQL;
    }
    
    public String getPKname() { return pkName; }
    public void setPKnamn(String PKnamn) { pkName = PKnamn; }

    public String getTableName()
    {
        return tableName;
    }

    public String getSchemaName()
    {
        return schemaName;
    }

    /**
     * Gives "schema.table" when a schema is set, otherwise only the table name.
     */
    public String getFullTableName()
    {
    	if(schemaName != null)
            return schemaName + "." + tableName;
        return tableName;
    }

    public int size()
    {
        return Attributen.size();
    }

    public DataCell get(int i)
    {
        return Attributen.get(i);
    }
    
    /**
     * Lookup ignores case and the first match wins. Returns null when nothing matches.
     */
    public DataCell get(String Attributnamn)
    {
    	for(int i=0; i<Attributen.size(); i++)
    	{
    		DataCell dc = Attributen.get(i);
    		if(dc.getAttributeName().equalsIgnoreCase(Attributnamn))
    			return dc;
    	}
    	return null;
    }

	/**
	 * Ger referens till ett DataCell-objekt som motsvarar aktuellt tabellFältnamn
	 * @param Tabellnamn - Tabellnamn
	 * @param Attributnamn - Tabellfält
	 * @return DataCell-objektet, eller null om det inte finns
	 */
	public DataCell get(String Tabellnamn, String Attributnamn)
    {
    	for(int i=0; i<Attributen.size(); i++)
    	{
    		DataCell dc = Attributen.get(i);
    		if(dc.getAttributeName().equalsIgnoreCase(Attributnamn) && dc.getTableName().equalsIgnoreCase(Tabellnamn))
    			return dc;
    	}
    	return null;
    }
    
    /**
     * Söker upp ett attribut med ett givet namn i tabellen
     * @param namn Namnet på attributet
     * @return Attributets index, om den hittas, annars -1
     */
    public int getAtttributeIndex(String namn)
    {
    	for(int i=0; i<Attributen.size(); i++)
    	{
    		DataCell dc = Attributen.get(i);
    		if(dc.getAttributeName().equalsIgnoreCase(namn))
    			return i;
    	}
    	return -1; //inte funnen
    }
    
    public String getAttributeName(int index)
    {
    	DataCell dc = Attributen.get(index);
    	return dc.getAttributeName();
    }
    
    /**
     * Ger attributen i tabellen
     * @return vektorn med attributen
     */
    public Vector<DataCell> getAttributes()
    {
        // This is the live vector. Cells added through it bypass add() and are missing from
        // projectionSQL.
        return Attributen;
    }
    
    /**
     * The array is new, but the DataCells in it are shared with this table.
     */
    public DataCell[] getAttributesAsArray()
    {
    	Object[] informationen = Attributen.toArray();
    	DataCell[] svaret = new DataCell[informationen.length];
    	for(int i=0; i<informationen.length; i++)
    		svaret[i] = (DataCell)informationen[i];
    	return svaret;
    }

    /**
     * Sätter attributvärdet till nåt okänt objekt
     * @param i index
     * @param o okänt objekt
     * @throws Exception
     */
    public void setAttributeValue(int i, Object o) throws Exception
    {
        // The index is checked here so that a bad index gives the translated ATTRIBUT_NOT_FOUND
        // message rather than a Vector index exception.
        if (i < 0 || i >= Attributen.size())
            throw new Exception(Text.toText("ATTRIBUT_NOT_FOUND") + " #" + i);

        DataCell dc = Attributen.get(i);
        dc.setValue(o);
    }

    /**
     * Sätter attributvärdet till ett inmatat strängvärde
     * @param namn Namnet på attributet
     * @param o Strängvärdet
     * @throws Exception
     */
    public void setAttributeValue(String namn, Object o) throws Exception
    {
    	int index = getAtttributeIndex(namn);
    	if(index > -1)
            setAttributeValue(index, o);
        else
            throw new Exception(Text.toText("ATTRIBUT_NOT_FOUND") + " '" + namn + "'");
    }
    
    /**
     * Sätter attributvärdet till givet int-värde
     * @param i Attributtindex
     * @param v int-värdet
     * @throws Exception
     */
    public void setAttributeValue(int i, int v) throws Exception
    {
        if (i < 0 || i >= Attributen.size())
            throw new Exception(Text.toText("ATTRIBUT_NOT_FOUND") + " #" + i);

        DataCell dc = Attributen.get(i);
        // The int is stored as its decimal string, so 42 becomes "42".
        dc.setValue(Integer.toString(v));
    }
    /*
     * Sätter attributvärdet till ett givet tecken
     * @param i Attributtindex
     * @param c tecknet
     * @throws Exception
     */
    public void setAttributeValue(int i, char c) throws Exception
    {
        if (i < 0 || i >= Attributen.size())
            throw new Exception(Text.toText("ATTRIBUT_NOT_FOUND") + " #" + i);

        DataCell dc = Attributen.get(i);
        // The char is stored boxed as a Character, not as a String.
        dc.setValue(new Character(c));
    }

    /**
     * Sätter attributvärdet till ett givet int-värde
     * @param namn Namnet på attributet
     * @param v int-värdet
     * @throws Exception
     */
    public void setAttributeValue(String namn, int v) throws Exception
    {
    	int index = getAtttributeIndex(namn);
    	if(index > -1)
            setAttributeValue(index, v);
        else
            throw new Exception(Text.toText("ATTRIBUT_NOT_FOUND") + " '" + namn + "'");
    }
    
    /**
     * Sätter attributvärdet till ett givet char-värde
     * @param namn Namnet på attributet
     * @param c char-värdet
     * @throws Exception
     */
    public void setAttributeValue(String namn, char c) throws Exception
    {
    	int index = getAtttributeIndex(namn);
    	if(index > -1)
            setAttributeValue(index, c);
        else
            throw new Exception(Text.toText("ATTRIBUT_NOT_FOUND") + " '" + namn + "'");
    }


    /**
     * Hämtar ett attributvärde under ett namn
     * @param namn Attributets namn
     * @return Strängrepresentation av attributets värde
     */
    public String getValue(String namn) throws Exception
    {
    	DataCell dc = get(namn);
        if (dc==null)
        {
            throw new Exception("Okänt attributnamn: " + namn);
        }
        return dc.getValue();
    }

    /**
     * Hämtar ett attributvärde för ett attribut under ett namn
     * @param namn Attributets namn
     * @return Java.lang.String representation av attributets värde
     * @throws Exception När attributnamnet ej finns
     */
    public String getStringValue(String namn) throws Exception
    {
        DataCell dc = get(namn);
        if (dc==null)
        {
            throw new Exception("Okänt attributnamn: " + namn);
        }
        return dc.getStringValue();
    }
    
    /**
     * Hämtar ett attributvärde för ett attribut under ett namn
     * @param namn Attributets namn
     * @return int representation av attributets värde
     * @throws Exception När attributnamnet ej finns
     */
    public int getIntValue(String namn) throws Exception
    {
        DataCell dc = get(namn);
        if (dc==null)
        {
            throw new Exception("Okänt attributnamn: " + namn);
        }
        return dc.getIntValue();
    }

    /**
     * Hämtar ett attributvärde för ett attribut under ett namn
     * @param namn Attributets namn
     * @return char representation av attributets värde
     * @throws Exception När attributnamnet ej finns
     */
    public char getCharValue(String namn) throws Exception
    {
       DataCell dc = get(namn);
        if (dc==null)
        {
            throw new Exception("Okänt attributnamn: " + namn);
        }
        return dc.getCharValue();
    }
    
    /**
     * Hämtar ett attributvärde för ett attribut under ett namn
     * @param namn Attributets namn
     * @return Timestamp representation av attributets värde
     * @throws Exception När attributnamnet ej finns
     */
    public Timestamp getTimeStamp(String namn) throws Exception
    {
        DataCell dc = get(namn);
        if (dc==null)
        {
            throw new Exception("Okänt attributnamn: " + namn);
        }
        return dc.getTimeStamp();
    }



    /**
     * Baserat på ett index -- avgör om attributtet hör till primärnyckeln
     * @param i Det index där attributet ligger i tabellen
     * @return true Om attributet ingår i tabellens primärnyckel, annars false
     */
    public boolean isInPrimaryKey(int i)
    {
        // No bounds check here. A bad index throws from Vector.get.
        DataCell dc = Attributen.get(i);
        return dc.isInPrimaryKey();
    }

    /**
     * Baserat ett namn -- avgör om attributtet hör till primärnyckeln
     * @param namn attributnamnet
     * @return true Om attributet ingår i tabellens primärnyckel, annars false
     */
    public boolean isInPrimaryKey(String namn)
    {
        // An unknown name gives false rather than an exception.
        int i = getAtttributeIndex(namn);
        if(i > -1) return isInPrimaryKey(i);
        return false;
    }

    /**
     * Sätter ett urvalsfilter på ett attribut
     * @param i index
     * @param filter urvalsfiltret
     */
    public void setFilter(int i, String filter)
    {
        DataCell dc = Attributen.get(i);
        dc.setFilter(filter);
    }


    /**
     * Sätter ett urvalsfilter på ett attribut
     * @param namn Attributets namn
     * @param filter Urvalsfiltret
     */
    public void setFilter(String namn, String filter) throws Exception
    {
        int i = getAtttributeIndex(namn);
        if(i > -1) 
        	setFilter(i, filter);
        else
        	throw new Exception("Hittar inte '" + namn + "' för att sätta in filter '" + filter + "'");
    }

    /**
     * Markera att attributet tillhör primärnyckeln.
     * @param i index
     */
    public void setInPK(int i)
    {
         DataCell dc = Attributen.get(i);
         dc.setInPK();
    }


    /**
     * Markera att attributet tillhör primärnyckeln.
     * @param namn Attributetsnamn
     */
    public void setInPK(String namn)
    {
        // An unknown name is ignored without error.
        int i = getAtttributeIndex(namn);
        if(i > -1)
        	setInPK(i);
    }


    /**
     * Markera att attributet tillhör primärnyckeln, samt dess sekvensnummer
     * @param i Attributindex
     * @param seq Sekvensnummret i primärnyckeln
     */
    public void setPK(int i, int seq)
    {
    	DataCell dc = Attributen.get(i);
    	dc.setInPK();
    	dc.setPKseq(seq);
    }

    /**
     * Markera att attributet tillhör primärnyckeln, samt dess sekvensnummer.
     * @param PKnamn - namnet på primärnyckeln
     * @param attribut - attributet som tillhör primärnyckeln
     * @param seq Sekvensnummret i primärnyckeln
     */
    public void setPK(String PKnamn, String attribut, int seq)
    {
    	// pkName is set even when the attribute is not found.
    	pkName = PKnamn;

    	int i = getAtttributeIndex(attribut);
    	if(i > -1)
    		setPK(i, seq);
    }

    /**
     * Tar bort ett urvalsfilter från alla attribut
     */
    public void clearFilter()
    {
        for (int i=0; i < Attributen.size(); i++)
        {
            DataCell dc = Attributen.get(i);
            // Filters are reset to the empty string, not null.
            dc.setFilter("");
        }
    }

    // Debugging
    public void print()
    {
        System.out.println("Radattributen ");
        for(int i=0; i<Attributen.size(); i++)
        {
        	DataCell dc = Attributen.get(i);
            dc.print();
        }
    }
    /**
     * Kontrollera om tabellen har primärnyckel
     * @return true om tabellen har en primärnyckel, annars false
     */
    public boolean hasPrimaryKey()
    {
        // Primärnyckeln finns om något attribut har löpnummer 1 i nyckeln
        if (null == getPKattribute(1))
            return false;
        return true;
    }
    
    /**
     * Sequence numbers start at 1 as in KEY_SEQ. The first attribute with the given number wins,
     * and null means no attribute has it.
     */
    public String getPKattribute(int seq)
    {
    	for(int i=0; i<Attributen.size(); i++)
    	{
    		DataCell dc = Attributen.get(i);
    		if(dc.getPKseq() == seq)
    			return dc.getAttributeName();
    	}
    	return null;
    }
    
    public DataCell getPKcell(int seq)
    {
    	for(int i=0; i<Attributen.size(); i++)
    	{
    		DataCell dc = Attributen.get(i);
    		if(dc.getPKseq() == seq)
    			return dc;
    	}
    	return null;

    }

	/**
	 * A name already present, in any case, is removed. Otherwise it goes first. Example: toggle a,
	 * then b gives [b, a]; toggling a again gives [b]. The loop returns right after the removal,
	 * so the iterator is not used again.
	 */
	public void toggleSortAttribute(String namn)
    {
        ListIterator<String> e = sortOrder.listIterator();
        while(e.hasNext())
        {
            String s = e.next();
            if(s.equalsIgnoreCase(namn))
            {
                sortOrder.remove(s);
                return;
            }
        }
        sortOrder.addFirst(namn);
    }

	/**
	 * This is the live list, so changes made through it affect this table's sort order.
	 */
	public LinkedList<String> getSortedList()
    {
        return sortOrder;
    }


    /**
     * Har denna TableAttribute explicit sortering?
     * @return true om sorteringsordning finns
     */
    public boolean hasGivenOrder()
    {
        return !(sortOrder.isEmpty());
    }

    
    /**
     * Markera att attributdefinitionerna är sparade
     */
    public void setDefinitionsSaved()
    {
        for(int i=0; i<Attributen.size(); i++)
            Attributen.get(i).newCell = false;
    }

    /**
     * Markera att raden är erkänd av databasen och alltså att vi inte behöver applicera några updates
     */
    public void setAllUnupdated()
    {
        for(int i=0; i<Attributen.size(); i++)
        {
            DataCell dc = Attributen.get(i);
            dc.setChanged(false);
        }
        pkChanged = false;
    }

    
    /**
     * Kontrollera att tabellbeskrivningen klarar av uppdateringar via primärnyckel, d.v.s. 
     * att cacheGrade >= PK_ATTRIBUTE
     * @throws Exception
     */
    public void upgradeToPK() throws Exception
    {
        // Only SIMPLE leads to a metadata query. For FK_IN and FK_OUT, setPrimaryKey returns at
        // once because the key is already known.
        if (cacheGrade == cachegrad.UNKNOWN)
            throw new Exception("Internal error: försök at sätta primärnyckel i odefinierat tabellattribut");
        // Om vi har PK-attributen -- behöver ej göra nåt
        if (cacheGrade == cachegrad.PK_ATTRIBUTE)
            return;

        setPrimaryKey();
    }

    
    /**
     * Sätter denna TableAttributes primärnyckel, baserat på resultat från getPK
     * Om nyckeldelar hittas blir cacheGrade PK_ATTRIBUTE
     * @throws Exception
     */
    public void setPrimaryKey() throws Exception
    {
        if (cacheGrade == cachegrad.UNKNOWN)
            throw new Exception("Internal error: försök at sätta primärnyckel i odefinierat tabellattribut");
        // Any grade above SIMPLE already includes the primary key.
        if(!(cacheGrade == cachegrad.SIMPLE))
        	return; //nyckelinformationen finns redan
        
        try
        {
            // Anropa objektet för att få fatt på primärnyckeln
            ResultSet PK = myDatabase.getPK(schemaName, tableName);
            // cacheGrade rises to PK_ATTRIBUTE only inside the loop, so only when at least one key
            // row comes back. A table without a primary key stays SIMPLE, and every later call
            // queries the metadata again.
            try
            {

                //Vartefter vi får nyckelns delar, navigerar vi tills det är slut
                while (PK.next()) {
                    //Läs namnet på attributet
                    String attributnamnet = PK.getString("COLUMN_NAME");
                    //läs sekvensnummret på kolumnen
                    int PKseq = PK.getShort("KEY_SEQ");
                    //läs namnet på primärnyckeln
                    String PKnamn = PK.getString("PK_NAME");


                    // pkName is overwritten on every row. All rows of one primary key carry the
                    // same PK_NAME.
                    setPKnamn(PKnamn);

                    //Sätt rätt attribut att ingå i primärnyckeln
                    //för att göra detta leta upp rätt fält
                    for(int i=0; i<Attributen.size(); i++)
                    {
                        DataCell dc = Attributen.get(i);
                        // The match here is exact and case-sensitive, unlike get(String). A key
                        // column not found among the attributes is skipped.
                        if(attributnamnet.equals(dc.getAttributeName()))
                        {
                            //Ta attributet och markera den som del av primärnyckeln, samt
                            //ange vilket löpnummer den har
                            dc.setInPK();
                            dc.setPKseq(PKseq);
                            break;
                        }
                    }//metvi

                    //Sätt rowattribute information så vi vet att vi har nycklar via denna
                    //TableAttribute
                    cacheGrade = cachegrad.PK_ATTRIBUTE;
                }
                PK.close();
            } catch (Exception e) {
                PK.close();
                throw new Exception(Text.toText("NO_READ_METADATA_PK") + "! Error: " + e.getMessage());
            }
        } catch (Exception e) {
            throw new Exception(Text.toText("NO_READ_METADATA_PK") + "! Error: " + e.getMessage());
        }
    }//slut setPrimaryKey


	/**
	 * Loads incoming foreign keys, after loading the primary key when the grade is SIMPLE. At
	 * FK_IN or FK_OUT nothing is read. A table without a primary key is still SIMPLE after
	 * setPrimaryKey, and its foreign keys are loaded anyway, ending at FK_IN.
	 */
	public void setInKeyInf() throws Exception
    {
    	if(!(cacheGrade == cachegrad.FK_IN || cacheGrade == cachegrad.FK_OUT))
        {
            if(cacheGrade == cachegrad.SIMPLE)
                setPrimaryKey();
            {
                if(cacheGrade == cachegrad.UNKNOWN)
                {
                    throw new Exception("Internal error: försök att sätta primärnyckel i odefinierat tabellattribut");
                }

                ResultSet FKdata = null;
                try
                {
                    FKdata = myDatabase.getFK(schemaName, tableName);
                    while(FKdata.next())
                    {
                        // Namnet på yttre nyckeln dvs (FK namnet)
                        String FKnamn = FKdata.getString("FK_NAME");

                        // Namnet på vilket schema som pekas på
                        String PKSchema = FKdata.getString("PKTABLE_SCHEM");

                        // Namnet på tabellen som pekas på
                        String PKtabellNamn = FKdata.getString("PKTABLE_NAME");

                        // Get ruletype on delete
                        int delete_rule = FKdata.getShort("DELETE_RULE");
                        // Get ruletype on update
                        int update_rule = FKdata.getShort("UPDATE_RULE");

                        // Skapa nyckeln och stoppa in den
                        FKey fk = new FKey(FKnamn, schemaName, tableName, PKSchema, PKtabellNamn, delete_rule, update_rule);

                        // Each metadata row is one column of a key. A key over several columns
                        // arrives as several rows with the same FK_NAME, which fkVector.add is
                        // relied on to join.
                        String FKattribut = FKdata.getString("FKCOLUMN_NAME");
                        String PKattribut = FKdata.getString("PKCOLUMN_NAME");
                        // KEY_SEQ is the column's position within the key, starting at 1.
                        // Statements are built later through getFKeySeqCell(i+1) in that order.
                        int seq = FKdata.getShort("KEY_SEQ");
                        fk.addFKeyCell(new FKeyCell(FKattribut, PKattribut, seq));
                        //Kolla i fk-vektorn om nyckeln redan finns. Om den gör det, så används den istället
                        fk = fkVector.add(fk);
                        //Sätt in i tabellattributet
                        get(FKattribut).addFK(fk);
                    }
                    //Och nu cacheGrade =>
                    cacheGrade = cachegrad.FK_IN;
                    FKdata.close();
                } catch(Exception e)
                {
                    // FKdata is still null when getFK itself threw, so close is wrapped to keep
                    // that failure from hiding the original message.
                    try{ FKdata.close(); }catch(Exception ee){}
                    throw new Exception(Text.toText("NO_READ_METADATA_FK") + "! Error: " + e.getMessage());
                }
            }
        } //slut if
    }//slut setInKeyInf
    
    /**
     * Hämtar informationen om främmande nycklar (ej yttre nycklar)
     * @return vektorn med främmande nycklar
     * @throws Exception
     */
    public FKeyVector getFKVector() throws Exception
    {
        if (cacheGrade == cachegrad.UNKNOWN)
            throw new Exception("Internal error: försök att hämta FK i odefinierat tabellattribut");

        if(cacheGrade == cachegrad.SIMPLE || cacheGrade == cachegrad.PK_ATTRIBUTE)
            setInKeyInf();
        return fkVector;
    }

    /**
     * Lägger till en FK
     * @param fk en ny FKEY
     */
    protected void setInFKey(FKey fk)
    {
        fkVector.add(fk);    
    }

    /**
     * Ladda outkeyinformation
     * @throws Exception
     */
    public void setOutKeyInf() throws Exception
    {
        // Incoming keys are loaded first, so that FK_OUT also means the primary key and FK_IN data
        // are present.
        if(cacheGrade == cachegrad.FK_OUT) return; //är ok
        if(cacheGrade != cachegrad.FK_IN) setInKeyInf();


        ResultSet FKdata = null;
        try
        {
            FKdata = myDatabase.getOK(schemaName, tableName);
            while(FKdata.next())
            {
                // Namnet på yttre nyckeln dvs (FK namnet)
                String FKnamn = FKdata.getString("FK_NAME");

                // Namnet på schemat för tabellen som nyckeln gäller
                String FKtabellSchemanamn = FKdata.getString("FKTABLE_SCHEM");

                // Namnet på tabellen som nyckeln gäller
                String FKtabellNamn = FKdata.getString("FKTABLE_NAME");
                
                // Get ruletype on delete
                int delete_rule = FKdata.getInt("DELETE_RULE");
                // Get ruletype on update
                int update_rule = FKdata.getShort("UPDATE_RULE");

                
                // Skapa nyckeln och stoppa in den
                FKey fk = new FKey(FKnamn, FKtabellSchemanamn, FKtabellNamn, schemaName, tableName, delete_rule, update_rule);

                String FKattribut = FKdata.getString("FKCOLUMN_NAME");
                String PKattribut = FKdata.getString("PKCOLUMN_NAME");

                // KEY_SEQ is not read for outgoing keys. Every cell gets sequence 0, and the add
                // result is not used, unlike for incoming keys.
                fk.addFKeyCell(new FKeyCell(FKattribut, PKattribut, 0));
                outKeyVector.add(fk);
            }
            //Och nu cacheGrade =>
            cacheGrade = cachegrad.FK_OUT;
            FKdata.close();
        } catch(Exception e)
        {
            try{ FKdata.close(); }catch(Exception ee){}
            throw new Exception(Text.toText("NO_READ_XP_METADATA_FK") + "! Error: " + e.getMessage());
        }
    }

    /**
     * Nollar alla FK och OutKeyInformation
     */
    public void setSimple()
    {
    	// Only the two key vectors are emptied. The FK lists and primary key marks held in the
    	// DataCells stay as they are, unlike in invalidateFK.
    	fkVector = new FKeyVector();
    	outKeyVector = new FKeyVector();
    	cacheGrade=cachegrad.SIMPLE;
    }

    /**
     * Markerar att FK-informationen är giltig
     */
    public void validateFK()
    {
    	// No metadata is read. The caller vouches that fkVector is current.
    	cacheGrade = cachegrad.FK_IN;
    }

    /**
     * Nollar ut FK- och outkey-informationen i objektet och ändrar om flagga så att
     * man vet att det måste laddas om
     */
    public void invalidateFK()
    {
        // Dropping to PK_ATTRIBUTE makes the next getFKVector reload the keys. SIMPLE and UNKNOWN
        // are left unchanged.
        if(cacheGrade == cachegrad.FK_IN || cacheGrade == cachegrad.FK_OUT) 
        	cacheGrade= cachegrad.PK_ATTRIBUTE;
        for(DataCell dc:Attributen)
            dc.initFKeyVector();
        fkVector = new FKeyVector();
        outKeyVector = new FKeyVector();
    }

    /**
     * Markera att nycklarna in och ut båda är uppdaterade
     */
    public void validateInAndOutKey()
    {
        //Gå runt alla attribut, och töm deras nyckelvektorer
        for(DataCell dc : Attributen)
        	dc.initFKeyVector();
        //Och sätt nyckelvector korrekt....
        for(int i=0; i<fkVector.size(); i++)
        {
            // Per-cell FK lists are rebuilt from fkVector alone. The grade becomes FK_OUT without
            // reading outgoing keys, so outKeyVector is kept as it is.
            FKey fk = fkVector.get(i);
            int s = fk.size();
            for(int j=0; j<s; j++)
            {
                FKeyCell fkc = fk.getFKeyCell(j);
                get(fkc.FKattributeName).addFK(fk);
            }
        }
        //Och sätt flaggan
        cacheGrade = cachegrad.FK_OUT;
    }

    /**
     * Markera att outkeylistan är ogiltig
     */
    public void invalidateOutKey()
    {
        if(cacheGrade == cachegrad.FK_OUT)
            cacheGrade = cachegrad.FK_IN;
        outKeyVector = new FKeyVector();
    }
    /**
     * Hämta vektorn med yttre nycklar som hänger ihop med denna tabell.
     * @throws Exception
     */
    public FKeyVector getOutKeyVector() throws Exception
    {
    	if(cacheGrade == cachegrad.UNKNOWN)
            throw new Exception("Internal error: försök att hämta FK i odefinierat tabellattribut");
        setOutKeyInf();
        return outKeyVector;
    }

    protected void setInIOutKeyVektor(FKey fk)
    {
        outKeyVector.add(fk);
    }

    /**
     * Skriver ut sina främmande nycklar
     */
    protected void printFKs()
    {
        System.out.println("Tabell '" + tableName + "' med schemanamn '" + schemaName +"' har Främmande nycklar:");
        System.out.println("  FK:");
        fkVector.print();
        System.out.println("  oFK:");
        outKeyVector.print();
    }
      

    /**
     * Skapar tabellen i databasen
     */
    public void CreateTableInDatabase() throws Exception
    {
        if(created) return; //redan skapad
        // Only tableName is used, not the schema. Each column line is the name, spaces, the full
        // type, and "not null" when nulls are not allowed.
        String sql = "create table " + tableName + "\n(\n";
        boolean första = true;
        for(int i=0; i<Attributen.size(); i++)
        {
        	DataCell dc = Attributen.get(i);
            //lägg med attributdelen
            if(!första)
                sql += ",\n";
            else
                första = false;

            sql += "  " + dc.getAttributeName() + "        " + dc.getFullTypeName();
            if(!dc.nullAllowed()) sql+=" not null";
        }//metvi

        //Lägg till primärnyckeln
        String pk = getPKsql();
        // getPKsql returns "" when no attribute has sequence 1. Any real clause is far longer than
        // five characters, so this test only separates "no key" from "key".
        if(pk.length() > 5)
        {
            sql += ",\n" + pk;
        }

        //Lägg till yttre nycklar
        Hashtable<String, FKey> Fkset = new Hashtable<String, FKey>(); //för att se så att inte samma nyckel skrivs två gånger
        for(int i=0; i<Attributen.size(); i++)
        {
        	DataCell dc= Attributen.get(i);
            if(dc.isFK())
            {
                FKeyVector fkv = dc.getFKVector();
                for(int k=0; k<fkv.size(); k++)
                    if(!Fkset.containsKey(fkv.get(k).FKname))
                        Fkset.put(fkv.get(k).FKname, fkv.get(k));
            }
        }

        Enumeration<FKey> e = Fkset.elements();
        while(e.hasMoreElements())
        {
            sql += ",\n  constraint ";
            FKey fk= e.nextElement();
            sql += fk.FKname + " foreign key (";
            try
            {
                första = true;
                for(int i=0; i<fk.size(); i++)
                {
                    if(första) 
                    	första=false;
                    else 
                    	sql+=",";
                    // Columns are written in key sequence order 1..size, not in the order the
                    // cells are stored.
                    sql+=fk.getFKeySeqCell(i+1).FKattributeName;
                }//metvi
            }catch(Exception ex){}

            sql +=") references " + fk.PKtablel + referencedColumns(fk);
            // Only Cascade and SetNull give an ON DELETE clause. Any other rule leaves the clause
            // out.
            FKey.RuleType Rule = fk.getDelete_rule();
            if (Rule == FKey.RuleType.Cascade)
                 sql += " on delete CASCADE ";
            else if (Rule == FKey.RuleType.SetNull)
                 sql += " on delete SET NULL ";
        }
        sql += ")";
        myDatabase.doUpdate(sql);
        // created and pkChanged change only after doUpdate returns. If it throws, created stays
        // false and the create can be tried again.
        created = true;
        pkChanged = false;
    }

    /**
     * Bygger SQL-strängen som krävs för att definiera denna primärnyckel
     */
    private String getPKsql()
    {
        // The constraint name is left out when pkName is null, empty, equal to "PRIMARY" in any
        // case, or equal to one of the key's column names. Then only "primary key (...)" is
        // written. Example: pkName "pk_orders", seq 1 = id, seq 2 = line gives " constraint
        // pk_orders primary key (id,line)". The leading space is needed because registerPrimarkey
        // appends this straight after "add".
        String PKnamn = getPKname();
        String sql = "";
        boolean tom = false;
        if(PKnamn == null) tom=true;
        if(!tom) if(PKnamn.length() < 1) tom=true;
        if(!tom) if(PKnamn.equalsIgnoreCase("PRIMARY")) tom=true;

        String nyckeln = "";
        // Key columns are collected by sequence number from 1 upward and stop at the first missing
        // number. If only seq 1 and 3 are set, only the seq 1 column is written.
        int seq = 1;
        String PKattribut = getPKattribute(seq);

        boolean första = true;
        while(PKattribut != null)
        {
            if(!tom)
            {
                if (PKnamn.equalsIgnoreCase(PKattribut)) tom=true;
            }
            if(första)
            {
                nyckeln = PKattribut;
                första = false;
            }
            else
            	nyckeln += ("," + PKattribut);
            seq++;
            PKattribut = getPKattribute(seq);
        }
        if(seq > 1)
        {
            if(!tom)
            	sql += (" constraint " + PKnamn);
            sql += (" primary key (" + nyckeln + ")");
        }

        //ingen nyckeldel hittades
        if(första) return "";
        return sql;
        
    }

    /**
     * Registrerar denna primärnyckel i tabellen
     * @throws Exception
     */
    public void registerPrimarkey() throws Exception
    {
        String sql = "alter table " + tableName + " add ";
        myDatabase.doUpdate(sql +getPKsql());
        myDatabase.invalidateTableAttributes(tableName);
    }

    /**
     * Avregistrerar primärnyckeln i tabellen
     * @throws Exception
     */
    public void unregisterPrimaryKey() throws Exception
    {
        String sql = "alter table " + tableName + " drop primary key";
        myDatabase.doUpdate(sql);
        myDatabase.invalidateTableAttributes(tableName);
        // The flag is set only after the drop statement and the invalidation succeed.
        pkUnregistrered = true;
    }

    
    /**
     * Stryker en constraint från tabellen
     * @param id Namnet på den constraint som ska strykas
     * @throws Exception
     */
    public void dropConstraint(String id) throws Exception
    {
        String sql = "alter table " + tableName + " drop constraint " + id;
        myDatabase.doUpdate(sql);
        myDatabase.invalidateTableAttributes(tableName);
    }


    /**
     * Stryker tabellen från databasen
     * @throws Exception
     */
    public void dropTable() throws Exception
    {
        // A second call does nothing. If removeTable throws, dropped stays false.
        if(!dropped) myDatabase.removeTable(schemaName, tableName);
        dropped = true;
    }

    /**
     * Den refererade tabellens kolumner inom parentes, i nyckelns ordning
     */
    private static String referencedColumns(FKey fk)
    {
        // Example: a key whose seq 1 and 2 point at id and line gives " (id,line)". A key without
        // cells gives " ()".
        String kolumner = "";
        try
        {
            for(int i=0; i<fk.size(); i++)
                kolumner += (i > 0 ? "," : "") + fk.getFKeySeqCell(i+1).PKattributeName;
        }catch(Exception ex){}
        return " (" + kolumner + ")";
    }

    /**
     * Registrerar en FK i tabellen
     * @param fk Nyckeln som ska registreras
     * @throws Exception
     */
    public void registerFKeyToDatabase(FKey fk) throws Exception
    {
        String sql = "alter table " + tableName + " add constraint ";
        sql += fk.FKname + " foreign key (";
        try
        {
            boolean första=true;
            for(int i=0; i<fk.size(); i++)
            {
                if(första) 
                	första=false;
                else 
                	sql+=",";
                sql+=fk.getFKeySeqCell(i+1).FKattributeName;
            }
        }catch(Exception ex){}

        sql +=") references " + fk.PKtablel + referencedColumns(fk);
        FKey.RuleType Rule = fk.getDelete_rule();
        if (Rule == FKey.RuleType.Cascade)
             sql += " on delete CASCADE ";
        else if (Rule == FKey.RuleType.SetNull)
             sql += " on delete SET NULL ";
        myDatabase.doUpdate(sql);
        myDatabase.invalidateTableAttributes(tableName);
        // newKey is cleared only when the statement succeeded.
        fk.newKey = false;
    }

    

    /**
     * Skapar ett odefinierat tabellbeskrivningsobjekt utan attribut
     */
    private TableAttribute(String Schemanamn, String Tabellnamn, DatabaseConnection MinDatabas, boolean undefined)
    {
    	// Sätt namnet på tabellen + schemanamn
    	schemaName = Schemanamn;
        tableName = Tabellnamn;
        // Spara referens till databasobjektet
        myDatabase = MinDatabas;
        //Inga djup info heller...
        cacheGrade = cachegrad.UNKNOWN;
        created = false;
    }
    
    /**
     * Skapar ett tabellbeskrivningsobjekt och läser in
     * attributen för tabellen från databasens metadata
     */
    private TableAttribute(String Schemanamn, String Tabellnamn, DatabaseConnection MinDatabas) throws Exception
    {
    	// Sätt namnet på tabellen + schemanamn
    	schemaName = Schemanamn;
        tableName = Tabellnamn;
        //grundläggande info
        cacheGrade = cachegrad.SIMPLE;
        // Spara referens till databasobjektet
        myDatabase = MinDatabas;
        
        ResultSet attributData = MinDatabas.getAttributeInfo(Schemanamn, Tabellnamn);
        try {
        
        boolean oläst = true;
        // Skapa alla attribut
        while(attributData.next())
        {
            oläst = false;
            // Läs metainformation om attributet
            // Name of the column
            String KolumnNamn = attributData.getString("COLUMN_NAME");
            // Datatyp
            int KolumnTyp = attributData.getShort("DATA_TYPE");
            // Kolumnens bredd
            int Kolumnbredd = attributData.getInt("COLUMN_SIZE");
            // Tillåts null i kolumnen
            int NullTillåtet = attributData.getInt("NULLABLE");


            // Columns reported as Types.OTHER are remapped by width. For example, width 4000
            // becomes CLOB and width 8 becomes TIMESTAMP.
            if(KolumnTyp == Types.OTHER)
            {
                if(Kolumnbredd > 1000)
                {
                    KolumnTyp = Types.CLOB;
                }
                else
                {
                    KolumnTyp = Types.TIMESTAMP;
                }
            }
           
        	//flytta in attributet i en DataCell
            DataCell dc = new DataCell(Schemanamn, Tabellnamn, KolumnNamn, KolumnTyp, NullTillåtet);

            //ge den lite extrainformation
            //decimaler i decimaltyper
            if(KolumnTyp == Types.NUMERIC || KolumnTyp == Types.DECIMAL)
            	dc.setScale(attributData.getInt("DECIMAL_DIGITS"));
            //kolumnbredden
            dc.setColumnWidth(Kolumnbredd);

            // add() builds projectionSQL in the order the metadata lists the columns.
            add(dc);
        }
        // No metadata rows means the table does not exist, and that is an error. The finally block
        // closes the ResultSet on both paths.
        if(oläst)
            throw new Exception(Text.toText("TABELLEN") + " '" + Schemanamn + "' " + " '" + Tabellnamn + "' " +  Text.toText("SAKNAS_I_DB"));
        } finally {
        attributData.close();
        }
        //Tabellen finns i databasen
        created = true;
    }

    /**
     * Skapar en TableAttribute, med information om tabellen
     * @param schema
     * @param tabell
     * @param db
     * @return
     */
    protected static TableAttribute createSimpleTableAttribute(String schema, String tabell, DatabaseConnection db) throws Exception
    {
    	TableAttribute svaret = new TableAttribute(schema, tabell, db);
    	return svaret;
    }

    /**
     * Skapar en TableAttribute, med tabellens primärnyckel
     * @param schema
     * @param tabell
     * @param db
     * @return
     * @throws Exception
     */
    protected static TableAttribute createPKTableAttribute(String schema, String tabell, DatabaseConnection db) throws Exception
    {
        // The factories build at SIMPLE and then load up to the grade their name asks for. The
        // out-key variant also loads the primary key and incoming keys.
        TableAttribute svaret = new TableAttribute(schema, tabell, db);
        svaret.setPrimaryKey();
        return svaret;
    }

    /**
     * En TableAttribut med yttre nycklar
     * @param schema
     * @param tabell
     * @param db
     * @return
     * @throws Exception
     */
    protected static TableAttribute createFKTableAttribute(String schema, String tabell, DatabaseConnection db) throws Exception
    {
        TableAttribute svaret = new TableAttribute(schema, tabell, db);
        svaret.setInKeyInf();
        return svaret;
    }

    /**
     * Skapar en TableAttribute med både främmande nycklar och outkeys
     * @param schema
     * @param tabell
     * @param db
     * @return
     * @throws Exception
     */
    protected static TableAttribute createFKoutTableAttribute(String schema, String tabell, DatabaseConnection db) throws Exception
    {
        TableAttribute svaret = new TableAttribute(schema, tabell, db);
        svaret.setOutKeyInf();
        return svaret;
    }
    
  
	/**
	 * Creates a Blank TableAttribute with no attributes, should be used when creating new tabeles
	 * @param schema
	 * @param tabell
	 * @param db
	 * @return the fresh TableAttribute
	 * @throws Exception
	 */
	public static TableAttribute createUndefinedTableAttribute(String schema, String tabell, DatabaseConnection db) throws Exception
	{
		// The result is at grade UNKNOWN. Key methods throw until something sets a grade, for
		// example setSimple.
		TableAttribute svaret = new TableAttribute(schema, tabell, db, true);
        return svaret;
	}
}
