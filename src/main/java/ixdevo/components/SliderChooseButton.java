/*
 * A button labelled with an integer that opens the modal SliderEditor between min and max,
 * starting at the last chosen value.
 */
package ixdevo.components;

import ixdevo.util.CancelException;
import ixdevo.util.IntegerReturnInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class SliderChooseButton extends JButton {

	int value;
	int min;
	int max;
	int startValue;

	IntegerReturnInterface receiver;

	public SliderChooseButton(int min, int max, int startValue, IntegerReturnInterface receiver) {
		this.min = min;
		this.max = max;
		this.startValue = startValue;
		this.receiver = receiver;
		this.setText(startValue + "");
		this.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				clicked();
			}

		});
	}

	private void clicked() {
		// On OK the choice becomes the new start value, the button label and the value sent to
		// receiver. A CancelException from a cancelled or closed dialog leaves all three
		// unchanged.
		try {
			int chosen = SliderEditor.getValue(
					this,
					min,
					max,
					startValue);
			startValue = chosen;
			this.setText(chosen + "");
			receiver.receiveInteger(chosen);
		} catch (CancelException e) {
		}
	}

}
