/*
 * Drives the restricted-access dialog from a test. For each case, a callback given to Dialogos
 * enters the pair, or nothing, and then disposes the dialog. The test checks that no permission
 * was granted and counts the invalid-login messages.
 */
package acesso_restrito;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testes.Dialogos;

public class Interface_Acesso_Restrito_Test {

    /** What the user does in the open dialog: types the pair and presses Entrar. */
    public static void Entrar(String usuario, String senha) {
        Interface_Acesso_Restrito.txt_usuario.setText(usuario);
        Interface_Acesso_Restrito.txt_senha.setText(senha);
        Interface_Acesso_Restrito.btn_entrar.doClick();
    }

    /** A wrong password, a user without the right and closing the dialog grant nothing. */
    @Test
    void so_usuario_que_autoriza_passa() throws Exception {
        Dialogos.Iniciar();
        // The null entry closes the dialog without entering anything.
        String[][] pares = {{"gerente", "errada"}, {"operador", "operador123"}, null};
        for (String[] par : pares) {
            Dialogos.OUTROS = d -> {
                if (par != null) {
                    Entrar(par[0], par[1]);
                }
                d.dispose();
            };
            // invokeAndWait returns only after setVisible does, so the assertion sees the dialog's
            // final state.
            SwingUtilities.invokeAndWait(() -> new Interface_Acesso_Restrito(null, true).setVisible(true));
            assertFalse(Interface_Acesso_Restrito.PERMISSION_SUCESS);
        }
        // Only the two login attempts should produce an invalid-login message, and the supplier
        // prints all the messages if the count differs.
        assertEquals(2, Dialogos.MENSAGENS.stream().filter(m -> m.contains("inválidos")).count(), Dialogos.MENSAGENS::toString);
    }
}
