package ixdevo.components.properties;

import ixdevo.components.CComboBox;
import ixdevo.components.CTextField;
import ixdevo.texts.TextRegister;
import ixdevo.util.systemConstants.SystemInteger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Tar hand om visandet av en systemInteger
 */

public class SystemIntegerPanel extends SystemConstantPanel {

	//Attribut
	SystemInteger Konstanten;	//Konstanten som visas
	
	//Delar och dialogen
	private JComboBox valet = null;		//Om valet ges
	private JTextField valfältet = new JTextField();	//Om måste skriva in ett belopp

	
	/**
	 * Skapare
	 */
	public SystemIntegerPanel(SystemInteger Konstanten, TextRegister Textregistreraren) {
 	
		this.Konstanten = Konstanten;  	    //Spara vad som visas
		int[] defaultvärdena = Konstanten.getDefaulValues();
		if (defaultvärdena == null) {	//Får ange ett valfritt värde

			valfältet = new CTextField(Textregistreraren);
			add(new Panelen(Konstanten,valfältet, Textregistreraren));
			valfältet.setText(Konstanten.getValue() + "");

		}
		else {	//Ska välja på värden	

			String[] MöjligaVärden = new String[defaultvärdena.length];
			for (int i = 0; i < defaultvärdena.length; i++)
				MöjligaVärden[i] = defaultvärdena[i] + "";
			
			valet = new CComboBox(MöjligaVärden, Textregistreraren);
			add(new Panelen(Konstanten,valet,Textregistreraren));
			valet.setSelectedItem(Konstanten.getValue() + "");
		}
	} //Konstruktor



	protected void setToDefault() {

		if (valet != null)
			valet.setSelectedItem(Konstanten.getDefaulValue() + "");	//Sätter till standardvärdet
		else			
			valfältet.setText(Konstanten.getDefaulValue() + "");	//Sätter till standardvärdet

	} //VisaStandard



	protected void setToParameter() {
		
		int nyaVärdet;
		
		//Sätter till standardvärdet eller dess parametervärdet om givet
		if (Konstanten.isParameterValueGiven())
			nyaVärdet = Konstanten.getParameterValue();
		else
			nyaVärdet = Konstanten.getDefaulValue();
		
		//Visar värdet
		if (valet != null)
			valet.setSelectedItem(nyaVärdet + "");	
		else			
			valfältet.setText(nyaVärdet + "");	

	} //setToParameter



	protected void setToPreference() {

		int nyaVärdet;
		
		//Sätter till User-, parameter- eller standardvärdet, det första som finns
		if (Konstanten.isPreferValueGiven()) 
			nyaVärdet = Konstanten.getPrefeValue();	
		else if (Konstanten.isParameterValueGiven()) 
			nyaVärdet = Konstanten.getParameterValue();
		else 
			nyaVärdet = Konstanten.getDefaulValue();
		
		//Visar värdet
		if (valet != null)
			valet.setSelectedItem(nyaVärdet + "");	
		else			
			valfältet.setText(nyaVärdet + "");	

	} //visaInställd



	protected void setToCurrent() {

		//Sätter textfältets text
		valfältet.setText(Konstanten.getValue() + "");
		
		//Visar det aktuella värdet
		if (valet != null)
			valet.setSelectedItem(Konstanten.getValue() + "");	
		else			
			valfältet.setText(Konstanten.getValue() + "");	
		
	} //VisaAktuell



	public void apply() throws Exception {

		if (valet != null)
			Konstanten.setValue(valet.getSelectedItem() + "");	//Lagrar värdet
		else {

			String val = valfältet.getText();
			
			if (val.length() > 0) 
				Konstanten.setValue(valfältet.getText());	//Lagrar värdet
		}
	
	} //apply



	public boolean isChanged() {
		
		if (valet != null)	//Om valbar
			return !(Konstanten.getValueAsString().equals(valet.getSelectedItem() + ""));
		else	//Om värvfält
			return !(Konstanten.getValueAsString().equals(valfältet.getText().trim()));

	} //Ändrad


	/**
	 * Lyssnar efter att användaren lämnar fältet; gör ingenting
	 */
	class InmatningsLyssnare extends MouseAdapter {
	
		public void mouseExited(MouseEvent e) {
		}//MouseExited
		
	} //Class InmatningsLyssnare
		

} //Class SystemIntegerPanel
