package ixdevo.util;

/**
 * Ett par av en sträng och ett heltal.
 */
public class StringIntRecord
{
    public String string1;
    public int int1;

    public StringIntRecord(String string1, int int1)
    {
        this.string1 = string1;
        this.int1 = int1;
    }
}
