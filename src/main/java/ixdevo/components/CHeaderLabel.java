/*
 * Passes the text and the text owner to CLabel, always with the heading font Rubrik.
 */
package ixdevo.components;

import ixdevo.texts.CregText;

/**
 * CLabel med rubrikfont.
 */
public class CHeaderLabel extends CLabel
{
    public CHeaderLabel(String text, CregText textägare)
    {
        super(text, MenuData.TextFonts.Rubrik, textägare);
    }
}
