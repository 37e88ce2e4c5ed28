package ixdevo.util;

/**
 * Kastas när användaren avbryter; inget verkligt fel.
 */
public class CancelException extends Exception
{
    public CancelException()
    {
        super();
    }

    public CancelException(String meddelandet)
    {
        super(meddelandet);
    }
}
