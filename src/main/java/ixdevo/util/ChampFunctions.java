/*
 * Static string helpers: splitting text at a literal delimiter, which Text uses for the ";"
 * columns of its text resources, filename suffix tests, SQL quote doubling, case-insensitive
 * lookup in a vector, and reading a Clob into one string.
 */
package ixdevo.util;

import java.io.BufferedReader;
import java.sql.Clob;
import java.util.Vector;

/**
 * Allmänna statiska hjälpfunktioner i CHamp.
 */
public class ChampFunctions
{
    /**
     * Delar strängen vid avgränsaren (ordagrant, inte som regex).
     */
    public static Vector<String> stringToStrings(String s, String avgränsare)
    {
        Vector<String> delarna = new Vector<String>();
        int början = 0;
        int slut = s.indexOf(avgränsare);
        while (slut >= 0)
        {
            delarna.add(s.substring(början, slut));
            // Skipping the delimiter's full length lets multi-character delimiters work; "a;;b"
            // split at ";" gives "a", "", "b".
            början = slut + avgränsare.length();
            slut = s.indexOf(avgränsare, början);
        }
        // The rest after the last delimiter is always added, so the result has one more element
        // than there are delimiters; "" gives one empty element.
        delarna.add(s.substring(början));
        return delarna;
    }

    public static boolean hasSuffix(String filnamn, String suffix)
    {
        // The dot is required: "xbmp" with suffix "bmp" is false, while "a.BMP" is true.
        return filnamn.toLowerCase().endsWith("." + suffix.toLowerCase());
    }

    /**
     * Returnerar det som står efter sista punkten.
     */
    public static String extractSuffix(String filnamn) throws NotExistException
    {
        int punkt = filnamn.lastIndexOf('.');
        // Only the text after the last dot counts: "a.b.c" gives "c", "a." gives "".
        if (punkt < 0) throw new NotExistException(filnamn);
        return filnamn.substring(punkt + 1);
    }

    public static String eliminateSuffix(String filnamn)
    {
        int punkt = filnamn.lastIndexOf('.');
        if (punkt < 0) return filnamn;
        return filnamn.substring(0, punkt);
    }

    /**
     * Dubblerar ' för SQL-literaler.
     */
    public static String doubleSingleApostroph(String s)
    {
        return s.replace("'", "''");
    }

    public static boolean stringVectorContainsString(String s, Vector<String> v)
    {
        for (String element : v)
            if (element.equalsIgnoreCase(s)) return true;
        return false;
    }

    /** Returnerar texten i en Clob. Om läsningen misslyckas returneras null
     */
    public static String clob2String(Clob klobben)
    {
        String retur = "";
        try(BufferedReader In = new BufferedReader(klobben.getCharacterStream())){
            boolean textkvar = true;
            boolean första = true;
            // Lines are joined with "\n", so an empty Clob gives "" and a final line break is
            // dropped.
            String rad = In.readLine();
            if(rad == null)
                textkvar = false;
            while(textkvar){
                if(första){
                    retur = rad;
                    första = false;
                }else
                    retur = retur+"\n"+rad;
                rad = In.readLine();
                if(rad == null)
                textkvar = false;
            }
            return retur;
        }catch(Exception e){
            return null;
        }
    }
}
