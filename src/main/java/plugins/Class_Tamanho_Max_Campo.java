/*
 * Only insertString is overridden, so the limit is checked when text goes in and removals pass
 * through unchanged.
 */
package plugins;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text document that takes at most the given number of characters; the rest of an insert is dropped. */
public class Class_Tamanho_Max_Campo extends PlainDocument {

    private final int tamanho;

    public Class_Tamanho_Max_Campo(int tamanho) {
        this.tamanho = tamanho;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str != null && getLength() < tamanho) {
            // With tamanho 7 and five characters present, pasting ABCD keeps AB; a null string or
            // a full field inserts nothing.
            super.insertString(offs, str.substring(0, Math.min(str.length(), tamanho - getLength())), a);
        }
    }
}
