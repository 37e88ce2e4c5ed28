/*
 * Builds the bottom control strip of the operator window: a connection indicator on the left and,
 * on the right, a card panel that switches between an init/login card and a card of message
 * buttons. The panel observes the BoardClient, and at construction and on every notification it
 * reads the client's logged-in and initialised flags to choose the card, set which buttons are
 * enabled and switch the indicator. Button handlers forward to the client (init, login) or to the
 * Huvudmenyn owner (fetch titles, remove). Any exception they raise is shown in an error dialog
 * and not rethrown. Init has to come before login, since the login button is enabled only once
 * init succeeds or the client reports itself initialised.
 */
package WelvaDex.OperatorPanel;

import WelvaDex.client.BoardCallbackImpl;
import WelvaDex.client.BoardClient;

import ixdevo.components.CButton;
import ixdevo.components.CLabel;
import ixdevo.components.ChampDialog;
import ixdevo.components.Indicator;
import ixdevo.components.Login;
import ixdevo.components.Message;
import ixdevo.texts.Text;
import ixdevo.util.StringStringRecord;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  Panel with the control panel with menues and commandbuttons, mainpanel for control.
 */
public class Lampor extends JPanel implements Observer
{

  JPanel NedreMitt = new JPanel();
  JPanel Inre = new JPanel();
  JPanel Knappar = new JPanel();

  /**
   * Starts off and is turned on only by update() when the client reports a logged-in session.
   */
  Indicator anslutsindikatorn=new Indicator();

  JLabel ServerLabel= new CLabel("SERVER");
  JPanel Server= new JPanel();

  JButton HämtaMeddelandeTitlarKnapp=new CButton("HÄMTA");

  JButton SkapaMeddelandeKnapp=new CButton("NYTT_MEDDELANDE");

  JButton RemoveKnapp=new CButton("RADERA");

  JPanel Initpanel = new JPanel();
  JButton LoggaPåKnapp=new CButton("LOGGA_PÅ");
  JButton InitKnapp=new CButton("INIT");

  JPanel Nederplatta = new JPanel();
  /**
   * Cards are added "Init" first and "Knappar" second, so first() shows the init/login card and
   * last() shows the message buttons.
   */
  CardLayout NederplattLayouten = new CardLayout();

  /**
   * Owner that receives the remove and fetch-titles requests, is told when the board changes after
   * login, and is handed to the login callback object.
   */
  Huvudmenyn MinChef;
  BoardClient minKlient;

  public Lampor(BoardClient minKlient,Huvudmenyn MinChef)
  {
    this.minKlient = minKlient;
    this.MinChef = MinChef;
    Inre.setLayout(new BorderLayout());

    Server.add(ServerLabel);
    Server.add(anslutsindikatorn);
    Server.setBorder(BorderFactory.createEtchedBorder());
    anslutsindikatorn.setOff();
    Inre.add(Server, BorderLayout.WEST);

    // The start-up enablement set here and below is overwritten by the update() call at the end of
    // the constructor.
    RemoveKnapp.setEnabled(false);
    RemoveKnapp.addActionListener(new ActionListener()
                                    {
                                      public void actionPerformed(ActionEvent e)
                                      {
                                        Remove();
                                      }
                                    });

    HämtaMeddelandeTitlarKnapp.setEnabled(false);
    HämtaMeddelandeTitlarKnapp.addActionListener(new ActionListener()
                                                   {
                                                     public void actionPerformed(ActionEvent e)
                                                     {
                                                       Hämta();
                                                     }
                                                   });
    Knappar.add(HämtaMeddelandeTitlarKnapp);
    Knappar.add(RemoveKnapp);

    SkapaMeddelandeKnapp.setEnabled(false);
    SkapaMeddelandeKnapp.addActionListener(new ActionListener()
                                             {
                                               public void actionPerformed(ActionEvent e)
                                               {
                                                 Skapa();
                                               }
                                             });
    Knappar.add(SkapaMeddelandeKnapp);

    InitKnapp.setEnabled(true);
    InitKnapp.addActionListener(new ActionListener()
                                  {
                                    public void actionPerformed(ActionEvent e)
                                    {
                                      init();
                                    }
                                  });
    Initpanel.add(InitKnapp);

    LoggaPåKnapp.setEnabled(false);
    LoggaPåKnapp.addActionListener(new ActionListener()
                                     {
                                       public void actionPerformed(ActionEvent e)
                                       {
                                         LoggaPå();
                                       }
                                     });

    Initpanel.add(LoggaPåKnapp);


    Nederplatta.setLayout(NederplattLayouten);
    Nederplatta.add("Init",Initpanel);
    Nederplatta.add("Knappar",Knappar);
    Inre.add(Nederplatta,BorderLayout.EAST);

    NedreMitt.setLayout(new BorderLayout());
    NedreMitt.add(Inre, BorderLayout.SOUTH);
    add(NedreMitt);

    // Runs before the panel registers as an observer, so the controls match the client's state
    // even if no notification ever arrives.
    update();
    minKlient.addObserver(this);
  }

  public void Remove()
  {
    try
      {
        MinChef.Remove();
      }
    catch(Exception e)
      {
        Message.showError("RADERA",this,e);
      }
  }

  public void Skapa()
  {
    try
      {
        ChampDialog cd = new ChampDialog(Text.toText("SKAPA_NYTT_MEDDELANDE"),new Skapameddelande(minKlient));
        cd.setPreserveMinSize();
        cd.showDialog();
      }
    catch(Exception e)
      {
        Message.showError("NYTT_MEDDELANDE",this,e);
      }
  }

  public void Hämta()
  {
    try
      {
        MinChef.LästitlarsText();
      }
    catch(Exception e)
      {
        Message.showError("HÄMTA",this,e);
      }
  }



  /**
   * Ignores both arguments and recomputes the whole panel from the client's current flags.
   */
  public void update(Observable ändrad, Object o)
  {
    update();
  }

  /**
   * When logged in, shows the button card and enables all three message buttons. Otherwise it
   * shows the init card and disables only the fetch button; create and remove keep their
   * enablement but sit on the hidden card.
   */
  private void update()
  {
    if(minKlient.getPåloggad())
      {
        NederplattLayouten.last(Nederplatta);
        HämtaMeddelandeTitlarKnapp.setEnabled(true);
        SkapaMeddelandeKnapp.setEnabled(true);
        RemoveKnapp.setEnabled(true);
        anslutsindikatorn.setOn();
      }
    else
      {
        NederplattLayouten.first(Nederplatta);
        HämtaMeddelandeTitlarKnapp.setEnabled(false);
        anslutsindikatorn.setOff();
        // For example, a client that is initialised but not logged in gets Init disabled and Login
        // enabled, so login can follow.
        if(minKlient.getInitierad())
          {
            InitKnapp.setEnabled(false);
            LoggaPåKnapp.setEnabled(true);
          }
        else
          {
            InitKnapp.setEnabled(true);
            LoggaPåKnapp.setEnabled(false);
          }
      }

  }
  /**
   * On success the buttons are flipped directly, without waiting for an observer notification. If
   * init throws, the buttons stay as they were and the error is shown.
   */
  public void init()                                   {
                                                        try
                                                          {
                                                            minKlient.init(null);
                                                            LoggaPåKnapp.setEnabled(true);
                                                            InitKnapp.setEnabled(false);
                                                          }
                                                        catch(Exception e)
                                                          {
                                                            Message.showError("INIT",this,e);
                                                          }
                                                      }


  public void LoggaPå()
  {
    // The callback is created before the login dialog opens and wraps the owner, so server
    // callbacks can reach it.
    BoardCallbackImpl mittCallbackObjekt = new BoardCallbackImpl(MinChef);

    try
      {
        StringStringRecord user_inf = Login.get(Text.toText("ANSLAGSTAVLA"));
        // The two strings returned by the login dialog become the first two arguments of the
        // client's login call.
        minKlient.loggaPå(user_inf.string1,user_inf.string2,mittCallbackObjekt);
        // Reached only if login returned without throwing, so the owner is told of a board change
        // only after a successful login.
        MinChef.board_changed();
      }
    catch(Exception e)
      {
        Message.showError("LOGGA_PÅ",this,e);
      }
  }
}
