/*
 * Turns every edit of a text field into a full reformat. insertString and remove build the text as
 * it would be after the edit and hand it to Formatar, which keeps only the digits and rewrites the
 * whole content.
 */
package plugins;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Keeps only the digits typed and shows them as a number with three decimals in Brazilian
 * notation: "0" shows "0,000", "1234500" shows "1.234,500". Emptying the field leaves it empty.
 */
public class Class_Quantidade_Document extends PlainDocument {

    private static final DecimalFormat FORMATO = new DecimalFormat("#,##0.000", new DecimalFormatSymbols(new Locale("pt", "BR")));

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        String texto = getText(0, getLength());
        Formatar(texto.substring(0, offs) + (str == null ? "" : str) + texto.substring(offs));
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        String texto = getText(0, getLength());
        Formatar(texto.substring(0, offs) + texto.substring(offs + len));
    }

    private void Formatar(String texto) throws BadLocationException {
        // Typing 5 at the end of 0,000 gives 0,0005, whose digits 00005 make the unscaled value 5;
        // at scale 3 that shows as 0,005, and BigInteger drops the leading zeros.
        String digitos = texto.replaceAll("[^0-9]", "");
        // The super methods are called so that the overridden remove and insertString do not
        // reformat a second time.
        super.remove(0, getLength());
        if (!digitos.isEmpty()) {
            super.insertString(0, FORMATO.format(new BigDecimal(new BigInteger(digitos), 3)), null);
        }
    }
}
