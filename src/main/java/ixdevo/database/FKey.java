/*
 * Holds one foreign key: the schema and table that refer and the schema and table referred to,
 * delete and update rules as RuleType, and an ordered list of FKeyCell entries added through
 * addFKeyCell. The static getForeignKeyRuleType turns JDBC DatabaseMetaData rule codes into
 * RuleType, and getForeignKeyRuleName turns a RuleType into display text. The copy constructor
 * builds a key that shares no cell objects with the one it copies. The newKey and dropped flags
 * are plain public fields that this class never sets after construction.
 */
package ixdevo.database;

import ixdevo.texts.Text;

import java.sql.DatabaseMetaData;
import java.util.Vector;

public class FKey
{
	public String PKtablel;
	public String FKtablel;
	public String PKschema;
	public String FKschema;

	public RuleType delete_rule;

	public RuleType update_rule;

	private Vector<FKeyCell> Attributes = new Vector<FKeyCell>();

	public String FKname = null;

	public boolean newKey = false;

	public boolean dropped = false;


	public enum RuleType
	{
		NoAction,
		Cascade,
		SetNull,
		InitiallyDeferred,
		InitiallyImmediate,
		NotDeferrable,
		SetDefault

	}

	/**
	 * Leaves delete_rule and update_rule null, and passing a null rule to getForeignKeyRuleName
	 * throws NullPointerException from the enum switch.
	 */
	public FKey(String FKnamn, String FKschema, String FKtabell, String PKschema, String PKtabell)
	{
		FKname = FKnamn;
		this.FKschema = FKschema;
		this.FKtablel = FKtabell;
		this.PKschema = PKschema;
		this.PKtablel = PKtabell;

	}

	public FKey(String FKnamn, String FKschema, String FKtabell, String PKschema, String PKtabell, int delete_rule, int update_rule) {
		FKname = FKnamn;
		this.FKschema = FKschema;
		this.FKtablel = FKtabell;
		this.PKschema = PKschema;
		this.PKtablel = PKtabell;
		this.delete_rule = getForeignKeyRuleType(delete_rule);
		this.update_rule = getForeignKeyRuleType(update_rule);
	}

	/**
	 * Only the delete rule is given here, and the update rule defaults to NoAction.
	 */
	public FKey(String FKnamn, String FKschema, String FKtabell, String PKschema, String PKtabell, RuleType delete_rule) {
		FKname = FKnamn;
		this.FKschema = FKschema;
		this.FKtablel = FKtabell;
		this.PKschema = PKschema;
		this.PKtablel = PKtabell;
		this.delete_rule = delete_rule;
		this.update_rule = RuleType.NoAction;
	}

	/**
	 * Each FKeyCell goes through its own copy constructor, so the two keys never share cell
	 * objects. The dropped flag is not copied and stays false in the copy.
	 */
	public FKey(FKey denGamla)
	{
		FKname = (denGamla.FKname == null ? null : new String(denGamla.FKname));
		FKschema = (denGamla.FKschema == null ? null : new String(denGamla.FKschema));
		FKtablel = (denGamla.FKtablel == null ? null : new String(denGamla.FKtablel));
		PKschema = (denGamla.PKschema == null ? null : new String(denGamla.PKschema));
		PKtablel = (denGamla.PKtablel == null ? null : new String(denGamla.PKtablel));

		delete_rule = denGamla.delete_rule;
		update_rule = denGamla.update_rule;

		for (FKeyCell fkc : denGamla.Attributes)
		{
			Attributes.add(new FKeyCell(fkc));
		}
		newKey = denGamla.newKey;
	}




	public void addFKeyCell(FKeyCell fkc)
	{
		Attributes.add(fkc);
	}

	public FKeyCell getFKeyCell(int i)
	{
		return Attributes.get(i);
	}

	/**
	 * Walks the cells in insertion order and returns the first whose FKseq equals seq, so a later
	 * cell with a duplicate sequence number is never returned. When nothing matches it throws a
	 * plain Exception whose message starts with the key name.
	 */
	public FKeyCell getFKeySeqCell(int seq) throws Exception
	{
		for (int k=0; k<Attributes.size(); k++)
		{
			FKeyCell fkc = Attributes.get(k);
			if (fkc.FKseq == seq)
				return fkc;
		}
		throw new Exception(FKname + ": " + Text.toText("INTERNAL_ERR") + ": " + Text.toText("WRONG_SEQ_NUMBER"));
	}

	public int size()
	{
		return Attributes.size();
	}

	public RuleType getDelete_rule()
	{
		return delete_rule;
	}

	@Override
	public String toString()
	{
		return FKname + " " + Text.toText("TILL_TABELL") + " " + PKtablel;
	}



	/**
	 * Restrict, NoAction, NotDeferrable and any unknown code all become NoAction, so this mapping
	 * never yields RuleType.NotDeferrable. For example, importedKeyRestrict gives NoAction, which
	 * getForeignKeyRuleName shows as "No Action".
	 */
	public static RuleType getForeignKeyRuleType(int typ) {
		switch (typ) {
			case DatabaseMetaData.importedKeyCascade:
				return RuleType.Cascade;
			case DatabaseMetaData.importedKeyRestrict:
				return RuleType.NoAction;
			case DatabaseMetaData.importedKeySetNull:
				return RuleType.SetNull;
			case DatabaseMetaData.importedKeyNoAction:
				return RuleType.NoAction;
			case DatabaseMetaData.importedKeySetDefault:
				return RuleType.SetDefault;
			case DatabaseMetaData.importedKeyInitiallyDeferred:
				return RuleType.InitiallyDeferred;
			case DatabaseMetaData.importedKeyInitiallyImmediate:
				return RuleType.InitiallyImmediate;
			case DatabaseMetaData.importedKeyNotDeferrable:
				return RuleType.NoAction;
			default:
				return RuleType.NoAction;
		}
	}

	/**
	 * NotDeferrable has no case of its own and falls to the default text "Unknown Key Rule".
	 */
	static public String getForeignKeyRuleName(RuleType typ) {
		switch (typ) {
			case Cascade:
				return "Cascade";
			case SetDefault:
				return "Set Default";
			case NoAction:
				return "No Action";
			case InitiallyDeferred:
				return "InitiallyDeferred";
			case InitiallyImmediate:
				return "InitiallyImmediate";
			case SetNull:
				return "Set Null";
			default:
				return "Unknown Key Rule";
		}
	}

	public RuleType getUpdate_rule() {
		return update_rule;
	}

	/**
	 * Writes a header line to standard output, then each cell through FKeyCell.print, each
	 * preceded by a single space.
	 */
	protected void print()
	{
		System.out.println("    FKey: FKnamn = '" + FKname + "' " +
		                   "FKtabell = '" + FKtablel + "' " +
		                   "PKtabell = '" + PKtablel + "' ");
		for (int i =0; i<Attributes.size(); i++)
		{
			System.out.print(" ");
			Attributes.get(i).print();

		}
	}

}
