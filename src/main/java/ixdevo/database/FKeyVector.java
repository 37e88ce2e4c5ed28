/*
 * Keeps an ordered list of FKey objects, looked up by index or by name, where the first name match
 * wins. Adding a key whose name is already present merges its first cell into that key instead of
 * storing a second entry.
 */
package ixdevo.database;

import ixdevo.texts.Text;
import ixdevo.util.NotExistException;

import java.util.Vector;

public class FKeyVector
{
	private Vector<FKey> FKvektor = new Vector<FKey>();

	public FKeyVector()
	{

	}

	public FKeyVector(FKeyVector old)
	{
		for (FKey fk : old.FKvektor)
			this.FKvektor.add( new FKey(fk) );
	}

	public Vector<FKey> getVektorn()
	{
		return FKvektor;
	}

	public FKey add(FKey fk_in)
	{
		// Any exception in this block, not only a failed name lookup, makes fk_in be appended as a
		// new entry.
		try
		{
			FKey fk = get(fk_in.FKname);
			fk.addFKeyCell(fk_in.getFKeyCell(0));
			return fk;

		}
		catch (Exception ex)
		{
			FKvektor.add(fk_in);
			return fk_in;
		}
	}

	public void remove(FKey fk) { FKvektor.remove(fk); }

	public FKey get(int i) { return FKvektor.get(i); }

	public int size()
	{
		return FKvektor.size();
	}

	public FKey get(String name) throws NotExistException
	{
		for (int i=0; i<FKvektor.size(); i++)
		{
			FKey fk = FKvektor.get(i);
			if (fk.FKname.equals(name))
				return fk;
		}
		throw new NotExistException(name + " " + Text.toText("FANNS_EJ"));

	}

	protected void print()
	{
		for (int i=0; i< size(); i++)
			get(i).print() ;
	}

}
