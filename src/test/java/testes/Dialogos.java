/*
 * Tests call Iniciar before each case to reset the answers and start the single polling thread.
 * That thread sweeps Window.getWindows every 40 ms and passes each showing JDialog to Fechar.
 * Fechar tracks each dialog in a root pane client property and waits until it has been showing for
 * 300 ms. It then either answers the JOptionPane inside the dialog on the event thread, or hands a
 * modal dialog once to OUTROS. Esperar lets a test block until a message with a given text has
 * been recorded.
 */
package testes;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: a watcher that closes every JOptionPane the program shows, keeping its text in
 * MENSAGENS and answering with RESPOSTA (confirm dialogs) or ENTRADA (input dialogs). Other modal
 * dialogs are handed to OUTROS when it is set.
 */
public final class Dialogos {

    /**
     * The watcher thread adds while test threads read. Iterating still needs the list's own lock,
     * as Esperar takes it.
     */
    public static final List<String> MENSAGENS = Collections.synchronizedList(new ArrayList<>());
    /**
     * An Integer picks an option by index when the pane has custom options. Otherwise it is the
     * value set on the pane as is.
     */
    public static volatile Object RESPOSTA = JOptionPane.YES_OPTION;
    public static volatile Object ENTRADA = null;
    /**
     * One-shot: Fechar clears it as it hands a dialog over, so a test sets it again before every
     * click that opens one.
     */
    public static volatile Consumer<JDialog> OUTROS = null;
    private static Thread vigia;

    private Dialogos() {
    }

    /** Starts the watcher (once) and forgets the messages seen so far. */
    public static synchronized void Iniciar() {
        MENSAGENS.clear();
        RESPOSTA = JOptionPane.YES_OPTION;
        ENTRADA = null;
        OUTROS = null;
        // The watcher starts on the first call only, and later calls just reset the state above.
        if (vigia != null) {
            return;
        }
        vigia = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        Fechar((JDialog) w);
                    }
                }
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "dialogos");
        // As a daemon thread, it never keeps the JVM from exiting after the tests.
        vigia.setDaemon(true);
        vigia.start();
    }

    private static void Fechar(JDialog dialog) {
        // Handled only once it has shown for a while: a modal dialog hidden before its show()
        // enters its event loop leaves the thread that showed it waiting for ever.
        Object visto = dialog.getRootPane().getClientProperty("dialogos");
        // The property marks three stages. It is null when the dialog is first seen, then the time
        // it was first seen, then true once handled, so each dialog is acted on once.
        if (visto == null) {
            dialog.getRootPane().putClientProperty("dialogos", System.currentTimeMillis());
        }
        // For example, a dialog first seen at t ms is skipped until t+300, handled on the first
        // sweep after that, and skipped for good once the property is true.
        if (visto == null || visto instanceof Boolean || System.currentTimeMillis() - (Long) visto < 300) {
            return;
        }
        JOptionPane pane = Procurar(dialog);
        Consumer<JDialog> outros = OUTROS;
        // Without a pane, only modal dialogs go to OUTROS. Non-modal ones, and modal ones while no
        // handler is set, are left open.
        if (pane == null && (outros == null || !dialog.isModal())) {
            return;
        }
        dialog.getRootPane().putClientProperty("dialogos", true);
        if (pane == null) {
            // Cleared before the handler runs, so the same handler is never given a second dialog.
            OUTROS = null;
            SwingUtilities.invokeLater(() -> outros.accept(dialog));
            return;
        }
        // The message is recorded on the watcher thread before the pane is answered, so Esperar
        // can see it while the dialog is still closing.
        MENSAGENS.add(String.valueOf(pane.getMessage()));
        SwingUtilities.invokeLater(() -> {
            if (pane.getWantsInput()) {
                pane.setInputValue(ENTRADA);
            }
            Object[] options = pane.getOptions();
            // With the default RESPOSTA of YES_OPTION, a pane with custom options gets its first
            // option. A standard confirm pane has no options and gets YES_OPTION itself.
            pane.setValue(options != null && RESPOSTA instanceof Integer ? options[(Integer) RESPOSTA] : RESPOSTA);
            // Hiding the dialog ends its modal show(), so the code that opened it resumes with the
            // value set above.
            dialog.setVisible(false);
        });
    }

    private static JOptionPane Procurar(java.awt.Container c) {
        // Depth-first search through nested containers, returning the first pane found or null.
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JOptionPane) {
                return (JOptionPane) k;
            }
            if (k instanceof java.awt.Container) {
                JOptionPane p = Procurar((java.awt.Container) k);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a message that contains the text, and returns it. */
    public static String Esperar(String texto) throws InterruptedException {
        // 250 rounds of 40 ms give the ten seconds. Messages are never removed here, so one
        // recorded before the call is found at once.
        for (int i = 0; i < 250; i++) {
            synchronized (MENSAGENS) {
                for (String m : MENSAGENS) {
                    if (m.contains(texto)) {
                        return m;
                    }
                }
            }
            Thread.sleep(40);
        }
        throw new AssertionError("no dialog with \"" + texto + "\"; seen: " + MENSAGENS);
    }
}
