package ixdevo.components;

/**
 * 
 * En klass som ändrar eller raderar poster via databasen ska
 * implementera detta interface.
 */
public interface UpdateInsertDeleteInterface 
{
	public void update();
	
	public void insert();
	
	public void remove();
}
