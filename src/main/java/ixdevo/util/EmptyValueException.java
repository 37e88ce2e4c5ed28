package ixdevo.util;

/**
 * Kastas när ett fält som måste ha värde är tomt.
 */
public class EmptyValueException extends Exception
{
    public EmptyValueException()
    {
        super();
    }

    public EmptyValueException(String meddelandet)
    {
        super(meddelandet);
    }
}
