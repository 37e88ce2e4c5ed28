/*
 * A borderless button whose icon is the flag of the language not currently active in Text, so
 * english shows the se flag and svenska shows the en flag. Each click switches Text to the other
 * language and then calls setFlag to redraw the icon.
 */
package ixdevo.components;

import ixdevo.texts.Text;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button showing the flag of the other language; clicking it toggles
 * between svenska and english.
 */

public class LanguageFlag extends JButton {
  private boolean käntSpråk = false;
  ClassLoader cl;

  public LanguageFlag() {

    setBorder(null);

    this.setFlag();

    this.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
        TogglaSpråk();
      }
    });
  }

  /**
   * Icons are loaded from the classpath through the class loader; if neither known language has
   * matched so far, the icon is cleared.
   */
  protected void setFlag() {
    ClassLoader cl = getClass().getClassLoader();
    if (Text.getLanguage() == Text.Languages.english) {
      this.setIcon(new ImageIcon(cl.getResource("ixdevo/images/flagga-se.gif")));
      käntSpråk = true;
    }
    else if (Text.getLanguage() == Text.Languages.svenska) {
      this.setIcon(new ImageIcon(cl.getResource("ixdevo/images/flagga-en.gif")));
      käntSpråk = true;
    }
    if (!käntSpråk) this.setIcon(null);
  }

  private void TogglaSpråk() {
    if (Text.getLanguage() == Text.Languages.english)
      Text.changeLanguage(Text.Languages.svenska);
    else
    if (Text.getLanguage() == Text.Languages.svenska)
      Text.changeLanguage(Text.Languages.english);

    // Called after the switch so the icon shows the flag of the new other language.
    setFlag();
  }
}
