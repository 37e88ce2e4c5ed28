package ixdevo.util;

/**
 * Meddelande som en Observable skickar till sina observatörer,
 * t ex från DatabaseConnection till en ProgressDialog.
 */
public class ObserverMessage
{
    public enum Typer {
        HEADER,
        DATARAD,
        FEL,
        FÄRDIG,
        PROGRESS_START,
        PROGRESS,
        PROGRESS_HUVUD_START,
        HUVUD_PROGRESS
    };

    private Typer typ;
    private String text = "";
    public int storlek = 0;

    public ObserverMessage(Typer typ, String text)
    {
        this.typ = typ;
        this.text = text;
    }

    public ObserverMessage(Typer typ, int storlek)
    {
        this.typ = typ;
        this.storlek = storlek;
    }

    public Typer getType()
    {
        return typ;
    }

    public String getText()
    {
        return text;
    }
}
