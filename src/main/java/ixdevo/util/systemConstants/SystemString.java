/*
 * Holds a string-valued system constant, optionally tied to a command-line flag, on top of
 * SystemConstant, which receives the group id, constant id, explanation index, optional flag name
 * and explanation, and an optional ConstantUpdate listener (master). Every constructor sets both
 * the default and the current value to the given default. The static create methods keep no
 * reference to the new object, so it is found later only through getSystemString, which looks it
 * up via getSystemConstant and casts it. Each setter makes its argument the current value and then
 * notifies master when one is present.
 */
package ixdevo.util.systemConstants;

/**
 * Strängkonstant, subklass till SystemConstant.
 */

public class SystemString extends SystemConstant {

  private String defaultValue;
  /**
   * Starts equal to defaultValue and is overwritten by every setter, so the last setter called
   * decides what getValue returns.
   */
  private String currentValue;

  /**
   * Stays null until setParameterValue is called; Prefervärde likewise stays null until
   * setPreferValue.
   */
  private String Parametervärde;
  private String Prefervärde;
  /**
   * Set only by the two constructors that take an array; every other instance keeps null here.
   */
  private String [] defaultValues = null;
  
  
  protected SystemString ( String Grupp_id, String Konstant_id,
			  String Konstantförklaringsindex,
			  String defaultValue) {
    super (Grupp_id, Konstant_id, Konstantförklaringsindex );
    this.defaultValue = defaultValue;
    currentValue = defaultValue;} 
  protected SystemString ( String Grupp_id, String Konstant_id,
			  String Konstantförklaringsindex,
			  String defaultValue,
			  String parameterflagga, 
			  String parameterförklaring) {
    super (Grupp_id, Konstant_id, Konstantförklaringsindex,
	   parameterflagga, parameterförklaring  );
    this.defaultValue = defaultValue;
    currentValue = defaultValue;} 

  protected SystemString ( String Grupp_id, String Konstant_id,
			  String Konstantförklaringsindex,
			  String defaultValue,
			  ConstantUpdate husse) {
    super (Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
    this.defaultValue = defaultValue;
    currentValue = defaultValue;} 

  /**
   * The same as the listener constructor above, but it also stores the array of default values.
   */
  protected SystemString ( String Grupp_id, String Konstant_id,
			  String Konstantförklaringsindex,
			  String defaultValue,
			  String[] defaultValues,
			  ConstantUpdate husse) {
    super (Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
    this.defaultValue = defaultValue;
    currentValue = defaultValue;
    this.defaultValues = defaultValues;} 


  protected SystemString ( String Grupp_id, String Konstant_id,
			  String Konstantförklaringsindex,
			  String defaultValue,
			  String parameterflagga, 
			  String parameterförklaring,
			  ConstantUpdate husse) {
    super (Grupp_id, Konstant_id, Konstantförklaringsindex,
	   parameterflagga, parameterförklaring, husse);
    this.defaultValue = defaultValue;
    currentValue = defaultValue;} 

  /**
   * Flag variant with an array of default values and no listener.
   */
  protected SystemString ( String Grupp_id, String Konstant_id,
			  String Konstantförklaringsindex,
			  String defaultValue,String[] defaultValues,
			  String parameterflagga, 
			  String parameterförklaring) {
    super (Grupp_id, Konstant_id, Konstantförklaringsindex,
	   parameterflagga, parameterförklaring  );
    this.defaultValue = defaultValue;
    currentValue = defaultValue;
    this.defaultValues = defaultValues;} 
  
  
  
  /** Ger det aktuella värdet som String.*/
  
  public String getValue() {
    return currentValue;}

  @Override
  public String getValueAsString() {
    return currentValue;}

  @Override
  public String getPreferValueAsString() {
    return Prefervärde;}

  @Override
  public String getParameterValueAsString() {
    return Parametervärde;}

  @Override
  public String getDefaultValueAsString() {
    return defaultValue;}

  /**
   * Keeps the value separately, sets the inherited parameterValueGiven flag and makes the value
   * current. If newValue throws, the exception is caught here, so the value stays set.
   */
  @Override
  public void setParameterValue(String värdet) {
    Parametervärde=värdet;
    parameterValueGiven=true;
    currentValue = värdet;
    try{
      if (master!=null)
	master.newValue(this);}
    catch(Exception e) {
    }}

  /**
   * Works like setParameterValue but records the value as the preferred value and sets
   * preferValueGiven instead.
   */
  @Override
  public void setPreferValue(String värdet) {
    Prefervärde=värdet;
    preferValueGiven=true;
    currentValue = värdet;
    try{
      if (master!=null)
	master.newValue(this);}
    catch(Exception e) {
    }}


  /**
   * Changes only the current value. The parameter and prefer values and their flags stay as they
   * were, so after this call getParameterValue can differ from getValue.
   */
  @Override
  public void setValue(String värdet) {
    currentValue = värdet;
    try{
      if (master!=null)
	master.newValue(this);}
    catch(Exception e) {
    }}
  
  /**
   * Returns the stored array itself, or null unless the object was built with a list of defaults.
   */
  public String[] getDefaultValues(){
    return defaultValues;
  }
  
  /**
   * Returns the same value as getDefaultValueAsString.
   */
  public String getDefaulValue(){
    return defaultValue;
  }
  public String getParameterValue(){
    return Parametervärde;
  }
  public String getPreferValue(){
    return Prefervärde;
  }
  
  /** Returnerar en Konstantsträng.<p>
   *
   *
   * @param groupId Gruppen för den önskade konstanten.
   * @param constantId Id för den önskade konstanten.
   * @return Den Konstantsträng man sökte.
   *
   */
  
  public static SystemString getSystemString(String groupId,String constantId) {
    // The cast throws ClassCastException when the constant under these ids belongs to a different
    // SystemConstant subclass. A null lookup result passes through the cast unchanged.
    return (SystemString) getSystemConstant (groupId,constantId);}

  public static void createStringFlag (String Grupp_id, String Konstant_id,
				String Konstantförklaringsindex,
				String defaultValue,
				String parameterflagga, 
				String parameterförklaring) {
    // The new object is not kept here, so later access has to go through getSystemString.
    new SystemString( Grupp_id, Konstant_id, 
					Konstantförklaringsindex,
					defaultValue, parameterflagga, 
					parameterförklaring);} 

  public static void createStringFlag ( String Grupp_id, String Konstant_id,
				 String Konstantförklaringsindex,
				 String defaultValue,String[] defaultValues,
				 String parameterflagga, 
				 String parameterförklaring) {
    new SystemString( Grupp_id, Konstant_id,
					Konstantförklaringsindex,
					defaultValue,defaultValues, 
					parameterflagga, 
					parameterförklaring);} 
  /** Skapar en strängflagga med husse.*/
   public static void createStringFlag ( String Grupp_id, String Konstant_id,
				 String Konstantförklaringsindex,
				 String defaultValue,
				 String parameterflagga, 
				 String parameterförklaring,
				 ConstantUpdate husse) {
    new SystemString( Grupp_id, Konstant_id, 
					Konstantförklaringsindex,
					defaultValue, parameterflagga, 
					parameterförklaring, 
					husse);
  } 

  
  /** Skapar en strängflagga utan grupp och konstant-id.*/
  static public void createStringFlag (String defaultValue,String parameterflagga, 
				       String parameterförklaring) {
    // Passes null for the group id, constant id and explanation index, so the flag name and
    // explanation are the only identifying data.
    new SystemString( null, null, null,
					defaultValue, parameterflagga, 
					parameterförklaring);} 
  /** Skapar en strängflagga utan grupp och konstant-id, med husse.*/
  static public void createStringFlag (String defaultValue, String parameterflagga, 
				       String parameterförklaring,
				       ConstantUpdate husse) {
    new SystemString( null, null, null,
					defaultValue, parameterflagga, 
					parameterförklaring,
					husse);
  } 

  /**
   * Creates a plain constant with no flag name; its value therefore changes only through the
   * setters.
   */
  public static void createStringConstant( String Grupp_id, String Konstant_id, String Konstantförklaringsindex,
		      String defaultValue) {
    new SystemString( Grupp_id, Konstant_id, Konstantförklaringsindex, defaultValue);
  } 

  public static void createStringConstant( String Grupp_id, String Konstant_id, String Konstantförklaringsindex,
		      String defaultValue,ConstantUpdate husse) {
    new SystemString( Grupp_id, Konstant_id, Konstantförklaringsindex, defaultValue,
				  husse);
  } 

  /**
   * The only create method that stores an array of default values together with a listener.
   */
  public static void createStringConstant( String Grupp_id, String Konstant_id, String Konstantförklaringsindex,
		      String defaultValue,String[] defaultValues,ConstantUpdate husse) {
    new SystemString( Grupp_id, Konstant_id, Konstantförklaringsindex, defaultValue,defaultValues,
				  husse);
  } 



}
