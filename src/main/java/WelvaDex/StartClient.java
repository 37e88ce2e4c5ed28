package WelvaDex;

import WelvaDex.OperatorPanel.Huvudmenyn;
import WelvaDex.OperatorPanel.Lampor;
import WelvaDex.client.BoardClient;

import ixdevo.components.ChampFrame;
import ixdevo.components.MenuData;
import ixdevo.texts.Text;

/**
 *  Starts the client. Initiates the language parameters (texts).
 */
public class StartClient
{

  /**
   *  An optional first argument is passed on to the BoardClient.
   */
  public static void main(String[] args)
  {
    try
      {
        Text.initiateTextParameters(Text.Languages.english);
        MenuData.initiateConstants();
        Text.addTexts("WelvaDex/Texter");
      }
    catch(Exception e)
      {
        System.out.println("Kan inte läsa intexterna: "+e.getMessage());
      }


    try
      {
        BoardClient     bc;
        if(args.length > 0)
          bc= new BoardClient(args[0]);
        else
          bc  = new BoardClient();    //Instance of new client
                                                   //Operator panel for View
        Huvudmenyn      H = new Huvudmenyn(bc);
                                                   //Operator panel for control
        Lampor          L = new Lampor(bc,H);
        ChampFrame  cf = new ChampFrame("CORBA MESSAGE BOARD",H,L);
        cf.setLanguageFlag();
        cf.setPreserveMinSize();
        cf.showFrame();
        H.init();
      }
    catch(Exception e)
      {
        System.out.println("Kan inte skapa klienten: "+e.getMessage());
      }

  }
}
