package ixdevo.util.systemConstants;

import java.awt.Color;

/**
* Same as Enums but with a colour as its default value.
* As string the colour is its RGB value, a flag may also give it as #RRGGBB.
*/
public class SystemColor extends SystemConstant {

	private Color Defaultvärde;
	private Color Aktuelltvärde;
	private Color Parametervärde;
	private Color Prefervärde;

	protected SystemColor (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Color Defaultvärde) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemColor (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Color Defaultvärde, String parameterflagga, String parameterförklaring) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemColor (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Color Defaultvärde, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemColor (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, Color Defaultvärde, String parameterflagga, String parameterförklaring, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

/**
* Get the current constant value attached to this key
*/
	public Color getValue() {
		return Aktuelltvärde;
	}

	private static String asString(Color färgen) {
		if (färgen == null) return null;
		return färgen.getRGB()+"";
	}

/**
* Get the constant value as string
*/
	public String getValueAsString() {
		return asString(Aktuelltvärde);
	}
/**
* Get the Preferred constant value as string
*/
	public String getPreferValueAsString() {
		return asString(Prefervärde);
	}

/**
* Get the Parameter value as string
*/
	public String getParameterValueAsString() {
		return asString(Parametervärde);
	}

/**
* Get the Default constant value as string
*/
	public String getDefaultValueAsString() {
		return asString(Defaultvärde);
	}

/**
* Set Parameter value
*/
	public void setParameterValue(String värdet) throws Exception {
		this.Parametervärde = Color.decode(värdet);
		this.parameterValueGiven = true;
		this.Aktuelltvärde = this.Parametervärde;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

/**
* Set Prefer value
*/
	public void setPreferValue(String värdet) throws Exception {
		this.Prefervärde = Color.decode(värdet);
		this.preferValueGiven = true;
		this.Aktuelltvärde = this.Prefervärde;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

/**
* Set current value
*/
	public void setValue(String värdet) throws Exception {
		setValue(Color.decode(värdet));
	}

/**
* Set current value
*/
	public void setValue(Color värdet) {
		this.Aktuelltvärde = värdet;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	public Color getDefaultValue() {
		return Defaultvärde;
	}

	public Color getParameterValue() {
		return Parametervärde;
	}

	public Color getPreferValue() {
		return Prefervärde;
	}

	public static SystemColor getSystemColor(String Grupp_id, String Konstant_id) {
		return (SystemColor)SystemConstant.getSystemConstant(Grupp_id, Konstant_id);
	}
}
