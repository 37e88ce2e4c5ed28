/*
 * Holds one configurable pathname constant and tracks its default, parameter, preferred and
 * current values. Every constructor starts the current value at the default. Each setter then
 * overwrites the current value and notifies the owning ConstantUpdate, so getValue reflects
 * whichever setter ran last. The static factories build instances through the superclass
 * registration path, and getSystemFile looks them up again by group and key.
 */
package ixdevo.util.systemConstants;

/**
* Same as Enums but with a pathname as its default value.
*/
public class SystemFile extends SystemConstant {

	private String Defaultvärde;
	/**
	 * Current value; it is overwritten by every setter, so after setParameterValue("a") then
	 * setPreferValue("b") getValue returns "b" while getParameterValue still returns "a".
	 */
	private String Aktuelltvärde;
	private String Parametervärde;
	private String Prefervärde;
	/**
	 * Stays null unless one of the two constructors taking a String[] is used, so callers of
	 * getDefaultValues must handle null.
	 */
	private String[] Defaultvärden = null;

	/**
	 * Every constructor copies Defaultvärde into Aktuelltvärde, so getValue returns the default
	 * until a setter runs; only the superclass call differs between overloads.
	 */
	protected SystemFile (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemFile (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, String parameterflagga, String parameterförklaring) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemFile (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	/**
	 * Only this overload and the one taking parameter flag and explanation store the alternative
	 * default list.
	 */
	protected SystemFile (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, String[] Defaultvärden, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
		this.Defaultvärden  = Defaultvärden;
	}


	protected SystemFile (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, String parameterflagga, String parameterförklaring, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}
	protected SystemFile (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, String [] Defaultvärden, String parameterflagga, String parameterförklaring) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
		this.Defaultvärden  = Defaultvärden;
	}

/**
* Get the current constant value attached to this key
*/
	public String getValue() {
		return Aktuelltvärde;
	}

/**
* Get the constant value as string
*/
	public String getValueAsString() {
		return Aktuelltvärde;
	}
/**
* Get the Preferred constant value as string
*/
	public String getPreferValueAsString() {
		return Prefervärde;
	}

/**
* Get the Parameter value as string
*/
	public String getParameterValueAsString() {
		return Parametervärde;
	}

/**
* Get the Default constant value as string
*/
	public String getDefaultValueAsString() {
		return Defaultvärde;
	}

/**
* Set Parameter value
*/
	public void setParameterValue(String värdet) {
		this.Parametervärde = värdet;
		// The flag lives in the superclass and is set here alongside the value, while setValue
		// leaves both flags untouched.
		this.parameterValueGiven = true;
		this.Aktuelltvärde = värdet;
		// Notifies the master after the value is stored, so the listener sees the new value; any
		// exception it throws is discarded and the change stands.
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

/**
* Set Prefer value
*/
	public void setPreferValue(String värdet) {
		this.Prefervärde = värdet;
		this.preferValueGiven = true;
		this.Aktuelltvärde = värdet;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

/**
* Set current value
*/
	public void setValue(String värdet) {
		// Changes only the current value: parameter and preferred values and their given-flags
		// keep whatever they held before.
		this.Aktuelltvärde = värdet;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	public String[] getDefaultValues() {
		return Defaultvärden;
	}

	public String getDefaultValue() {
		return Defaultvärde;
	}

	public String getParameterValue() {
		return Parametervärde;
	}

	public String getPreferValue() {
		return Prefervärde;
	}

	public static SystemFile getSystemFile(String Grupp_id, String Konstant_id) {
		// Throws ClassCastException if the constant registered under this group and key is not a
		// SystemFile.
		return (SystemFile)SystemConstant.getSystemConstant(Grupp_id, Konstant_id);
	}

	public static void createFileFlag(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, String parameterflagga, String parameterförklaring) {
		// The new instance is not returned or kept here, so it is reachable afterwards only if the
		// superclass constructor records it.
		new SystemFile(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, parameterflagga, parameterförklaring);
	}
	public static void createFileFlag(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, String[] Defaultvärden, String parameterflagga, String parameterförklaring) {
		new SystemFile(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, Defaultvärden, parameterflagga, parameterförklaring);
	}
	public static void createFileFlag(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, String parameterflagga, String parameterförklaring, ConstantUpdate husse) {
		new SystemFile(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, parameterflagga, parameterförklaring, husse);
	}
	public static void createFileFlag(String Defaultvärde, String parameterflagga, String parameterförklaring) {
		// Passes null for group, key and explanation index, so this flag can only be found by
		// means that do not need those keys.
		new SystemFile(null, null, null, Defaultvärde, parameterflagga, parameterförklaring);
	}

	public static void createFileConstant(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde){
		new SystemFile(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde);
	}

	public static void createFileConstant(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, ConstantUpdate husse){
		new SystemFile(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, husse);
	}
	public static void createFileConstant(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, String Defaultvärde, String[] Defaultvärden, ConstantUpdate husse){
		// Goes through the constructor that also stores the alternative default list together with
		// a ConstantUpdate master.
		new SystemFile(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, Defaultvärden, husse);
	}

}
