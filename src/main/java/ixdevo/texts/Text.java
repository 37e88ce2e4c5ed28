package ixdevo.texts;

import ixdevo.util.ChampFunctions;
import ixdevo.util.systemConstants.SystemConstant;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Vector;

/**
 * Texterna i CHamp och i programmen. En textfil har en rad per nyckel:
 * NYCKEL;svensk text;english text (kolumnerna i Languages ordning),
 * läst som UTF-8. En okänd nyckel översätts till sig själv.
 */
public class Text
{
    public enum Languages {
        svenska,
        english
    };

    /** Id och rubrikindex för den allmänna konstantgruppen. */
    public static final String Allmänt = "ALLMÄNT";

    private static String CHampTexter = "ixdevo/texts/Texter";

    private static Languages språket = Languages.svenska;

    private static HashMap<String,String[]> texterna = new HashMap<String,String[]>();

    private static Vector<CText> elementen = new Vector<CText>();

    /**
     * Sätter språket, skapar den allmänna konstantgruppen och läser in CHamps texter.
     */
    public static void initiateTextParameters(Languages språk) throws Exception
    {
        språket = språk;
        SystemConstant.createConstantGroup(Allmänt, Allmänt);
        addTexts(CHampTexter);
    }

    /**
     * Läser in ytterligare en textresurs; nycklar som redan finns ersätts.
     */
    public static void addTexts(String resursnamn) throws Exception
    {
        InputStream in = Text.class.getClassLoader().getResourceAsStream(resursnamn);
        if (in == null) throw new Exception("Texterna saknas: " + resursnamn);
        BufferedReader läsaren = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String raden = läsaren.readLine();
        while (raden != null)
        {
            Vector<String> delarna = ChampFunctions.stringToStrings(raden, ";");
            if (delarna.size() > Languages.values().length)
            {
                String[] översättningar = new String[Languages.values().length];
                for (int i = 0; i < översättningar.length; i++)
                    översättningar[i] = delarna.get(i + 1);
                texterna.put(delarna.get(0), översättningar);
            }
            raden = läsaren.readLine();
        }
        läsaren.close();
    }

    /**
     * Texten för nyckeln på aktuellt språk, eller nyckeln själv om den är okänd.
     */
    public static String toText(String nyckel)
    {
        if (nyckel == null) return "";
        String[] översättningar = texterna.get(nyckel);
        if (översättningar == null) return nyckel;
        return översättningar[språket.ordinal()];
    }

    public static void register(CText element)
    {
        elementen.add(element);
    }

    static void unregister(CText element)
    {
        elementen.remove(element);
    }

    public static Languages getLanguage()
    {
        return språket;
    }

    /**
     * Byter språk och översätter alla registrerade element.
     */
    public static void changeLanguage(Languages språk)
    {
        språket = språk;
        for (CText element : new Vector<CText>(elementen))
            element.setCText();
    }

    public static void updateFonts()
    {
        for (CText element : new Vector<CText>(elementen))
            element.setCFont();
    }

    public static Object[] AvbrytNejJaArray()
    {
        return new Object[] {toText("AVBRYT"), toText("NEJ"), toText("JA")};
    }

    public static Object getAvbrytNejJaArrayJa()
    {
        return toText("JA");
    }
}
