/*
 * Holds one column of a foreign key: the referencing and referenced attribute names, a sequence
 * number and a value, plus a copy constructor that duplicates these fields.
 */
package ixdevo.database;

public class FKeyCell
{
	public String PKattributeName;
	public String FKattributeName;
	public Object value;
	public int FKseq = -1;

	public FKeyCell(String FKattributeName, String PKattributeName, int FKseq)
	{
		this.FKattributeName = FKattributeName;
		this.PKattributeName = PKattributeName;
		this.FKseq = FKseq;
	}

	public FKeyCell(FKeyCell denGamla)
	{
		FKattributeName = ((denGamla.FKattributeName == null) ? null : new String(denGamla.FKattributeName));
		PKattributeName = ((denGamla.PKattributeName == null) ? null : new String(denGamla.PKattributeName));
		// The copy stores value as its toString text, so a copied cell's value is a String or
		// null, whatever type the source held.
		value = ((denGamla.value == null) ? null : (new String (denGamla.value.toString())));
		FKseq = denGamla.FKseq;
	}

	protected void print()
	{
		System.out.println("FKeyCell(" + FKattributeName + ", " + PKattributeName + "): " + value);
	}
}
