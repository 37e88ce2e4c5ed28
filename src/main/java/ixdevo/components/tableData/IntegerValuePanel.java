package ixdevo.components.tableData;

import ixdevo.components.DButton;
import ixdevo.components.Message;
import ixdevo.texts.Text;
import ixdevo.util.EmptyValueException;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * En komponent för val av ett nummer samt kontroll av vad som väljs eller om kan fås avnändas för att skapa ett nytt nummer
 */


public class IntegerValuePanel extends AbstractValuePanel {

	//Komponenterna
	JTextField texten = new JTextField();	//Om inmatning av text
	JButton nullKnapp;					//Knappen för bli kopplad till null
	
	//Status
	protected boolean NullText = false;	//Om är i null-ingen text-läget


	
	/**
	 * Skapare med parametrar
	 */	
	public IntegerValuePanel(String Labelnyckel, boolean Compulsory, boolean update, boolean multiInsert, String ägarnamn) {
		this(Labelnyckel, null, Compulsory, update, multiInsert, ägarnamn);
	} //Konstruktor


	/**
	 * Skapare med parametrar
	 */	
	public IntegerValuePanel(String Labelnyckel, String Extratext, boolean Compulsory, boolean update, boolean multiInsert, String ägarnamn) {

		super(Labelnyckel, Extratext, Compulsory, update, multiInsert, ägarnamn);

		// Called here, not from the super constructor, because field initializers such as texten
		// only run after super returns.
		skapaDialogen();
		
	} //Konstruktor



	/**
	 * Skapar dialogen för textfältet med kontrollen
	 */
	protected void skapaVärdeDialog() {

		texten.setPreferredSize(textfältDimension);	//Sätter bredden
		if (Compulsory) texten.setBorder(BorderFactory.createEtchedBorder(Color.blue, Color.gray));
		add(texten);
		texten.addMouseListener(new InmatningsLyssnare());
		
	} //skapaVärdeDialog



	/**
	 * Skapar dialogen för knappet används eller inte
	 */
	protected void skapaKontrollDialog() {

		if (update) {
		
			//Skapar knappet och sätter bredden samt gör det valbart
			nullKnapp = new DButton("NULL");
			nullKnapp.setPreferredSize(OpenDimension);
			nullKnapp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					toggleNullField();
				} //actionPerformed
			} //ActionListener
			);
			// A compulsory field must never reach the null state, so its NULL button stays
			// disabled.
			if (Compulsory) nullKnapp.setEnabled(false);
			
			add(nullKnapp);
		}
		else {
			// Takes the same width as the NULL button so panels with and without one line up.
			JLabel DummyLabel = new JLabel("   ");
			DummyLabel.setPreferredSize(OpenDimension);
			add(DummyLabel);
		}
		
	} //skapaKontrollDialog



	/**
	 * Rensar inmatningarna eller samt sätter dessa oblockerade 
	 */
	public void rensa() {

		// Skipped while ErComboval is selected, so a value fixed by setOneValue survives clearing.
		if (!ErComboval.isSelected()) {
			texten.setText("");
			texten.setEnabled(true);
			texten.setBackground(Color.white);
		} //Om
	
	} //Rensa


	/**
	 * Sätter vad som gäller och avståndstager man att ändra den
	 */
	public void setOneValue(int värde) {
		texten.setText(värde + "");
		texten.setEditable(false);
		NullText = false;
		// nullKnapp exists only when update is true.
		if (update) nullKnapp.setEnabled(false);
		ErComboval.setSelected(true);
		ErComboval.setEnabled(false);
		
	} //setOneValue


	/**
	 * Sätter ett värde
	 */
	public void setValue(int värde) {

		texten.setText("" + värde);
	
	} //setValue



	/**
	 * Rapporterar ifall är i null-no-value status
	 */
	public boolean isNull() { return NullText; }


	
	/**
	 * Kontrollerar valdatan 
	 */
	public String getString() throws EmptyValueException {

		// The null state returns null here, while getInt throws for it.
		if (NullText) return null;
		String id = texten.getText();
		if (id.length() < 1) { 
			if (Compulsory) throw new EmptyValueException(ValLabel.getText() + " " + Text.toText("MåsteHaVärde"));
			else throw new EmptyValueException();
		} //Om - tomt fält
		return id;
		
	} //getString


	/**
	 * Trims before parsing, unlike getString, so " 42 " gives 42. Text that is not an integer is
	 * reported as an EmptyValueException with the MUST_BE_INTEGER text.
	 */
	public int getInt() throws EmptyValueException {
		
		if (NullText) throw new EmptyValueException();
		String id = texten.getText().trim();
		if (id.length() < 1) { 
			if (Compulsory) throw new EmptyValueException(ValLabel.getText() + " " + Text.toText("MåsteHaVärde"));
			else throw new EmptyValueException();
		} //Om - tomt fält
	  else try { return  Integer.parseInt(id); }
	  catch (NumberFormatException e) { throw new EmptyValueException(ValLabel.getText() + " " + Text.toText("MUST_BE_INTEGER")); }

	} //getInt



	/**
	 * Bytar status av null-field
	 */
	public void toggleNullField() {
		
		// A disabled field with a black background marks the null state. The typed text is kept
		// and reappears when toggled back.
		if (NullText) {
			texten.setEnabled(true);
			texten.setBackground(Color.white);
			NullText = false;
		} //Om
		else {
			texten.setEnabled(false);
			texten.setBackground(Color.black);
			NullText = true;
		} //annars
		
	} //toggleNullField



	public void markAuto() {
		
		texten.setBorder(BorderFactory.createEtchedBorder(Color.green, Color.gray));

	} //markAuto

	
  public void requestFocus() { texten.requestFocus(); }



	private void testaOmInteger() {
		
	  try {
	      if (texten.getText().trim().length() > 0) Integer.parseInt(texten.getText());
		    texten.setForeground(Color.black);
	  } //Försök
	  catch (Exception e) { 
	  	texten.setForeground(Color.red);
	  	Message.visaError(this, Labelnyckel, Text.toText("MUST_BE_INTEGER"));
	  	texten.requestFocus();
	  } //catch
		
	} //testaOmInteger




	/**
	 * Kontrollerar inmatningen när musen lämnar fältet
	 */
	class InmatningsLyssnare extends MouseAdapter {
	
		/**
		 * The check runs when the mouse leaves the field, not when typing or losing focus.
		 */
		public void mouseExited(MouseEvent e) {
			testaOmInteger();
		} //MouseExited
		
	} //Class InmatningsLyssnare


} //Class IntegerValuePanel
