package WelvaDex;

import ixdevo.Gui;

import java.awt.Window;

import javax.swing.SwingUtilities;

/** Test helper: starts the client in its own process and presses Close; the process must then end. */
public class CloseClient
{
    public static void main(String[] args) throws Exception
    {
        StartClient.main(args);
        // Waits up to 10 s for the main window.
        Window w = Gui.waitFor(ixdevo.components.ChampFrame.class, "Init");
        SwingUtilities.invokeLater(() -> Gui.button(w, "Init").doClick());
        // Gives Init a second before Close is pressed.
        Thread.sleep(1000);
        SwingUtilities.invokeLater(() -> Gui.button(w, "Close").doClick());
    }
}
