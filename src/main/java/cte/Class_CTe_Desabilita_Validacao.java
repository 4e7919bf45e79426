/*
 * Re-enables validation and disables DACTE preview and sending until revalidated.
 */
package cte;

public class Class_CTe_Desabilita_Validacao {
	
	protected static void Desabilitar() {
		Interface_CTe.btn_validar_xml.setEnabled(true);
		Interface_CTe.btn_visualizar_dacte.setEnabled(false);
		Interface_CTe.btn_enviar_cte.setEnabled(false);
	}

}
