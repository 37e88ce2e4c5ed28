package ixdevo.texts;

/**
 * Textägare: registrerar de CText-element som ska följa språkbyten.
 */
public interface CregText
{
    public void register(CText element);
}
