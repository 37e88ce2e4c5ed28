package ixdevo.components.tableData;

import ixdevo.components.DLabel;
import ixdevo.texts.Text;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Används till att med rätt bredder kunna visa olika längre dialogrutor
 */


public abstract class AbstractValuePanel extends JPanel {

	String ägarnamn;  //Den funktion som anropar panelen

	//Komponenter som justerar den slutliga storleken
	private int höjd          = 25;
	private int LabelBredd    = 70;
	private int VärdeBredd    = 150;
	private int NyBredd       = 60;
	private int OpenBredd     = 80;
	private int TextBredd     = 215;
	
	//Storleken på de olika komponenterna
	protected Dimension LabelDimension  = new Dimension(LabelBredd, höjd);
	protected Dimension VärdeDimension  = new Dimension(VärdeBredd, höjd);
	protected Dimension NyDimension     = new Dimension(NyBredd, höjd);
	protected Dimension OpenDimension   = new Dimension(OpenBredd, höjd);
	protected Dimension textfältDimension = new Dimension(TextBredd, höjd);
	
	//Hur dialogen skapas
	protected boolean multiInsert;
	protected boolean update;
	protected boolean Compulsory = false;	//Måste man ha ett värde om true
	
	//Parametrar som välkommer in
	protected String  Labelnyckel;	//Texten på labelen, vilken databasnyckel
	String Extratext;	//Ytterliggare information efter databasnyckeln
	
	//Komponenterna
	JLabel ValLabel;	//Labeln med namnet
	protected JCheckBox ErComboval;	//Om knappen tryckts ned för vald combono
	String gammal = null;      //Om redan satt, gamla värdet
	
	
	/**
	 * Skapare
	 * @param Compulsory true om kontrolleras att det finns
	 */	
	public AbstractValuePanel(String Labelnyckel, boolean Compulsory, boolean update, boolean multiInsert, String ägarnamn) {
		this(Labelnyckel, null, Compulsory, update, multiInsert, ägarnamn);
	} //Konstruktor



	/**
	 * Skapare
	 * @param Compulsory true om kontrolleras att det finns
	 */	
	public AbstractValuePanel(String Labelnyckel, String Extratext, boolean Compulsory, boolean update, boolean multiInsert, String ägarnamn) {
		
		this.Labelnyckel  = Labelnyckel;
		this.Extratext     = Extratext;
		this.Compulsory   = Compulsory;
		this.update       = update;
		this.multiInsert  = multiInsert;
		this.ägarnamn     = ägarnamn;
		
		setBorder(BorderFactory.createRaisedBevelBorder());

	} //Konstruktor



	/**
	 * Lägger in komponenterna
	 */
	protected void skapaDialogen() {
 	
		//Skapar dimensionen enligt de givna
		LabelDimension  = new Dimension(LabelBredd, höjd);
		VärdeDimension  = new Dimension(VärdeBredd, höjd);
		NyDimension     = new Dimension(NyBredd, höjd);
		OpenDimension   = new Dimension(OpenBredd, höjd);
		textfältDimension   = new Dimension(TextBredd, höjd);
		
		ValLabel = new DLabel(Labelnyckel, Extratext);
		ValLabel.setPreferredSize(LabelDimension);
		add(ValLabel);

		skapaVärdeDialog();
		
		skapaKontrollDialog();
			
		ErComboval = new JCheckBox();
		if (multiInsert) {
			add(ErComboval);
		} //Om
		
	} //skapaDialogen



	/**
	 * Skapar dialogen för textfältet med kontrollen
	 */
	protected abstract void skapaVärdeDialog();



	/**
	 * Skapar dialogen för knappet används eller inte
	 */
	protected abstract void skapaKontrollDialog();



	/**
	 * Rensar inmatningarna eller samt sätter dessa oblockerade 
	 */
	public abstract void rensa();



	public abstract boolean isNull();


	/**
	 * Kontrollerar valdatan 
	 */
	public abstract String getString() throws Exception;



	public int getInt() throws Exception {
		
		String id = getString();
	  try {     

		    return Integer.parseInt(id);

      } //Försök
      catch (Exception e) {throw new Exception(ValLabel.getText() + " " + Text.toText("MåsteVaraInt")); }
	  
	} //getInt


	public abstract void requestFocus();


	public void synkaVärdet() {

		try {
			gammal = getString();	
		}
		catch (Exception t) {
			gammal = null;	
		} //catch

	} //synkaVärdet



	public boolean ändrad() {

		//Finner värdet vid detta tillfälle
		String värde;
		try {
			värde= getString();
		} //Försök
		catch (Exception t) {
			värde = null;
		} //catch

		//Om inte samma svar eller ett null
		if (gammal == null) {
			if (värde == null) return false;
			else return true;
		} //Om
		if (värde == null) return true; 
		if (gammal.equalsIgnoreCase(värde)) return false;
		else return true;
		
	} //ändrad

} //Class AbstractValuePanel
