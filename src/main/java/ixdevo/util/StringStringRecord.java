package ixdevo.util;

/**
 * Ett par av strängar, t ex login och lösenord eller namn och värde.
 */
public class StringStringRecord
{
    public String string1;
    public String string2;

    public StringStringRecord(String string1, String string2)
    {
        this.string1 = string1;
        this.string2 = string2;
    }
}
