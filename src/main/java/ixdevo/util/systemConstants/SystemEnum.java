/*
 * Keeps one enum-typed setting with four slots: a default fixed at construction, an optional
 * command-line parameter value, an optional preferred value, and a current value that every setter
 * overwrites. Constructors start the current value at the default. String setters resolve names
 * against the default's class with Enum.valueOf. Each setter then notifies the inherited master
 * through newValue and discards any exception it throws. Static factories build instances, and
 * getSystemEnum fetches one back through the base class lookup.
 */
package ixdevo.util.systemConstants;

/**
* The system constant class Enum. Handles system Enum constants and command line flags of Enum type.
*/
public class SystemEnum extends SystemConstant {

	/**
	 * Also fixes the enum class that the string setters parse against, so a null default makes
	 * those setters fail with NullPointerException.
	 */
	private Enum Defaultvärde;
	/**
	 * Starts equal to the default and is replaced by every setter, so the last call wins whether
	 * it was a parameter, prefer or plain set.
	 */
	private Enum Aktuelltvärde;
	/**
	 * Null until a parameter setter runs, so getParameterValueAsString throws NullPointerException
	 * before that; the same holds for the prefer value below.
	 */
	private Enum Parametervärde;
	private Enum Prefervärde;
	/**
	 * Allowed values returned by getDefaultValues; stays null when built through the flag
	 * constructor that takes no array.
	 */
	Enum [] enumvärdena;

	protected SystemEnum (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Enum Defaultvärde, Enum [] enumvärdena) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
		this.enumvärdena = enumvärdena;
	}

	/**
	 * Unlike the other constructors, this one leaves enumvärdena null and passes no husse to the
	 * base class.
	 */
	protected SystemEnum (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Enum Defaultvärde, String parameterflagga, String parameterförklaring) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemEnum (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Enum Defaultvärde, Enum [] enumvärdena, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
		this.enumvärdena = enumvärdena;
	}

	protected SystemEnum (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Enum Defaultvärde, Enum [] enumvärdena, String parameterflagga, String parameterförklaring, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
		this.enumvärdena = enumvärdena;

	}

	/**
	* Get the current constant value attached to this key
	*/
	public Enum getValue() {
		return Aktuelltvärde;
	}

	/**
	* Get the constant value as string
	*/
	public String getValueAsString() {
		return Aktuelltvärde.name();
	}
	/**
	* Get the Preferred constant value as string
	*/
	public String getPreferValueAsString() {
		return Prefervärde.name();
	}

	/**
	* Get the Parameter value as string
	*/
	public String getParameterValueAsString() {
		return Parametervärde.name();
	}


	/**
	* Get the Default constant value as string
	*/
	public String getDefaultValueAsString() {
		return Defaultvärde.name();
	}

	/**
	* Set Parameter value
	*/
	public void setParameterValue(Enum värdet) {
		this.Parametervärde = värdet;
		this.parameterValueGiven = true;
		this.Aktuelltvärde = värdet;
		// Notification runs after the fields change, and any exception from newValue is swallowed,
		// so the new value stays even if the master fails.
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	/**
	* Set Parameter value
	*/
	public void setParameterValue(String stringvärdet) {
		// Enum.valueOf throws IllegalArgumentException for a name not declared in the default's
		// class, with exact, case-sensitive matching. It throws before any field is assigned, so a
		// bad name leaves every value and flag unchanged.
		this.Parametervärde = Enum.valueOf(this.Defaultvärde.getClass(), stringvärdet);
		this.parameterValueGiven = true;
		this.Aktuelltvärde = Enum.valueOf(this.Defaultvärde.getClass(), stringvärdet);
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	/**
	* Set Prefer value
	*/
	public void setPreferValue(Enum värdet) {
		this.Prefervärde = värdet;
		this.preferValueGiven = true;
		this.Aktuelltvärde = värdet;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	/**
	* Set Prefer value
	*/
	public void setPreferValue(String stringvärdet) {
		// The lookup runs before any assignment, so an unknown name throws with the prefer value,
		// its flag and the current value untouched.
		Enum.valueOf(this.Defaultvärde.getClass(), stringvärdet);
		this.Prefervärde = Enum.valueOf(this.Defaultvärde.getClass(), stringvärdet);
		this.preferValueGiven = true;
		this.Aktuelltvärde = Enum.valueOf(this.Defaultvärde.getClass(), stringvärdet);
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	/**
	* Set current value
	*/
	public void setValue(Enum värdet) {
		// Changes only the current value; parameter and prefer values and their flags stay as they
		// were.
		this.Aktuelltvärde = värdet;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	/**
	* Set current value
	*/
	public void setValue(String stringvärdet) {
		this.Aktuelltvärde = Enum.valueOf(this.Defaultvärde.getClass(), stringvärdet);
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	/**
	 * Returns the stored array itself, so a caller's changes to it show up here; null when no
	 * array was given.
	 */
	public Enum[] getDefaultValues() {
		return enumvärdena;
	}

	public Enum getDefaultValue() {
		return Defaultvärde;
	}

	public Enum getParameterValue() {
		return Parametervärde;
	}

	public Enum getPreferValue() {
		return Prefervärde;
	}

	public static SystemEnum getSystemEnum(String Grupp_id, String Konstant_id) {
		// Throws ClassCastException if the constant found under these ids is not a SystemEnum.
		return (SystemEnum)getSystemConstant(Grupp_id, Konstant_id);
	}

	public static void createEnumFlag(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Enum Defaultvärde, Enum [] enumvärdena, String parameterflagga, String parameterförklaring, ConstantUpdate husse) {
		// The new object is not kept here; it can be reached later only if the SystemConstant
		// constructor keeps a reference to it.
		new SystemEnum(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, enumvärdena, parameterflagga, parameterförklaring, husse);
	}

	public static void createEnumConstant(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Enum Defaultvärde, Enum [] enumvärdena, ConstantUpdate husse){
		new SystemEnum(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, enumvärdena, husse);
	}

	public static void createEnumConstant(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Enum Defaultvärde, Enum [] enumvärdena) {
		new SystemEnum(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, enumvärdena);
	}

}
