/*
 * Builds the main window, a maximized frame whose desktop pane hosts every screen as an internal
 * frame. Each menu item builds a new screen and passes it to Abrir, and other screens also call
 * Abrir through the static desktop pane to open their own windows. main builds the frame on the
 * Swing event thread.
 */
package principal;

import javax.swing.JInternalFrame;

public class Interface_Principal extends javax.swing.JFrame {

    public Interface_Principal() {
        initComponents();
    }

    private void initComponents() {

        jDesktopPane1 = new javax.swing.JDesktopPane();
        jMenuBar1 = new javax.swing.JMenuBar();
        menu_cadastros = new javax.swing.JMenu();
        menu_veiculos = new javax.swing.JMenuItem();
        menu_cte = new javax.swing.JMenuItem();
        menu_cte_emitidas = new javax.swing.JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Transportadora - CT-e");
        setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
        setSize(1200, 800);

        menu_cadastros.setText("Cadastros");

        menu_veiculos.setText("Veículos");
        menu_veiculos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menu_veiculosActionPerformed(evt);
            }
        });
        menu_cadastros.add(menu_veiculos);

        menu_cte.setText("CT-e");
        menu_cte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menu_cteActionPerformed(evt);
            }
        });
        menu_cadastros.add(menu_cte);

        menu_cte_emitidas.setText("CT-e emitidas");
        menu_cte_emitidas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menu_cte_emitidasActionPerformed(evt);
            }
        });
        menu_cadastros.add(menu_cte_emitidas);

        jMenuBar1.add(menu_cadastros);
        setJMenuBar(jMenuBar1);
        getContentPane().add(jDesktopPane1);
    }

    private void menu_veiculosActionPerformed(java.awt.event.ActionEvent evt) {
        // A new instance is created on every click, so repeated clicks open several copies.
        Abrir(new veiculos.Interface_Veiculos());
    }

    private void menu_cteActionPerformed(java.awt.event.ActionEvent evt) {
        Abrir(new cte.Interface_CTe());
    }

    private void menu_cte_emitidasActionPerformed(java.awt.event.ActionEvent evt) {
        Abrir(new cte.Interface_CTe_Notas_Emitidas());
    }

    /** Adds an internal frame to the desktop, shows it and brings it to the front. */
    public static void Abrir(JInternalFrame frame) {
        // jDesktopPane1 is assigned only in initComponents, so an Interface_Principal must have
        // been built first. The frame must be on the desktop before it can be selected.
        jDesktopPane1.add(frame);
        frame.setVisible(true);
        try {
            // A vetoed selection is ignored, and the frame stays open without being selected.
            frame.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    public static void main(String args[]) {
        // invokeLater builds and shows the window on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Interface_Principal().setVisible(true);
            }
        });
    }

    /**
     * Static and public so other screens can reach the desktop; it points to the pane of the last
     * main window constructed.
     */
    public static javax.swing.JDesktopPane jDesktopPane1;
    private javax.swing.JMenuBar jMenuBar1;
    protected static javax.swing.JMenu menu_cadastros;
    protected static javax.swing.JMenuItem menu_veiculos;
    protected static javax.swing.JMenuItem menu_cte;
    protected static javax.swing.JMenuItem menu_cte_emitidas;
}
