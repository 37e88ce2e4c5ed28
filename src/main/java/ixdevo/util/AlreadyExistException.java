package ixdevo.util;

/**
 * Kastas när en ny post redan finns.
 */
public class AlreadyExistException extends Exception
{
    public AlreadyExistException()
    {
        super();
    }

    public AlreadyExistException(String meddelandet)
    {
        super(meddelandet);
    }
}
