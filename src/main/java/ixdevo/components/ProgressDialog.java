/*
 * Builds a frameless, non-modal status window with an optional fixed header label, a short title
 * field, an information line and up to two stacked progress bars, driven either by direct calls or
 * as an Observer. Every constructor lays out the panels through initiate, and the bar and
 * Observable constructors then add the single progress bar before pack and placement. update sends
 * Long values to the single bar and ObserverMessage values to text, title, error and both bars.
 * setText, showBar and the Long path share the stor flag to fit totals above int range.
 */
package ixdevo.components;

import ixdevo.texts.Text;
import ixdevo.util.ObserverMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 Icke-modal informationsruta utan ram som visas under långa processer,
 med valfri rubrik, en informationsrad och valfria förloppsstaplar.
 Den kan bevaka en Observable och uppdateras via Long-värden eller ObserverMessage.
 */
public class ProgressDialog extends JDialog implements Observer {
    /**
     * Preferred size of the information line; the title field uses the same width and height.
     */
    Dimension Textutrymme = new Dimension(250, 15);    // storleken på informationsfältet
    Dimension Rubrikstorlek = new Dimension(250, 15);
    Component placeringskomponent;

    JLabel Header = null;                  // toppraden
    JTextField rubrik = new DTextField(MenuData.TextFonts.Standard); // den korta rubriken bredvid headern, t.ex. vid fel
    JTextField Informationen = new DTextField(MenuData.TextFonts.Standard); // all hjälpinformation som ges samtidigt som processen pågår
    JDialog ägaren;
    JPanel Raden = new JPanel();  // radpanelen med rutan och progressmätaren
    JPanel progrespanelen = new JPanel();  // progressensbox där jag lägger progressmätaren
    JProgressBar progressbar = null;
    JProgressBar huvudprogressbar = null;
    /**
     * Mirrors the main bar's current value so the no-argument mainProgress can step it by one;
     * reset to 0 whenever showDoublelBar runs.
     */
    private int huvud_värde = 0;
    /**
     * True when the last total exceeded Integer.MAX_VALUE; then both the bar maximum and each
     * incoming Long are divided by ten, e.g. total 3,000,000,000 gives maximum 300,000,000 and a
     * Long of 1,500,000,000 sets 150,000,000, still half way.
     */
    boolean stor = false;
    /**
     * The Observable registered in the constructor, kept so dispose can unregister from it.
     */
    Observable Husse = null;

    public ProgressDialog(Component placeringskomponent) {
        // A null title means no header label is built and the title field stays empty.
        this(placeringskomponent, null);
    }

    public ProgressDialog(Component placeringskomponent, String Rubrik, boolean bar) {
        // The single bar gets its own wrapper panel inside the vertical progrespanelen and is
        // added before pack, so the dialog's size includes it.
        initiate(placeringskomponent, Rubrik);
        // härnedanför den enkla
        progressbar = new JProgressBar(JProgressBar.HORIZONTAL);
        progressbar.setPreferredSize(new Dimension(300, 5));
        JPanel progressomfattning = new JPanel();
        progrespanelen.add(progressomfattning);
        progressomfattning.add(progressbar);
        pack();
        PlaceraEnligt(placeringskomponent);
        setResizable(false);
    }

    /**
     * Only the Observable variant subscribes; Husse must be non-null, and registration happens
     * after the layout, so updates arriving later find the bar already built.
     */
    public ProgressDialog(Component placeringskomponent, String Rubrik, Observable Husse) {
        this.Husse = Husse;
        initiate(placeringskomponent, Rubrik);
        // härnedanför den enkla
        progressbar = new JProgressBar(JProgressBar.HORIZONTAL);
        progressbar.setPreferredSize(new Dimension(300, 5));
        JPanel progressomfattning = new JPanel();
        progrespanelen.add(progressomfattning);
        progressomfattning.add(progressbar);
        pack();
        PlaceraEnligt(placeringskomponent);
        setResizable(false);
        Husse.addObserver(this);
        if (Rubrik != null)
            setHeader(Rubrik);
    }

    /**
     * Text-only variant with no progress bar; the methods that move the single bar need one of the
     * bar constructors.
     */
    public ProgressDialog(Component placeringskomponent, String Rubrik) {
        initiate(placeringskomponent, Rubrik);
        pack();
        PlaceraEnligt(placeringskomponent);
        setResizable(false);
    }

    private void initiate(Component placeringskomponent, String Rubrik) {
        this.placeringskomponent = placeringskomponent;
        // The North row holds the optional header (West) and the title field (Center); the Center
        // row holds the information line (West) and progrespanelen (East), which stacks bars
        // vertically.
        JPanel panelen = new JPanel();
        panelen.setLayout(new BorderLayout());

        JPanel rubrikerna = new JPanel(new BorderLayout());
        // Här skall infin om headern läggas på
        // Den rubriken stå kvar hela arbtet
        if (Rubrik != null) {
            Header = new DHeaderLabel(null, Rubrik);
            rubrikerna.add(Header, "West");
            Header.setHorizontalAlignment(SwingConstants.LEFT);
            Header.setHorizontalTextPosition(SwingConstants.LEFT);
            Header.setVerticalTextPosition(SwingConstants.CENTER);
        }

        rubrik.setHorizontalAlignment(SwingConstants.CENTER);
        rubrik.setPreferredSize(Rubrikstorlek);
        // The title field is transparent and borderless so it blends into the dialog background.
        rubrik.setBackground(getBackground());
        rubrik.setEditable(false);             // går EJ att redigera!!
        rubrik.setOpaque(false);
        rubrik.setBorder(BorderFactory.createEmptyBorder());
        rubrikerna.add(rubrik, "Center");
        panelen.add(rubrikerna, "North");

        Raden.setLayout(new BorderLayout());
        JPanel lokal_progrespanel = new JPanel();

        Informationen.setPreferredSize(Textutrymme); // storleken på min info-kolumn
        Informationen.setBackground(Color.white);
        Informationen.setOpaque(true);
        Informationen.setBorder(BorderFactory.createEtchedBorder());
        Informationen.setEditable(false);             // går EJ att redigera!!
        Raden.add(Informationen, "West");
        panelen.setBorder(BorderFactory.createEtchedBorder(Color.blue, Color.CYAN));
        panelen.add(Raden, "Center");
        panelen.setOpaque(true);

        getContentPane().add(panelen);
        progrespanelen.setLayout(new BoxLayout(progrespanelen, BoxLayout.Y_AXIS));
        Raden.add(progrespanelen, "East");

        setModal(false);
        // setUndecorated is only allowed before the dialog becomes displayable, which is why it
        // runs here, before any pack.
        setUndecorated(true);
    }

    /**
     * Shows the dialog and paints it synchronously through paintAll instead of queuing a repaint.
     */
    public void showPrgressDialog() {
        setVisible(true);
        invalidate();
        validate();
        paintAll(getGraphics());
    }

    /**
     * Replaces the information line and paints that field at once.
     */
    public void setText(String texten) {
        Informationen.setText(texten);
        Informationen.validate();
        Informationen.paintAll(Informationen.getGraphics());
        Informationen.paintAll(Informationen.getGraphics());
    }

    /**
     * Replaces the title field text and paints it immediately.
     */
    public void setHeader(String rubriken) {
        rubrik.setText(rubriken);
        rubrik.revalidate();
        rubrik.validate();
        rubrik.paintAll(rubrik.getGraphics());
    }

    /**
     * Sets the single bar's range with the same scaling as showBar, puts the text in place, shows
     * the dialog and subscribes to source so later Long notifications move the bar.
     */
    public void setText(String texten, long storlek, Observable source) {
        if (storlek > Integer.MAX_VALUE) {
            storlek /= 10;
            stor = true;
        } else
            stor = false;
        progressbar.setMaximum((int) storlek);
        progressbar.setMinimum(0);
        Informationen.setText(texten);
        setVisible(true);
        paintAll(getGraphics());
        source.addObserver(this);
    }

    /**
     * Like the three-argument setText but leaves the text and the visibility unchanged.
     */
    public void showBar(long storlek, Observable källan) {
        if (storlek > Integer.MAX_VALUE) {
            storlek /= 10;
            stor = true;
        } else
            stor = false;
        progressbar.setMaximum((int) storlek);
        progressbar.setMinimum(0);
        progressbar.paintAll(progressbar.getGraphics());
        källan.addObserver(this);
    }

    public void showDoublelBar(int storlek) {
        // Only the first call creates the main bar; later calls reuse it and just reset its range
        // and value.
        if (huvudprogressbar == null) { // en enda huvudbar, hur ofta den än startas
        huvudprogressbar = new JProgressBar(JProgressBar.HORIZONTAL);
        huvudprogressbar.setPreferredSize(new Dimension(300, 5));
        JPanel progressomfattning = new JPanel();
        progrespanelen.add(progressomfattning);
        progressomfattning.add(huvudprogressbar);
        }

        huvudprogressbar.setMaximum(storlek);
        huvudprogressbar.setMinimum(0);
        huvudprogressbar.setValue(0);
        huvud_värde = 0;
        // pack grows the dialog to fit the second bar, and recentring uses the component itself
        // rather than its window as PlaceraEnligt does.
        pack();
        if (placeringskomponent != null)
            super.setLocationRelativeTo(placeringskomponent);
        setResizable(false);
    }

    /**
     * Sets an absolute value and syncs huvud_värde, so mainProgress(5) followed by mainProgress()
     * leaves the bar at 6.
     */
    public void mainProgress(int storlek) {
        huvudprogressbar.setValue(storlek);    // Sätter huvud-progressbarens värde
        huvud_värde = storlek;
        huvudprogressbar.validate();
        huvudprogressbar.revalidate();
        huvudprogressbar.paintAll(huvudprogressbar.getGraphics());
    }

    /**
     * Needs showDoublelBar to have created the main bar first.
     */
    public void mainProgress() {
        huvud_värde++;
        huvudprogressbar.setValue(huvud_värde);    // Ökar huvud-progressbarens värde
        huvudprogressbar.validate();
        huvudprogressbar.revalidate();
        huvudprogressbar.paintAll(huvudprogressbar.getGraphics());
    }

    public void hideProgressDialog() {
        setVisible(false);
    }

    public void update(Observable obs, Object o) {
        if (o instanceof Long) { // Aha inkommande Long! Då är det fråga om progressuppdatering
            // Divides by ten when stor is set, matching the scaled maximum from setText or
            // showBar.
            if (stor) progressbar.setValue((int) ((Long) o / 10));
            else progressbar.setValue(((Long) o).intValue());
        } else if (o instanceof ObserverMessage) {
            ObserverMessage meddelandet = (ObserverMessage) o;
            ObserverMessage.Typer typen = meddelandet.getType();
            switch (typen) {
                case DATARAD:
                    setText(meddelandet.getText());
                    break;
                case HEADER:
                    String rubriken = meddelandet.getText();
                    // Null or empty titles are ignored, so an earlier title stays; others pass
                    // through Text.toText first.
                    if (rubriken != null && rubriken.length() > 0) {
                        setHeader(Text.toText(rubriken));
                    }
                    break;
                case FEL:
                    // Writes the title directly rather than through setHeader, so no immediate
                    // paint of that field happens here.
                    rubrik.setText(Text.toText("ERROR"));
                    Informationen.setText(meddelandet.getText());
                    break;
                case FÄRDIG:
                    setText("");
                    setHeader("");
                    break;
                case PROGRESS_START:
                    // Uses the message's size as is, without the stor scaling applied to Long
                    // totals, then resets to 0 and shows the dialog.
                    progressbar.setMaximum(meddelandet.storlek);
                    progressbar.setMinimum(0);
                    progressbar.setValue(0);
                    showPrgressDialog();
                    break;
                case PROGRESS:
                    progressbar.setValue(meddelandet.storlek);
                    break;
                case PROGRESS_HUVUD_START:
                    showDoublelBar(meddelandet.storlek);
                    break;
                case HUVUD_PROGRESS:
                    // Main-bar messages are dropped until PROGRESS_HUVUD_START has built the bar;
                    // this return also skips the final repaint.
                    if (huvudprogressbar == null)
                        return;
                    // A positive size is an absolute position; zero or less advances by one.
                    if (meddelandet.storlek > 0)
                        mainProgress(meddelandet.storlek);
                    else
                        mainProgress();
                    break;
                default:
                    break;
            }
        } else {
            // Any other argument, null included since null is never an instanceof match,
            // unsubscribes the dialog from the notifying observable.
            obs.deleteObserver(this);
        }
        // Repaints the single bar after every handled notification.
        progressbar.paintAll(progressbar.getGraphics());
    }

    /**
     * Centres on the window containing Parent; a null Parent leaves the default location.
     */
    private void PlaceraEnligt(Component Parent) {
        if (Parent != null) {
            Window W = SwingUtilities.getWindowAncestor(Parent);
            setLocationRelativeTo(W);
        }
    }

    @Override
    public void dispose() {
        // Unregisters first so Husse stops notifying a disposed dialog.
        if (Husse != null)
            Husse.deleteObserver(this);
        super.dispose();
    }

    /**
     * Each factory builds the matching variant and makes it visible before returning it.
     */
    public static ProgressDialog createProgressDialog(Component ägare) {
        ProgressDialog pd = new ProgressDialog(ägare);
        pd.setVisible(true);
        return pd;
    }

    public static ProgressDialog createProgressDialog(Component ägare, String Rubrik) {
        ProgressDialog pd = new ProgressDialog(ägare, Rubrik);
        pd.setVisible(true);
        return pd;
    }

    /**
     * Bar variant without an Observable; callers feed it through setText, showBar or by
     * registering it themselves.
     */
    public static ProgressDialog createProgressBarDialog(Component ägare, String Rubrik) {
        ProgressDialog pd = new ProgressDialog(ägare, Rubrik, true);
        pd.setVisible(true);
        return pd;
    }

    public static ProgressDialog createProgressBarDialog(Component ägare, String Rubrik, Observable Husse) {
        ProgressDialog pd = new ProgressDialog(ägare, Rubrik, Husse);
        pd.setVisible(true);
        return pd;
    }
}
