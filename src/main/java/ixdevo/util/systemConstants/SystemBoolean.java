package ixdevo.util.systemConstants;

/**
* Same as Enums but with a boolean as its default value.
*/
public class SystemBoolean extends SystemConstant {

	private boolean Defaultvärde;
	private boolean Aktuelltvärde;
	private boolean Parametervärde;
	private boolean Prefervärde;

	protected SystemBoolean (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, boolean Defaultvärde) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemBoolean (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, boolean Defaultvärde, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemBoolean (String Grupp_id, String Konstant_id, String Konstantförklaringsindex, boolean Defaultvärde, String parameterflagga, String parameterförklaring, ConstantUpdate husse) {
		super(Grupp_id, Konstant_id, Konstantförklaringsindex, parameterflagga, parameterförklaring, husse);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

	protected SystemBoolean (boolean Defaultvärde, String parameterflagga, String parameterförklaring) {
		super(null, null, null, parameterflagga, parameterförklaring);
		this.Defaultvärde = Defaultvärde;
		this.Aktuelltvärde = Defaultvärde;
	}

/**
* Get the current constant value attached to this key
*/
	public boolean getValue() {
		return Aktuelltvärde;
	}

/**
* Get the constant value as string
*/
	public String getValueAsString() {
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
* Set Parameter value, a flag given without value (null) sets it to true
*/
	public void setParameterValue(String värdet) {
		this.Parametervärde = (värdet == null) || Boolean.parseBoolean(värdet);
		this.parameterValueGiven = true;
		this.Aktuelltvärde = this.Parametervärde;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

/**
* Set Prefer value
*/
	public void setPreferValue(String värdet) {
		this.Prefervärde = Boolean.parseBoolean(värdet);
		this.preferValueGiven = true;
		this.Aktuelltvärde = this.Prefervärde;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

/**
* Set current value
*/
	public void setValue(String värdet) {
		setValue(Boolean.parseBoolean(värdet));
	}

/**
* Set current value
*/
	public void setValue(boolean värdet) {
		this.Aktuelltvärde = värdet;
		try{if (master != null) master.newValue(this);} catch (Exception e){}
	}

	public boolean getDefaultValue() {
		return Defaultvärde;
	}

	public boolean getParameterValue() {
		return Parametervärde;
	}

	public boolean getPreferValue() {
		return Prefervärde;
	}
}
