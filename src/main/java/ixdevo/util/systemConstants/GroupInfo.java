package ixdevo.util.systemConstants;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
* A group of constants, shown as one tab in the PropertyDialog.
*/
public class GroupInfo {

	private String group_id;
	private String headerIndex;

	LinkedHashMap<String,SystemConstant> constants = new LinkedHashMap<String,SystemConstant>();

	Vector<String> fileStrings = null;

	String fileStringExplanation = null;

	GroupInfo (String group_id, String headerIndex) {
		this.group_id = group_id;
		this.headerIndex = headerIndex;
	}

/**
* The constant ids in the order they were created
*/
	public Iterator<String> getConstants() {
		return constants.keySet().iterator();
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getHeaderIndex() {
		return headerIndex;
	}

	public boolean notEmpty() {
		return !constants.isEmpty();
	}
}
