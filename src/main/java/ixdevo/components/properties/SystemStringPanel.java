package ixdevo.components.properties;

import ixdevo.components.CComboBox;
import ixdevo.components.CTextField;
import ixdevo.texts.TextRegister;
import ixdevo.util.systemConstants.SystemString;

import java.util.Objects;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Tar hand om visandet av en systemString
 */

public class SystemStringPanel extends SystemConstantPanel {

	//Attribut
	private SystemString Konstanten;	//Konstanten som visas
	
	//Delar och dialogen
	private JComboBox valet = null;		//Om valet ges
	private JTextField valfältet = null;	//Om måste skriva in texten

	
	/**
	 * Skapare
	 */
	public SystemStringPanel(SystemString Konstanten, TextRegister Textregistreraren) {
 	
		this.Konstanten = Konstanten;  	    //Spara vad som visas
		String defaultvärdet = Konstanten.getValue();
		String defaultvärdena[] = Konstanten.getDefaultValues();
		if (defaultvärdena == null) {

			valfältet = new CTextField(Textregistreraren);
			add(new Panelen(Konstanten,valfältet,Textregistreraren));
			valfältet.setText(defaultvärdet);

		}
		else {	

			valet = new CComboBox(Konstanten.getDefaultValues(), Textregistreraren);
			add(new Panelen(Konstanten,valet,Textregistreraren));
			valet.setSelectedItem(defaultvärdet);
		}
	} //Konstruktor



	protected void setToDefault() {

		//Sätter till standardvärdet
		if (valet != null)
			valet.setSelectedItem(Konstanten.getDefaulValue());
		else			
			valfältet.setText(Konstanten.getDefaulValue());

	} //VisaStandard


	protected void setToParameter() {
		
		String nyaVärdet;
		
		//Sätter till standardvärdet eller dess parametervärdet om givet
		if (Konstanten.isParameterValueGiven())
			nyaVärdet = Konstanten.getParameterValue();
		else
			nyaVärdet = Konstanten.getDefaulValue();
		
		//Visar värdet
		if (valet != null)
			valet.setSelectedItem(nyaVärdet);
		else			
			valfältet.setText(nyaVärdet);

	} //setToParameter


	protected void setToPreference() {

		String nyaVärdet;
		
		//Sätter till User-, parameter- eller standardvärdet, det första som finns
		if (Konstanten.isPreferValueGiven())	
			nyaVärdet = Konstanten.getPreferValue();			
		else if (Konstanten.isParameterValueGiven())	
			nyaVärdet = Konstanten.getParameterValue();			
		else
			nyaVärdet = Konstanten.getDefaulValue();			

		//Visar värdet
		if (valet != null)
			valet.setSelectedItem(nyaVärdet);
		else			
			valfältet.setText(nyaVärdet);

	} //visaInställd


	protected void setToCurrent() {

		if (valet != null)
			valet.setSelectedItem(Konstanten.getValue());
		else			
			valfältet.setText(Konstanten.getValue());
		
	} //VisaAktuell


	public void apply() throws Exception {

		if (valet != null)
			Konstanten.setValue((String)valet.getSelectedItem());	//Lagrar värdet
		else {
			String val = valfältet.getText();
			if (val.length() > 0) Konstanten.setValue(valfältet.getText());	//Lagrar värdet
		}
		
	} //apply


	public boolean isChanged() {
		
		if (valet != null)	//Om valbar
			return !Objects.equals(Konstanten.getValue(), valet.getSelectedItem());
		else				//Om värvfält
			return !Konstanten.getValue().equals(valfältet.getText());
	
	} //Ändrad


} //Class SystemStringPanel
