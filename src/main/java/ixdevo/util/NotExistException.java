package ixdevo.util;

/**
 * Kastas när raden, nyckeln eller suffixet inte finns.
 */
public class NotExistException extends Exception
{
    public NotExistException()
    {
        super();
    }

    public NotExistException(String meddelandet)
    {
        super(meddelandet);
    }
}
