/*
 * STAND-IN: a small message board server for WelvaDex. The real board server is
 * not part of this project and can't be had; this one does the same work in memory.
 * It keeps the messages (originator, creation time, title, text), checks user and
 * password against the list given at its start, remembers each logged-on client's
 * callback and calls board_changed on all of them after every put and remove.
 *
 * Start: BoardServer [-ior FILE] user:password ...
 * It writes its reference to FILE, by default the one BoardClient reads by default.
 */
package boardstub;

import WelvaDex.client.BoardClient;
import WelvaDex.corba.BoardCallback;
import WelvaDex.corba.BoardPOA;
import WelvaDex.corba.LoginFailed;
import WelvaDex.corba.Message;
import WelvaDex.corba.Message_info;
import WelvaDex.corba.NoSuchMessage;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class BoardServer extends BoardPOA
{
  private final Map<String,String> users = new HashMap<String,String>();
  private final LinkedHashMap<Integer,Message> messages = new LinkedHashMap<Integer,Message>();
  private final List<BoardCallback> callbacks = new ArrayList<BoardCallback>();
  private int nextId = 1;

  public BoardServer(String[] userPasswords)
  {
    for(String up : userPasswords)
      {
        int colon = up.indexOf(':');
        users.put(up.substring(0, colon), up.substring(colon + 1));
      }
  }

  public synchronized void login(String user, String password, BoardCallback callback) throws LoginFailed
  {
    if(!password.equals(users.get(user)))
      throw new LoginFailed("wrong user or password", "wrong user or password");
    callbacks.add(callback);
  }

  public synchronized Message_info[] get_message_info()
  {
    Message_info[] info = new Message_info[messages.size()];
    int i = 0;
    for(Map.Entry<Integer,Message> m : messages.entrySet())
      info[i++] = new Message_info(m.getKey(), m.getValue().title);
    return info;
  }

  public synchronized Message get_message(int id) throws NoSuchMessage
  {
    Message m = messages.get(id);
    if(m == null)
      throw new NoSuchMessage("no message " + id, id);
    return m;
  }

  public synchronized void put_message(Message m)
  {
    messages.put(nextId++, m);
    boardChanged();
  }

  public synchronized void remove_message(int id) throws NoSuchMessage
  {
    if(messages.remove(id) == null)
      throw new NoSuchMessage("no message " + id, id);
    boardChanged();
  }

  /** Tells every logged-on client; one that can't be reached is forgotten. */
  private void boardChanged()
  {
    for(BoardCallback cb : new ArrayList<BoardCallback>(callbacks))
      {
        try
          {
            cb.board_changed();
          }
        catch(org.omg.CORBA.SystemException e)
          {
            callbacks.remove(cb);
          }
      }
  }

  /** Starts a board with its own ORB and writes its reference to the file. */
  public static ORB start(String iorFile, String[] userPasswords) throws Exception
  {
    ORB orb = ORB.init(new String[0], null);
    POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
    poa.the_POAManager().activate();
    String ior = orb.object_to_string(poa.servant_to_reference(new BoardServer(userPasswords)));
    PrintWriter out = new PrintWriter(iorFile);
    out.println(ior);
    out.close();
    return orb;
  }

  public static void main(String[] args) throws Exception
  {
    String iorFile = BoardClient.defaultBoard.substring("file:".length());
    int first = 0;
    if(args.length > 1 && args[0].equals("-ior"))
      {
        iorFile = args[1];
        first = 2;
      }
    String[] userPasswords = new String[args.length - first];
    System.arraycopy(args, first, userPasswords, 0, userPasswords.length);
    ORB orb = start(iorFile, userPasswords);
    System.out.println("Board ready, reference in " + iorFile);
    orb.run();
  }
}
