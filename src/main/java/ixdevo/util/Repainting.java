package ixdevo.util;

/**
 * Anropas när något har visats och ägaren ska rita om sig.
 */
public interface Repainting
{
    public void now();
}
