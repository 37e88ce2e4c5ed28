/*
 * DLabel that shows the translated text plus extra in the heading font Rubrik.
 */
package ixdevo.components;

/**
 * DLabel med rubrikfont.
 */
public class DHeaderLabel extends DLabel
{
    public DHeaderLabel(String text, String extra)
    {
        super(text, extra, MenuData.TextFonts.Rubrik);
    }
}
