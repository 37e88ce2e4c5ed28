package ixdevo.components.tableData;

import ixdevo.database.DatabaseConnection;
import ixdevo.util.ShowListVector;

import java.util.Vector;

/**
 * En komponent för val av true eller false samt kontroll av vad som väljs
 */


public class BooleanValuePanel extends VectorValuePanel {

	/**
	 * Kept so setTrue and setFalse can select the very row objects that were added to Comboval.
	 */
	Vector sant;	//Raden för true
	Vector falskt;   	//Raden för false

	
	/**
	 * Skapare med parametrar
	 */
	public BooleanValuePanel(String Labelnyckel, boolean Compulsory, boolean update, boolean multiInsert, DatabaseConnection MinDatabas, String ägarnamn) {

		super(Labelnyckel, null, null, Compulsory, update, multiInsert, MinDatabas, ägarnamn);
		
		// Row "0" is false and row "1" is true. getVärde treats any value other than 0 as true.
		Vector raden = new ShowListVector();
		raden.add("0");
		raden.add("false");
		Comboval.addItem(raden);
		falskt = raden;

		raden = new ShowListVector();
		raden.add("1");
		raden.add("true");
		Comboval.addItem(raden);
		sant = raden;

	} //Konstruktor
	
	
	
	/**
	 * Returnerar det värde som är markerat
	 */
	public boolean getVärde() throws Exception {

		if (getInt() == 0) return false;
		else return true;
		
	} //getVärde



	/**
	 * Markerar valet av true
	 */
	public void setTrue() {

		Comboval.setSelectedItem(sant);

	} //setTrue



	/**
	 * Markerar valet av false
	 */
	public void setFalse() {

		Comboval.setSelectedItem(falskt);

	} //setFalse

} //Class
