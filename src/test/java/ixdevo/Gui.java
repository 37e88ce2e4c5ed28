package ixdevo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper: finds showing windows and their components, and answers modal dialogs from another thread. */
public class Gui
{
    public static <T> List<T> find(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof Container) found.addAll(find((Container) k, type));
        }
        return found;
    }

    public static AbstractButton button(Container c, String text)
    {
        for (AbstractButton b : find(c, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        return null;
    }

    /** Waits up to 10 s for a showing window holding a button with the text. */
    public static Window waitFor(String buttonText)
    {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end)
        {
            for (Window w : Window.getWindows())
                if (w.isShowing() && button(w, buttonText) != null) return w;
            sleep(50);
        }
        throw new AssertionError("no window with " + buttonText);
    }

    /** On another thread: waits for the window with the button, runs the action in it on the EDT, then clicks the button. */
    public static Thread answer(String buttonText, Consumer<Window> action)
    {
        Thread t = new Thread(() -> {
            Window w = waitFor(buttonText);
            SwingUtilities.invokeLater(() -> {
                if (action != null) action.accept(w);
                button(w, buttonText).doClick();
            });
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    public static Thread answer(String buttonText)
    {
        return answer(buttonText, null);
    }

    public static void sleep(long ms)
    {
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    /** Runs on the EDT and waits. */
    public static void edt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }
}
