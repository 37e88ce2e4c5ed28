package WelvaDex.client;

import WelvaDex.corba.Board;
import WelvaDex.corba.BoardCallbackHelper;
import WelvaDex.corba.BoardHelper;
import WelvaDex.corba.Message;
import WelvaDex.corba.Message_info;

import java.io.File;
import java.util.Observable;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 *  The client's connection to the message board. Observers are told when
 *  the client is initiated or logged on.
 */
public class BoardClient extends Observable
{
  /** The default board: the reference file that the board writes on this machine. */
  public static final String defaultBoard = "file:" + new File(System.getProperty("java.io.tmpdir"),"WelvaDexBoard.ior").getAbsolutePath();

  private String          boardReference;
  private ORB             orb;
  private POA             poa;
  private Board           board;
  private boolean         initierad = false;
  private boolean         påloggad = false;
  private String          användare;

  private Message_info[]  messageInfo = new Message_info[0];
  private Message         message;

  public BoardClient()
  {
    this(defaultBoard);
  }

  public BoardClient(String boardReference)
  {
    this.boardReference = boardReference;
  }

  /**
   *  Starts the ORB and finds the board.
   */
  public void init(String[] args) throws Exception
  {
    if(orb == null)
      {
        orb = ORB.init(args, null);
        poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
      }
    board = BoardHelper.narrow(orb.string_to_object(boardReference));
    board.get_message_info();
    initierad = true;
    setChanged();
    notifyObservers();
  }

  /**
   *  The board checks user and password and registers the callback.
   */
  public void loggaPå(String user, String password, BoardCallbackImpl callback) throws Exception
  {
    board.login(user, password, BoardCallbackHelper.narrow(poa.servant_to_reference(callback)));
    användare = user;
    påloggad = true;
    setChanged();
    notifyObservers();
  }

  public boolean getInitierad()
  {
    return initierad;
  }

  public boolean getPåloggad()
  {
    return påloggad;
  }

  /**
   *  Fetches the titles of all messages on the board.
   */
  public void updateMessage_info()
  {
    messageInfo = board.get_message_info();
  }

  /**
   *  The titles last fetched.
   */
  public Vector<String> getMessageInfo()
  {
    Vector<String> titlar = new Vector<String>();
    for(Message_info mi : messageInfo)
      titlar.add(mi.title);
    return titlar;
  }

  /**
   *  Fetches the message at the index in the titles last fetched.
   */
  public void setMessage(int index) throws Exception
  {
    message = board.get_message(messageInfo[index].id);
  }

  public String getOriginator()
  {
    return message.originator;
  }

  public long getCreateTime()
  {
    return message.create_time;
  }

  public String getTitle()
  {
    return message.title;
  }

  public String getText()
  {
    return message.text;
  }

  public void putMessage(String title, String text)
  {
    board.put_message(new Message(användare, System.currentTimeMillis(), title, text));
  }

  /**
   *  Removes the message at the index in the titles last fetched.
   */
  public void removeMessage(int index) throws Exception
  {
    board.remove_message(messageInfo[index].id);
  }
}
