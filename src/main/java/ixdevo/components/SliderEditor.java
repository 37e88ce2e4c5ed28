/*
 * A modal dialog that lets the user pick an integer with a vertical JSlider, showing the current
 * value in a read-only field beside it. Each constructor builds and shows the dialog, and because
 * it is modal, setVisible does not return until OK, Cancel or closing the window disposes it. The
 * static getValue methods rely on that: right after construction they read the static Ok flag and
 * returnValue. They then either return the value or throw CancelException.
 */
package ixdevo.components;

import ixdevo.util.CancelException;
import ixdevo.util.IntegerReturnInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderEditor extends JDialog {

	private JSlider editor;

	JTextField valueField; // den text som visar värdet i hörnet
	private String headerKey = null; // anger eventuell text uppe till vänster

	private JButton ok = new DButton("OK");

	private IntegerReturnInterface receiver = null;
	/**
	 * Static, so every dialog shares this flag and returnValue; init clears it and only ok sets
	 * it.
	 */
	private static boolean Ok = false;
	private static int returnValue;
	private JButton cancel = new DButton("AVBRYT");

	/** Constructor */

	public SliderEditor(Component owner, int min, int max, int startValue) {
		init(owner, min, max, startValue);
	}

	public SliderEditor(Component owner, int min, int max, int startValue, IntegerReturnInterface receiver) {
		this.receiver = receiver;
		init(owner, min, max, startValue);
	}

	public SliderEditor(Component owner, String headerKey, int min, int max, int startValue) {
		this.headerKey = headerKey;
		init(owner, min, max, startValue);
	}

	public SliderEditor(Component owner, String headerKey, int min, int max, int startValue,
			IntegerReturnInterface receiver) {
		this.headerKey = headerKey;
		this.receiver = receiver;
		init(owner, min, max, startValue);
	}

	/**
	 * headerKey and receiver must already be set when this runs, since it reads headerKey and then
	 * shows the dialog, blocking the constructor.
	 */
	private void init(Component owner, int min, int max, int startValue) {
		// a dialog closed without OK must not report an earlier result
		Ok = false;
		editor = new JSlider(min, max, startValue);
		editor.setOrientation(JSlider.VERTICAL);
		editor.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				sendCellEditorValue();
			}

		});

		setLocationRelativeTo(owner);
		getContentPane().setLayout(new BorderLayout());

		// skapar ett fält för att visa det aktuella värdet
		valueField = new DTextField();
		valueField.setEditable(false);
		valueField.setHorizontalAlignment(JTextField.RIGHT);
		valueField.setText(startValue + "");
		valueField.setColumns(6);

		JPanel left = new JPanel(new BorderLayout());
		left.add(valueField, BorderLayout.SOUTH);
		getContentPane().add(left, BorderLayout.WEST);
		getContentPane().add(editor, BorderLayout.CENTER);

		JPanel knappar = new JPanel();
		cancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancel();
			}

		});
		ok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				ok();
			}

		});
		knappar.add(cancel);
		knappar.add(ok);

		getContentPane().add(knappar, BorderLayout.SOUTH);

		if (headerKey != null) {
			getContentPane().add(new DLabel(headerKey), BorderLayout.NORTH);
		}

		pack();
		// block until the user has chosen, so getValue can read the result
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true);
	}

	/**
	 * Runs on every slider change, including during a drag, so the receiver sees intermediate
	 * values even if the dialog is later cancelled.
	 */
	public void sendCellEditorValue() {
		valueField.setText(editor.getValue() + "");
		if (receiver != null)
			receiver.receiveInteger(editor.getValue());
	}

	/**
	 * The value is stored before dispose so it is ready when the blocked constructor returns to
	 * getValue.
	 */
	public void ok() {
		Ok = true;
		returnValue = editor.getValue();
		dispose();
	}

	/**
	 * Leaving Ok false makes getValue throw CancelException; closing the window has the same
	 * effect.
	 */
	public void cancel() {
		Ok = false;
		dispose();
	}

	/**
	 * The four overloads differ only in which constructor they call.
	 */
	public static int getValue(Component owner, int min, int max, int startValue, IntegerReturnInterface receiver)
			throws CancelException {
		new SliderEditor(
				owner,
				min,
				max,
				startValue,
				receiver);
		if (Ok) {
			return returnValue;
		} else
			throw new CancelException();
	}

	public static int getValue(Component owner, int min, int max, int startValue)
		throws CancelException {
		new SliderEditor(
				owner,
				min,
				max,
				startValue);
		if (Ok) {
			return returnValue;
		} else
			throw new CancelException();
	}

	public static int getValue(Component owner, String headerKey, int min, int max, int startValue,
			IntegerReturnInterface receiver) throws CancelException {
		new SliderEditor(
				owner,
				headerKey,
				min,
				max,
				startValue,
				receiver);
		if (Ok) {
			return returnValue;
		} else
			throw new CancelException();
	}

	public static int getValue(Component owner, String headerKey, int min, int max, int startValue)
			throws CancelException {
		new SliderEditor(
				owner,
				headerKey,
				min,
				max,
				startValue);
		if (Ok) {
			return returnValue;
		} else
			throw new CancelException();
	}

}
