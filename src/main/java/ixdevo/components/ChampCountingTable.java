/*
 * Shows a titled, read-only HTML table in a scrolling editor pane. Each constructor builds one
 * HTML string in texten in a fixed order: setRubrik starts the document and title, a table head is
 * opened, rows are appended, then tabellSlut and dokumentslut close the table and document before
 * the string goes into the pane. Rows alternate a pale yellow background through the shared jämn
 * flag. The static show methods wrap a table in a ChampFrame or a ChampDialog.
 */
package ixdevo.components;

import ixdevo.util.StringStringRecord;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

public class ChampCountingTable extends JPanel
{
	private String texten;
	private int antal_kolumner=2;
	private JEditorPane textytan=new JEditorPane();

	public ChampCountingTable(String Rubrik,Vector<StringStringRecord> infot)
	{
		super();
		setLayout(new BorderLayout());
		setRubrik(Rubrik);
		skapaTabellhuvud();
		// Each record becomes a two-cell row with a colon after the label, e.g. ("Wins","3") gives
		// "Wins:" and "3"; an exception stops adding rows, but the table is still closed.
		try
		{
			for (StringStringRecord r: infot)
				läggTillTabellrad(r.string1+":", r.string2);
		}
		catch (Exception ex) {  }
		tabellSlut();
		dokumentslut();
		try
		{
			textytan.setEditable(false);
			// The HTML kit is set before setText so the string is parsed as HTML rather than shown
			// as plain text.
			textytan.setEditorKit(new HTMLEditorKit());
			textytan.setText(texten);
			textytan.setVisible(true);
		}
		catch (Exception ex) { System.out.println("HTML-problem: "+ex.getMessage()); }

		JScrollPane jsp = new JScrollPane(textytan);
		jsp.setPreferredSize(new Dimension(970, 700));
		add(jsp,BorderLayout.CENTER);
	}

	public ChampCountingTable(String Rubrik,String[] rubriker,Vector<String[]> infot,boolean nya)
	{
		super();
		setLayout(new BorderLayout());
		setRubrik(Rubrik);
		// With null headings the column count is read from the first row, so infot must then hold
		// at least one row.
		if (rubriker != null)
			antal_kolumner=rubriker.length;
		else
			antal_kolumner=infot.get(0).length;
		if (rubriker != null)
			skapaTabellhuvud(rubriker);
		else
			skapaTabellhuvud();
		try
		{
			for (String[] s: infot)
			{
				// A row of another width throws, which ends the loop; rows before it stay in the
				// table and the rest are dropped.
				if (s.length != antal_kolumner)
					throw new Exception("all rows must " +
							" have the same number of items");
				else
					läggTillTabellrad(s);
			}
		}
		catch (Exception ex) {  }
		tabellSlut();
		dokumentslut();
		try
		{
			textytan.setEditable(false);
			textytan.setEditorKit(new HTMLEditorKit());
			textytan.setText(texten);
			textytan.setVisible(true);
		}
		catch (Exception ex) { System.out.println("HTML-problem: "+ex.getMessage()); }

		JScrollPane jsp = new JScrollPane(textytan);
		jsp.setPreferredSize(new Dimension(970, 700));
		add(jsp,BorderLayout.CENTER);
	}

	private void setRubrik(String Rubrik)
	{
		// Assigns rather than appends, so it must run first; the title is inserted as given,
		// without escaping.
		texten="<!DOCTYPE html PUBLIC "+
			"\"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>"+
			" <body marginheight=\"0\" marginwidth=\"0\">"+
			"<center>   <font color=\"#3333ff\"><b><font size=\"+1\"><header>"+
			Rubrik+
			"<br><br></header></font></b></font>&nbsp;</center>" +
			"<a name=\"top\"> </a> ";
	}

	private void skapaTabellhuvud()
	{
		texten+="<table"+
			" cellpadding=\"4\" cellspacing=\"4\" border=\"0\""+
			" width=\"100%\"> <tbody> ";
	}

	private void skapaTabellhuvud(String[] rubriker)
	{
		texten+="<table cellpadding=\"4\" cellspacing=\"4\" border=\"0\" width=\"100%\"> <tbody> ";
		texten+=" <tr>";
		for (int i=0;i<rubriker.length;i++)
			texten+="<td > "+
				"<font color=\"#3333ff\"><b><font size=\"+1\">"+
				rubriker[i]+"</font></b>"+
				"<br> </td>";
		texten+=" </tr>";
	}

	/**
	 * Toggled after each row, so the first row is plain and the second, fourth and so on get the
	 * yellow background; both row builders share it.
	 */
	private boolean jämn=false;
	private void läggTillTabellrad(String subjekt,String värde)
	{
		texten+=" <tr "+
			(jämn?"style=\"background-color: rgb(255, 255, 204) \"":"")+
					"><td valign=\"Top\"> "+
					subjekt+
					"<br> </td>"+
					" <td valign=\"Top\"> "+
					värde+
					"<br></td></tr>";
		jämn=!jämn;
	}

	private void läggTillTabellrad(String[] s)
	{
		texten+=" <tr "+
			(jämn?"style=\"background-color: rgb(255, 255, 204) \"":"")+">";
		for (int i=0;i<s.length;i++)
		{
			texten+="<td valign=\"Top\"> "+
			s[i]+
			"<br> </td>";
		}
		texten+=" </tr>";
		jämn=!jämn;
	}

	private void tabellSlut()
	{
		texten+=" </tbody> </table>  <br>";
	}

	private void dokumentslut()
	{
		texten+="</body></html>";
	}

	public static void show(String Ägare,String Rubrik,Vector<StringStringRecord> infot)
	{
		ChampFrame cf=new ChampFrame (Ägare,new ChampCountingTable(Rubrik,infot) );
		cf.setPreserveMinSize();
		cf.showFrame();
	}

	public static void show(Component Ägare,String Rubrik,String[] rubriker,Vector<String[]> infot)
	{
		ChampDialog cd=new ChampDialog (Ägare,new ChampCountingTable(Rubrik,rubriker,infot,true) );
		cd.showDialog();
	}

}
