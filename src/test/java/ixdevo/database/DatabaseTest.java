/*
 * Integration tests of DatabaseConnection and its proxies against a MariaDB or MySQL server
 * reached through MariaDb.connect. init creates the schema once (land, stad, landsdel with a
 * two-column key, person, bok with a composite key referring to person, and a view), and all tests
 * share the connection db and the rows they leave behind. Each test uses its own land codes and
 * person numbers, and D4 and D8 delete their person rows at the end. Some tests open a second
 * connection so table metadata is read fresh, and D10 works in its own database. Statement counts
 * from the MySQL driver are compared before and after a call to check that it leaves no statement
 * open.
 */
package ixdevo.database;

import static ixdevo.Gui.*;
import static org.junit.Assert.*;

import ixdevo.components.ChampCountingTable;
import ixdevo.components.ProgressDialog;
import ixdevo.components.databaseGUI.ChampDbDialog;
import ixdevo.texts.Text;
import ixdevo.util.AlreadyExistException;
import ixdevo.util.CancelException;
import ixdevo.util.NotExistException;
import ixdevo.util.ObserverMessage;
import ixdevo.util.StringStringRecord;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JPasswordField;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseTest
{
    /**
     * Shared connection, opened once in init and used by every test.
     */
    static DatabaseConnection db;

    @BeforeClass
    public static void init() throws Exception
    {
        Text.initiateTextParameters(Text.Languages.svenska);
        db = MariaDb.connect();
        // Order matters: land and person are created before the tables whose foreign keys refer to
        // them, and stad before the view over it.
        for (String sql : new String[] {
                "create table land (kod varchar(5) primary key, namn varchar(40))",
                "create table stad (namn varchar(20) primary key, land varchar(5), foreign key (land) references land(kod))",
                "create table landsdel (land varchar(5), namn varchar(20), primary key (land, namn), foreign key (land) references land(kod))",
                "create table person (nr int primary key, namn varchar(40), anteckning text)",
                "create table bok (nr int, person int, titel varchar(40), primary key (nr, person), foreign key (person) references person(nr))",
                "create view svenska_städer as select namn from stad where land = 'SE'"})
            db.doUpdate(sql);
    }

    /**
     * Returns the first column of the first row, or null when the query gives no row, and closes
     * the result set either way.
     */
    static String string(String sql) throws Exception
    {
        ResultSet rs = db.doQuery(sql);
        String s = rs.next() ? rs.getString(1) : null;
        DatabaseConnection.closeResultSet(rs);
        return s;
    }

    /**
     * Starts a thread that types the password into the login dialog and presses OK.
     */
    static Thread login(String password)
    {
        return answer(Text.toText("OK"), d -> find(d, JPasswordField.class).get(0).setText(password));
    }

    // D1
    @Test
    public void dialogLogsInAndRefusesAWrongPassword() throws Exception
    {
        // open runs in the background; a wrong password produces an error dialog whose text is
        // captured and closed, then the right password is given.
        java.util.concurrent.CompletableFuture<DatabaseConnection> öppnad = later(() -> ChampDbDialog.open("Prog"));
        login("fel").join();
        String[] shown = {""};
        answer(Text.toText("STÄNG"), d -> shown[0] = find(d, JTextPane.class).get(0).getText()).join();
        sleep(300);
        login(MariaDb.PASSWORD).join();
        DatabaseConnection opened = get(öppnad);
        assertTrue(shown[0], shown[0].contains(Text.toText("LOGIN_FEL")));
        assertTrue(opened instanceof MySQLConnection);
        assertTrue(opened.existsTable("land"));
        // AVBRYT is queued before the second open, so cancelling the login must make open throw
        // CancelException.
        answer(Text.toText("AVBRYT"));
        try { call(() -> ChampDbDialog.open("Prog")); fail(); } catch (CancelException e) { }
    }

    // D2
    @Test
    public void describesTheDatabase() throws Exception
    {
        Vector<StringStringRecord> info = db.databasinfo();
        // The first record's second string names the server product.
        assertTrue(info.get(0).string2.contains("MariaDB") || info.get(0).string2.contains("MySQL"));
        run(() -> ChampCountingTable.show("Prog", "Info", info));
        Window w = waitFor(ixdevo.components.ChampFrame.class, Text.toText("STÄNG"));
        edt(() -> w.dispose());
        assertTrue(db.getTableNames().containsAll(java.util.Arrays.asList("land", "stad", "person", "bok")));
        assertTrue(db.getViewNames().contains("svenska_städer"));
        assertTrue(db.existsTable("bok"));
        assertFalse(db.existsTable("saknas"));
        // landsdel's key has two columns, so the primary-key result has two rows.
        ResultSet pk = db.getPK(null, "landsdel");
        int delar = 0;
        while (pk.next()) delar++;
        assertEquals(2, delar);
        // bok's first foreign-key row points to person.
        ResultSet fk = db.getFK(null, "bok");
        assertTrue(fk.next());
        assertEquals("person", fk.getString("PKTABLE_NAME"));
        assertTrue(db.FKisAvailable());
    }

    // D3
    @Test
    public void metadataIsCachedAndReportedWithProgress() throws Exception
    {
        // bok has the composite key nr, person and an FK to person; person lists bok as an
        // outgoing key and has 3 columns.
        TableAttribute bok = db.getFkOutTableAttributes(null, "bok");
        assertTrue(bok.isInPrimaryKey("nr") && bok.isInPrimaryKey("person"));
        assertEquals("person", bok.getFKVector().get(0).PKtablel);
        assertEquals("bok", db.getFkOutTableAttributes(null, "person").getOutKeyVector().get(0).FKtablel);
        assertEquals(3, db.getSimpleTableAttributes(null, "person").size());
        assertTrue(db.getPkTableAttributes(null, "land").isInPrimaryKey("kod"));

        // A fresh connection is observed while setTableMetadata runs: the progress dialog ends
        // showing translated GETTING_FKEY, and the HEADER messages carry untranslated keys
        // including GETTING_TABELLER and GETTING_ATTRIBUT.
        DatabaseConnection ny = MariaDb.connect();
        Vector<Object> meddelanden = new Vector<Object>();
        ny.addObserver((o, m) -> meddelanden.add(m));
        ProgressDialog pd = ProgressDialog.createProgressBarDialog(null, "Metadata", ny);
        ny.setTableMetadata();
        String rubrik = find(pd, javax.swing.JTextField.class).get(0).getText();
        pd.dispose();
        assertEquals(Text.toText("GETTING_FKEY"), rubrik);
        Vector<String> rubriker = new Vector<String>();
        for (Object m : meddelanden)
            if (((ObserverMessage) m).getType() == ObserverMessage.Typer.HEADER) rubriker.add(((ObserverMessage) m).getText());
        assertTrue(rubriker.toString(), rubriker.contains("GETTING_TABELLER") && rubriker.contains("GETTING_ATTRIBUT"));
        // The bok-to-person key has one column pair and the same name seen from either table.
        FKey fk = ny.getFkOutTableAttributes(null, "bok").getFKVector().get(0);
        assertEquals(1, fk.size());
        assertEquals(fk.FKname, ny.getFkOutTableAttributes(null, "person").getOutKeyVector().get(0).FKname);
        ny.stäng();
    }

    // D4
    @Test
    public void valuesAndStatements() throws Exception
    {
        // Text with a newline must come back unchanged through both getClob and getLongText.
        db.doUpdate("insert into person values (10, 'Anna', 'rad1\nrad2')");
        db.doUpdate("insert into person values (11, 'Bo', null)");
        assertEquals("Anna", db.getString("person", "namn", "nr", 10));
        assertEquals(11, db.getInt("person", "nr", "namn", "Bo"));
        assertEquals("rad1\nrad2", db.getClob("person", "anteckning", "nr", "10"));
        assertEquals("rad1\nrad2", db.getLongText("person", "anteckning", "nr", "10"));
        // The next number is the highest nr plus one: 11 gives 12.
        assertEquals(12, db.getNextNr("person", "nr"));
        assertTrue(db.existsQuery("select * from person where nr = 11"));
        assertFalse(db.existsQuery("select * from person where nr = 99"));
        // existsQuery must leave the driver's active statement count unchanged.
        int öppna = db.connection.unwrap(com.mysql.cj.jdbc.JdbcConnection.class).getActiveStatementCount();
        db.existsQuery("select * from person where nr = 11");
        assertEquals(öppna, db.connection.unwrap(com.mysql.cj.jdbc.JdbcConnection.class).getActiveStatementCount());
        // A name with a single quote must be written and found again.
        db.uppdaterDB("person", "nr", 11, "namn", "O'Hara");
        assertEquals(11, db.getInt("person", "nr", "namn", "O'Hara"));
        // checkValue must accept this timestamp string for a TIMESTAMP column without throwing.
        new DataCell(null, "person", "född", Types.TIMESTAMP).checkValue("2024-05-01 10:30:00");
        try { db.getString("person", "namn", "nr", 99); fail(); } catch (NotExistException e) { }
        // doUpdate returns the number of affected rows, here the two inserted above.
        assertEquals(2, db.doUpdate("delete from person where nr in (10, 11)"));
    }

    // D5
    @Test
    public void transactionsCommitAndRollBack() throws Exception
    {
        // In manual mode the uncommitted flag is set after an insert, rollback removes the row,
        // and a second insert survives commit and the return to autocommit.
        db.setManualTransaction();
        db.doUpdate("insert into land values ('NO', 'Norge')");
        assertTrue(db.get_ocommitted());
        db.rollback();
        assertNull(string("select namn from land where kod = 'NO'"));
        db.doUpdate("insert into land values ('NO', 'Norge')");
        db.commit();
        db.endTransaction();
        db.setAutocommit();
        assertEquals("Norge", string("select namn from land where kod = 'NO'"));
    }

    // D6
    @Test
    public void recordReadInsertUpdateDelete() throws Exception
    {
        // Saving creates person 20; a second new proxy with the same nr must fail in skapaNytt
        // with AlreadyExistException.
        RecordProxy ny = new RecordProxy(null, "person", db, true);
        ny.getAttributen().setAttributeValue("nr", 20);
        ny.getAttributen().setAttributeValue("namn", "Cecilia");
        ny.spara();
        RecordProxy igen = new RecordProxy(null, "person", db, true);
        igen.getAttributen().setAttributeValue("nr", 20);
        try { igen.skapaNytt(); fail(); } catch (AlreadyExistException e) { }

        RecordProxy läst = db.createRecordProxy(null, "person");
        läst.getAttributen().setAttributeValue("nr", 20);
        läst.LäsInRecord();
        assertEquals("Cecilia", läst.getAttributen().getStringValue("namn"));
        // The first update sends unchanged values, the second the new name.
        läst.updateRecord();
        läst.getAttributen().setAttributeValue("namn", "Cissi");
        läst.updateRecord();
        assertEquals("Cissi", string("select namn from person where nr = 20"));
        läst.deleteRecord();
        // After delete, reading the same key must raise NotExistException.
        try { läst.LäsInRecord(); fail(); } catch (NotExistException e) { }
    }

    // D7
    @Test
    public void newKeyMovesTheReferringRows() throws Exception
    {
        // Changing land's key from SE to SV must also move the referring rows: Lund in stad and
        // both landsdel rows.
        db.doUpdate("insert into land values ('SE', 'Sverige')");
        db.doUpdate("insert into stad values ('Lund', 'SE')");
        db.doUpdate("insert into landsdel values ('SE', 'Norrland'), ('SE', 'Svealand')");
        RecordProxy gamla = db.createRecordProxy(null, "land");
        gamla.getAttributen().setAttributeValue("kod", "SE");
        gamla.LäsInRecord();
        RecordProxy nya = new RecordProxy(gamla);
        nya.getAttributen().setAttributeValue("kod", "SV");
        gamla.bytIdentitet(nya);
        assertNull(string("select namn from land where kod = 'SE'"));
        assertEquals("Sverige", string("select namn from land where kod = 'SV'"));
        assertEquals("SV", string("select land from stad where namn = 'Lund'"));
        assertEquals("2", string("select count(*) from landsdel where land = 'SV'"));

        db.doUpdate("insert into person values (30, 'Dan', null)");
        db.doUpdate("insert into bok values (1, 30, 'Boken')");
        // A new connection with freshly read metadata knows bok's key to person, so renumbering
        // Dan from 30 to 31 moves his book.
        DatabaseConnection ny = MariaDb.connect();
        ny.setTableMetadata();
        RecordProxy dan = ny.createRecordProxy(null, "person");
        dan.getAttributen().setAttributeValue("nr", 30);
        dan.LäsInRecord();
        RecordProxy dan2 = new RecordProxy(dan);
        dan2.getAttributen().setAttributeValue("nr", 31);
        dan.bytIdentitet(dan2);
        assertEquals("31", string("select person from bok where titel = 'Boken'"));
        db.doUpdate("insert into person values (32, 'Eva', null)");
        RecordProxy eva = db.createRecordProxy(null, "person");
        eva.getAttributen().setAttributeValue("nr", 32);
        eva.LäsInRecord();
        RecordProxy eva2 = new RecordProxy(eva);
        eva2.getAttributen().setAttributeValue("nr", 33);
        // bytIdentitetSimple is run on db, and readAttributes on the old proxy must still return
        // true.
        eva.bytIdentitetSimple(eva2);
        assertTrue(eva.readAttributes());
        ny.stäng();
    }

    // D8
    @Test
    public void oneTableProxyFiltersAndSorts() throws Exception
    {
        db.doUpdate("insert into person values (40, 'Östen', null), (41, 'Ada', null), (42, 'Bert', null)");
        OneTableProxy p = db.createBaseTableProxy(null, "person");
        // The filter >40<43 keeps nr 41 and 42, and sorting by namn gives Ada, Bert; Östen (40) is
        // excluded.
        p.getAttributes().setFilter("nr", ">40<43");
        p.getAttributes().toggleSortAttribute("namn");
        p.setFilter(true);
        p.läs();
        Vector<Object> namn = new Vector<Object>();
        while (p.hasNextRow()) namn.add(p.getNextRow().get(1));
        assertEquals("[Ada, Bert]", namn.toString());
        // Turning the filter off and on and rereading must still give rows.
        p.setFilter(false);
        p.setFilter(true);
        p.reRead();
        assertTrue(p.hasNextRow());

        // Sort and filter set on one simple reading proxy for d8 must not show up on a second
        // proxy for the same table.
        db.doUpdate("create table d8 (nr int primary key, namn varchar(10))");
        OneTableProxy första = db.createBaseTableSimpleReadingProxy(null, "d8");
        första.getAttributes().toggleSortAttribute("namn");
        första.getAttributes().setFilter("nr", "=1");
        OneTableProxy andra = db.createBaseTableSimpleReadingProxy(null, "d8");
        assertFalse(andra.getAttributes().hasGivenOrder());
        assertEquals("", andra.getAttributes().get("nr").getFilter());
        OneTableProxy utan = db.createBaseTableSimpleReadingProxy(null, "person");
        // With the nr attribute removed, column 0 of a row is namn.
        utan.getAttributes().remove(utan.getAttributes().get("nr"));
        utan.getAttributes().setFilter("namn", "=Ada");
        utan.setFilter(true);
        utan.läs();
        assertTrue(utan.hasNextRow());
        assertEquals("Ada", utan.getNextRow().get(0));
        // Removes this test's persons.
        db.doUpdate("delete from person where nr between 40 and 42");
    }

    // D9
    @Test
    public void otherRowSources() throws Exception
    {
        db.doUpdate("insert into land values ('DK', 'Danmark')");
        db.doUpdate("insert into stad values ('Köpenhamn', 'DK'), ('Aarhus', 'DK')");
        ViewProxy vy = db.createViewProxy(null, "stad");
        // The view proxy filter K% keeps only Köpenhamn of the stad rows, so exactly one row comes
        // back.
        vy.getAttributes().setFilter("namn", "K%");
        vy.setFilter(true);
        vy.reRead();
        assertTrue(vy.hasNextRow());
        assertEquals("Köpenhamn", vy.getNextRow().get(0));
        assertFalse(vy.hasNextRow());

        // With order by namn, Aarhus comes first.
        SelectProxy sel = db.createSelectProxy("select namn from stad where land = 'DK' order by namn");
        sel.reRead();
        assertTrue(sel.hasNextRow());
        assertEquals("Aarhus", sel.getNextRow().get(0));

        // The row is still available after reRead on a proxy built from an open ResultSet.
        ResultSetProxy rsp = db.createResultSetProxy(db.doQuery("select kod from land where kod = 'DK'"));
        assertTrue(rsp.hasNextRow());
        rsp.reRead();
        assertTrue(rsp.hasNextRow());
        assertEquals("DK", rsp.getNextRow().get(0));

        // The join over stad and land gives both DK cities, each with Danmark in column 1.
        MultiTableProxy join = db.createMultipleTableProxy(new String[] {"stad", "land"}, new String[] {"stad.namn", "land.namn"},
                                                           "stad.land = land.kod and land.kod = 'DK'");
        join.reRead();
        int rader = 0;
        while (join.hasNextRow()) { assertEquals("Danmark", join.getNextRow().get(1)); rader++; }
        assertEquals(2, rader);

        // The single joined row has Danmark as attribute 1, and reRead must leave no extra
        // statement open.
        MultiTableRecordProxy en = db.createMultipleTableRecordProxy(new String[] {"stad", "land"}, new String[] {"stad.namn", "land.namn"},
                                                                     "stad.land = land.kod and stad.namn = 'Aarhus'");
        assertEquals("Danmark", en.getAttributes().get(1).getValue().toString());
        int öppna = db.connection.unwrap(com.mysql.cj.jdbc.JdbcConnection.class).getActiveStatementCount();
        en.reRead();
        assertEquals(öppna, db.connection.unwrap(com.mysql.cj.jdbc.JdbcConnection.class).getActiveStatementCount());
    }

    // D10
    @Test
    public void schemaIsBuiltAndRemovedInKeyOrder() throws Exception
    {
        // Works in its own database champschema: forälder is created from a TableAttribute, barn
        // by SQL, and barn's key and its FK to forälder (column forälder to id, position 1) are
        // then registered through metadata.
        DatabaseConnection s = MariaDb.connect();
        s.doUpdate("create database champschema");
        s.setCatalog("champschema");
        TableAttribute förälder = TableAttribute.createUndefinedTableAttribute(null, "forälder", s);
        förälder.add(new DataCell(null, "forälder", "id", Types.INTEGER, false));
        förälder.setPK("PRIMARY", "id", 1);
        förälder.CreateTableInDatabase();
        s.doUpdate("create table barn (id int not null, forälder int)");
        TableAttribute barn = s.getFkTableAttributes(null, "barn");
        barn.setPK("PRIMARY", "id", 1);
        barn.registerPrimarkey();
        FKey fk = new FKey("barn_fk", null, "barn", null, "forälder");
        FKeyCell cell = new FKeyCell("forälder", "id", 1);
        fk.addFKeyCell(cell);
        s.getFkTableAttributes(null, "barn").registerFKeyToDatabase(fk);
        assertTrue(s.getPkTableAttributes(null, "barn").isInPrimaryKey("id"));
        assertEquals("forälder", s.getFkTableAttributes(null, "barn").getFKVector().get(0).PKtablel);
        s.doUpdate("insert into forälder values (1)");
        s.doUpdate("insert into barn values (1, 1)");

        // emptyTables must empty both tables although barn refers to forälder, which the FK only
        // allows if the child is emptied before its parent.
        s.emptyTables();
        assertFalse(s.existsQuery("select * from forälder"));
        s.getFkTableAttributes(null, "barn").dropConstraint("barn_fk");
        // After the constraint and key are dropped and the FK registered again, removeAllTables
        // must leave the database without tables.
        s.getPkTableAttributes(null, "barn").unregisterPrimaryKey();
        s.getFkTableAttributes(null, "barn").registerFKeyToDatabase(fk);
        s.removeAllTables();
        assertTrue(s.getTableNames().isEmpty());
        s.stäng();
    }
}
