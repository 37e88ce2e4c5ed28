package ixdevo.components.tableData;

import ixdevo.database.DatabaseConnection;

import java.util.Vector;

/**
 * Interfejsen som skall implementeras av en valdialog
 */


public interface ValDialogInterface {


	/**
	 * Skapar ett nytt värde och returnerar det.
	 */	
	Vector ny(DatabaseConnection MinDatabas, String ägarnamn) throws Exception;


	/**
	 * Ändrar värdet med givet Id och returnerar det.
	 */	
	Vector ändra(int Id, DatabaseConnection MinDatabas, String ägarnamn) throws Exception;

} //Interface ValDialogInterface
