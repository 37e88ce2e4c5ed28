package ixdevo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/** Test helper: finds showing windows and their components, and answers modal dialogs from another thread. */
public class Gui
{
    /**
     * Depth-first in component order. Nested components are included; c itself is not.
     */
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

    /**
     * The first button whose text equals text exactly, or null. Texts follow the current language.
     */
    public static AbstractButton button(Container c, String text)
    {
        for (AbstractButton b : find(c, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        return null;
    }

    /** Waits up to 10 s for a showing dialog holding a button with the text. */
    public static Window waitFor(String buttonText)
    {
        return waitFor(Dialog.class, buttonText);
    }

    /** Waits up to 10 s for the newest showing window of the kind holding a button with the text. */
    public static Window waitFor(Class<? extends Window> kind, String buttonText)
    {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end)
        {
            Window[] all = Window.getWindows();
            // Searches from the end of the list, so a later window wins over an earlier one with
            // the same button.
            for (int i = all.length - 1; i >= 0; i--)
                if (kind.isInstance(all[i]) && all[i].isShowing() && button(all[i], buttonText) != null) return all[i];
            sleep(50);
        }
        throw new AssertionError("no window with " + buttonText);
    }

    /** On another thread: waits for the dialog with the button, runs the action in it on the EDT, then clicks the button; join() waits for the action. */
    public static Thread answer(String buttonText, Consumer<Window> action)
    {
        // Must be started before the call that opens the modal dialog, since that call blocks.
        // Daemon, so a dialog that never shows cannot keep the JVM alive.
        Thread t = new Thread(() -> {
            Window w = waitFor(buttonText);
            try
            {
                // The action runs on the EDT, because Swing components must be touched there.
                if (action != null) SwingUtilities.invokeAndWait(() -> action.accept(w));
            }
            catch (Exception e) { throw new RuntimeException(e); }
            // The click is only queued, so the thread ends without waiting for the modal loop.
            SwingUtilities.invokeLater(() -> button(w, buttonText).doClick());
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    public static Thread answer(String buttonText)
    {
        return answer(buttonText, null);
    }

    /** Waits up to 10 s for the condition. */
    public static void until(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean())
        {
            // The condition is always checked once before the timeout can fire.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(50);
        }
    }

    /** Waits for a showing file chooser and returns it. */
    public static JFileChooser chooser()
    {
        JFileChooser[] found = {null};
        until(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && !find(w, JFileChooser.class).isEmpty()) found[0] = find(w, JFileChooser.class).get(0);
            return found[0] != null;
        });
        return found[0];
    }

    public static void sleep(long ms)
    {
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    /** Starts the call on the EDT, where a modal dialog belongs; the future ends when it returns. */
    public static <T> CompletableFuture<T> later(Callable<T> c)
    {
        CompletableFuture<T> f = new CompletableFuture<T>();
        SwingUtilities.invokeLater(() -> {
            // Throwable is caught so that an Error on the EDT still ends the future.
            try { f.complete(c.call()); } catch (Throwable t) { f.completeExceptionally(t); }
        });
        return f;
    }

    /** Waits up to 30 s for the call's result; its exception is thrown as it is. */
    public static <T> T get(CompletableFuture<T> f) throws Exception
    {
        // After 30 s, a TimeoutException is thrown.
        try { return f.get(30, TimeUnit.SECONDS); }
        catch (ExecutionException e)
        {
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    /** Runs the call on the EDT and waits for it. */
    public static <T> T call(Callable<T> c) throws Exception
    {
        return get(later(c));
    }

    public interface Action { void run() throws Exception; }

    /** Runs the action on the EDT and waits for it. */
    public static void run(Action a) throws Exception
    {
        call(() -> { a.run(); return null; });
    }

    /** Runs on the EDT and waits. */
    public static void edt(Runnable r) throws Exception
    {
        // Must not be called on the EDT, where invokeAndWait throws an Error.
        SwingUtilities.invokeAndWait(r);
    }
}
