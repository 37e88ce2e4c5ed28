/*
 * Keeps one int setting with default, current, parameter and preferred slots, plus an optional
 * array of default values. Construction sets the current value to the default. String setters
 * parse with Integer.parseInt, and on failure they throw an Exception whose message is built with
 * Text.toText from the constant's explanation index, leaving all fields as they were. Unlike the
 * enum version, the string setters let exceptions from master.newValue reach the caller, while
 * setValue(int) swallows them. Static factories create instances, and getSystemInteger retrieves
 * one by group and constant id.
 */
package ixdevo.util.systemConstants;

import ixdevo.texts.Text;

/**
* Same as Enums but with an integer as its default value.
*/
public class SystemInteger extends SystemConstant {

	private int Defaultvärde;
	private int Aktuelltvärde;
	/**
	 * Zero until a parameter string parses, since int fields default to 0; check
	 * parameterValueGiven to tell a real 0 from an unset one.
	 */
	private int Parametervärde;
	/**
	 * Likewise zero until setPreferValue succeeds; preferValueGiven tells the cases apart.
	 */
	private int Prefervärde;

	/**
	 * Only the constructor that takes an array sets this; with the others it stays null.
	 */
	private int[] Defaultvärden = null;

	protected SystemInteger (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemInteger (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde, String parameterflagga, String parameterförklaring) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemInteger (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemInteger (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde, int[] Defaultvärden, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
		this.Defaultvärden  = Defaultvärden;
	}

	protected SystemInteger (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde, String parameterflagga, String parameterförklaring, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

/**
* Get the current constant value attached to this key
*/
	public int getValue() {
		return Aktuelltvärde;
	}

/**
* Get the constant value as string
*/
	public String getValueAsString() {
		// Concatenation gives the decimal form, for example -5 becomes "-5".
		return Aktuelltvärde+"";
	}
/**
* Get the Preferred constant value as string
*/
	public String getPreferValueAsString() {
		return Prefervärde+"";
	}

/**
* Get the Parameter value as string
*/
	public String getParameterValueAsString() {
		return Parametervärde+"";
	}

/**
* Get the Default constant value as string
*/
	public String getDefaultValueAsString() {
		return Defaultvärde+"";
	}

/**
* Set Parameter value
*/
	public void setParameterValue(String värdet) throws Exception {
		try {
			// parseInt throws before the assignment, so bad input leaves the current value, the
			// parameter value and the flag unchanged. For example, "42" and "+42" give 42, while
			// "4.2", "" and "2147483648" (beyond int range) fail.
			this.Aktuelltvärde = Integer.parseInt(värdet);
			this.Parametervärde = this.Aktuelltvärde;
			this.parameterValueGiven = true;
		}catch (Exception e){
			// The NumberFormatException is replaced, so its own message is not carried over; the
			// text comes from Text.toText for the explanation index and a fixed key.
			throw new Exception("'"+Text.toText(getConstantExplanationIndex())+"' "+ Text.toText("MÅSTE_VARA_INTEGER"));
		}
		// Sits outside the try, so it runs only after a successful parse, and an exception from
		// newValue propagates to the caller.
		if (master != null) master.newValue(this);
	}

/**
* Set Prefer value
*/
	public void setPreferValue(String värdet) throws Exception {
		try {
			this.Aktuelltvärde = Integer.parseInt(värdet);
			this.Prefervärde = this.Aktuelltvärde;
			this.preferValueGiven = true;
		}catch (Exception e){
			throw new Exception("'"+Text.toText(getConstantExplanationIndex())+"' "+ Text.toText("MÅSTE_VARA_INTEGER"));
		}
		if (master != null) master.newValue(this);
	}

/**
* Set current value
*/
	public void setValue(int värdet) {
		this.Aktuelltvärde = värdet;
		// Swallows any exception from newValue, unlike the string setter below, which lets it
		// propagate.
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

/**
* Set current value
*/
	public void setValue(String värdet) throws Exception {
		try {
			// Changes only the current value; parameter and prefer values and their flags are
			// kept.
			this.Aktuelltvärde = Integer.parseInt(värdet);
		}catch (Exception e){
			throw new Exception("'"+Text.toText(getConstantExplanationIndex())+"' "+ Text.toText("MÅSTE_VARA_INTEGER"));
		}
		if (master != null) master.newValue(this);
	}

	public int getDefaulValue() {
		return Defaultvärde;
	}

	public int getParameterValue() {
		return Parametervärde;
	}

	public int getPrefeValue() {
		return Prefervärde;
	}

	/**
	 * Returns the array itself, not a copy, or null if none was given.
	 */
	public int[] getDefaulValues() {
		return Defaultvärden;
	}

	public static SystemInteger getSystemInteger(String Grupp_id, String Konstant_id) {
		// Throws ClassCastException when the constant under these ids is of another type.
		return (SystemInteger)SystemConstant.getSystemConstant(Grupp_id, Konstant_id);
	}

	public static void createIntegerFlag(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde, String parameterflagga, String parameterförklaring) {
		new SystemInteger(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, parameterflagga, parameterförklaring);
	}

	public static void createIntegerFlag(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde, String parameterflagga, String parameterförklaring, ConstantUpdate husse) {
		new SystemInteger(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, parameterflagga, parameterförklaring, husse);
	}

	public static void createIntegerFlag(int Defaultvärde, String parameterflagga, String parameterförklaring) {
		// Passes null for the group id, the constant id and the explanation index, so the failure
		// message of the string setters is built from a null index.
		new SystemInteger(null, null, null, Defaultvärde, parameterflagga, parameterförklaring);
	}

	public static void createIntegerConstant(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde){
		new SystemInteger(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde);
	}
	public static void createIntegerConstant(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde, ConstantUpdate husse){
		new SystemInteger(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, husse);
	}
	public static void createIntegerConstant(String Grupp_id, String Konstant_id, String Konstantförklaringsindex, int Defaultvärde, int[] Defaultvärden, ConstantUpdate husse){
		// The created object is not stored here; whether it can be found later depends on the base
		// class constructor.
		new SystemInteger(Grupp_id, Konstant_id, Konstantförklaringsindex, Defaultvärde, Defaultvärden, husse);
	}
}
