/*
 * Starts a throwaway MariaDB server for the tests and points the program's DATABAS constants at
 * it. start lays out a data directory with mariadb-install-db and launches mariadbd on a free
 * loopback port. It then polls JDBC as root until the server answers, creates the test database
 * and user, and writes host, port, name and login into the system constants. The static port is
 * set early in start and doubles as the started flag, so later calls return at once. connect opens
 * a connection the way the program does, from the first ChampDbManager entry.
 */
package ixdevo.database;

import ixdevo.util.systemConstants.SystemInteger;
import ixdevo.util.systemConstants.SystemString;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Test helper: a scratch MariaDB server (Debian's mariadb-server) on a free loopback port,
 * started once per test run and stopped when the JVM ends. It has the database champtest
 * and the user champ with the password hemligt; the DATABAS settings point at it.
 */
public class MariaDb
{
    static final String USER = "champ", PASSWORD = "hemligt", DATABASE = "champtest";
    private static int port = 0;

    public static synchronized void start() throws Exception
    {
        // Once port is nonzero, an earlier call has already done the work below; synchronized
        // keeps two threads from both starting a server.
        if (port != 0) return;
        File dir = Files.createTempDirectory("mariadb").toFile();
        File data = new File(dir, "data");
        // Binding port 0 lets the OS pick a free port, and the socket is closed again so mariadbd
        // can bind the same number.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // run throws if install-db exits non-zero, so the server is never launched on an
        // uninitialised datadir.
        run(new ProcessBuilder("mariadb-install-db", "--no-defaults", "--user=root", "--datadir=" + data,
                               "--auth-root-authentication-method=normal", "--skip-test-db"));
        // The usual install path is preferred; otherwise the name is looked up on PATH.
        String mariadbd = new File("/usr/sbin/mariadbd").exists() ? "/usr/sbin/mariadbd" : "mariadbd";
        Process server = new ProcessBuilder(mariadbd, "--no-defaults", "--user=root", "--datadir=" + data,
                                            "--port=" + port, "--bind-address=127.0.0.1", "--socket=" + new File(dir, "sock"),
                                            "--pid-file=" + new File(dir, "pid"), "--skip-log-error")
            .redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
        // The server is destroyed when the JVM exits, so tests never need to stop it themselves.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        Connection root = null;
        // At most 120 tries with 250 ms pauses, about 30 seconds, because the server accepts
        // connections only some time after the process starts.
        for (int i = 0; i < 120 && root == null; i++)
        {
            try { root = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/", "root", ""); }
            catch (Exception e) { Thread.sleep(250); }
        }
        if (root == null) throw new Exception("MariaDB did not start, see " + dir + "/log");
        root.createStatement().execute("create database " + DATABASE);
        root.createStatement().execute("create user " + USER + "@'%' identified by '" + PASSWORD + "'");
        // The grant covers every database whose name starts with champ, champtest included.
        root.createStatement().execute("grant all on `champ%`.* to " + USER + "@'%'");
        root.close();
        // The constants must exist before the lookups below read them by group and id.
        ChampDbManager.initiateConstants();
        SystemString.getSystemString("DATABAS", "DATABAS_HOST").setValue("127.0.0.1");
        SystemInteger.getSystemInteger("DATABAS", "DATABAS_PORT").setValue(port);
        SystemString.getSystemString("DATABAS", "DATABAS_NAMN").setValue(DATABASE);
        SystemString.getSystemString("DATABAS", "LOGIN").setValue(USER);
    }

    private static void run(ProcessBuilder pb) throws Exception
    {
        Process p = pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0) throw new Exception(pb.command() + " failed");
    }

    /** A new connection as the program opens it, through the DATABAS settings. */
    public static DatabaseConnection connect() throws Exception
    {
        start();
        ChampDbManager m = ChampDbManager.getDatabases().get(0);
        // Host, port, name and login come back through the manager from the constants set in
        // start; the password is passed directly because start stores none.
        return m.openDatabaseConnection(m.getHost(), m.getPort() + "", m.getSid(), m.getLogin(), PASSWORD);
    }
}
