/*
 * A menu item whose click handler passes the stored program name to MenuData.showVersion, with the
 * name left empty by the no-argument constructor.
 */
package ixdevo.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ShowJavaVersionMenuItem extends CMenuItem {

	String program_name = "";

	public ShowJavaVersionMenuItem() {
		super("JAVA_RUNNING_VERSION");
		init();
	}

	public ShowJavaVersionMenuItem(String program_name) {
		super("JAVA_RUNNING_VERSION");
		this.program_name = program_name;
		init();
	}

	/**
	 * The listener reads program_name when clicked, so it uses the name's current value at that
	 * time.
	 */
	private void init() {
		this.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				MenuData.showVersion(program_name);
			}

		});
	}

}
