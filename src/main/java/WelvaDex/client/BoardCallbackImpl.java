/*
 * Receives the board's change notification as a CORBA servant and passes it on to the main menu on
 * the Swing event thread.
 */
package WelvaDex.client;

import WelvaDex.OperatorPanel.Huvudmenyn;
import WelvaDex.corba.BoardCallbackPOA;

import javax.swing.SwingUtilities;

/**
 *  The board calls this when a message has been added or removed.
 */
public class BoardCallbackImpl extends BoardCallbackPOA
{
  private Huvudmenyn minChef;

  public BoardCallbackImpl(Huvudmenyn minChef)
  {
    this.minChef = minChef;
  }

  public void board_changed()
  {
    // The call arrives on an ORB thread, so the menu update is queued with invokeLater to run on
    // the event dispatch thread, where Swing components may be changed.
    SwingUtilities.invokeLater(new Runnable()
                                 {
                                   public void run()
                                   {
                                     minChef.board_changed();
                                   }
                                 });
  }
}
