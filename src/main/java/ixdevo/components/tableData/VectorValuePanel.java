package ixdevo.components.tableData;

import ixdevo.components.DButton;
import ixdevo.components.Message;
import ixdevo.database.DatabaseConnection;
import ixdevo.texts.Text;
import ixdevo.util.EmptyValueException;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * En komponent för val av en rad i en combobox, där radens element 0 är id och
 * resten visas. Med en valdialog kan nya värden skapas eller det valda ändras.
 */


public class VectorValuePanel extends AbstractValuePanel {

	//Komponenterna
	protected JComboBox Comboval = new JComboBox();	//Raderna att välja bland
	JButton nyKnapp;					//Skapar ett nytt värde
	JButton ändraKnapp;					//Ändrar det valda värdet

	//Parametrar som välkommer in
	ValDialogInterface valdialogen;		//Skapar och ändrar värden, eller null
	DatabaseConnection MinDatabas;


	
	/**
	 * Skapare med parametrar
	 */	
	public VectorValuePanel(String Labelnyckel, String Extratext, ValDialogInterface valdialogen, boolean Compulsory, boolean update, boolean multiInsert, DatabaseConnection MinDatabas, String ägarnamn) {

		super(Labelnyckel, Extratext, Compulsory, update, multiInsert, ägarnamn);
		this.valdialogen = valdialogen;
		this.MinDatabas = MinDatabas;

		skapaDialogen();
		
	} //Konstruktor



	/**
	 * Skapar dialogen för comboboxen
	 */
	protected void skapaVärdeDialog() {

		Comboval.setPreferredSize(VärdeDimension);	//Sätter bredden
		if (Compulsory) Comboval.setBorder(BorderFactory.createEtchedBorder(Color.blue, Color.gray));
		add(Comboval);
		
	} //skapaVärdeDialog



	/**
	 * Skapar knapparna för nytt och ändra om det finns en valdialog
	 */
	protected void skapaKontrollDialog() {

		if (valdialogen != null) {
		
			nyKnapp = new DButton("NY");
			nyKnapp.setPreferredSize(NyDimension);
			nyKnapp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ny();
				} //actionPerformed
			} //ActionListener
			);
			add(nyKnapp);

			ändraKnapp = new DButton("ÄNDRA");
			ändraKnapp.setPreferredSize(OpenDimension);
			ändraKnapp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ändra();
				} //actionPerformed
			} //ActionListener
			);
			add(ändraKnapp);
		}
		else {
			JLabel DummyLabel = new JLabel("   ");
			DummyLabel.setPreferredSize(OpenDimension);
			add(DummyLabel);
		}
		
	} //skapaKontrollDialog



	/**
	 * Skapar ett nytt värde med valdialogen och väljer det
	 */
	private void ny() {

		try {
			Vector raden = valdialogen.ny(MinDatabas, ägarnamn);
			Comboval.addItem(raden);
			Comboval.setSelectedItem(raden);
		} //Försök
		catch (Exception e) { Message.visaError(this, e.getMessage()); }

	} //ny



	/**
	 * Ändrar det valda värdet med valdialogen
	 */
	private void ändra() {

		try {
			int index = Comboval.getSelectedIndex();
			Vector raden = valdialogen.ändra(getInt(), MinDatabas, ägarnamn);
			Comboval.removeItemAt(index);
			Comboval.insertItemAt(raden, index);
			Comboval.setSelectedIndex(index);
		} //Försök
		catch (Exception e) { Message.visaError(this, e.getMessage()); }

	} //ändra



	/**
	 * Rensar valet
	 */
	public void rensa() {

		if (!ErComboval.isSelected()) {
			Comboval.setSelectedIndex(-1);
			Comboval.setEnabled(true);
		} //Om
	
	} //Rensa


	/**
	 * Rapporterar ifall inget är valt
	 */
	public boolean isNull() { return Comboval.getSelectedItem() == null; }


	
	/**
	 * Returnerar id, element 0, för den valda raden
	 */
	public String getString() throws EmptyValueException {

		Vector raden = (Vector) Comboval.getSelectedItem();
		if (raden == null) { 
			if (Compulsory) throw new EmptyValueException(ValLabel.getText() + " " + Text.toText("MåsteHaVärde"));
			else throw new EmptyValueException();
		} //Om - inget valt
		return raden.get(0).toString();
		
	} //getString


  public void requestFocus() { Comboval.requestFocus(); }


} //Class VectorValuePanel
