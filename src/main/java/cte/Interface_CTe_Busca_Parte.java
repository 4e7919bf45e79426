/*
 * Reuses the recebedor search window for the other parties: the constructor records the party and
 * retitles the window, and Setar sends the chosen client or supplier's type and id to that party's
 * routine.
 */
package cte;

/**
 * The recebedor's search window for the other parties (Remetente, Expedidor, Destinatário,
 * Tomador): the chosen client or supplier goes to the party's Class_CTe_Informacoes_* routine.
 */
public class Interface_CTe_Busca_Parte extends Interface_CTe_Busca_Recebedor {

    public Interface_CTe_Busca_Parte(String parte) {
        PARTE = parte;
        ((javax.swing.border.TitledBorder) ((javax.swing.JPanel) getContentPane().getComponent(0)).getBorder()).setTitle("Localizar " + parte);
    }

    @Override
    protected void Setar(String tipo, String id) {
        switch (PARTE) {
            case "Remetente": Class_CTe_Informacoes_Remetente.GetRemetente(tipo, id); break;
            case "Expedidor": Class_CTe_Informacoes_Expedidor.GetExpedidor(tipo, id); break;
            case "Destinatário": Class_CTe_Informacoes_Destinatario.GetDestinatario(tipo, id); break;
            // Any PARTE other than the three exact names above, Tomador included, goes to the
            // tomador routine.
            default: Class_CTe_Informacoes_Tomador.GetTomador(tipo, id); break;
        }
    }
}
