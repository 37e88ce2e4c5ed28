package ixdevo.io;

/**
 * Gemensamt för filhanteringen i CHamp.
 */
public class ChampFile {
    /** Id och rubrikindex för gruppen med filkonstanter. */
    public static String Fildata = "FILDATA";
}
