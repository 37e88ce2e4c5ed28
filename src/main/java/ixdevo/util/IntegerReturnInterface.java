package ixdevo.util;

/**
 * Tar emot ett heltal, t ex varje nytt värde från en SliderEditor.
 */
public interface IntegerReturnInterface
{
    public void receiveInteger(int värdet);
}
