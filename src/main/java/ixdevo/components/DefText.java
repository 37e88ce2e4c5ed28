package ixdevo.components;

/**
 * Objekt som en CRadioButton överlåter sin översättning till.
 */
public interface DefText
{
    /**
     * Called instead of translating the button's own text; returns what the button shows.
     */
    public String getCText();
}
