/*
 * Switches the previous-document section of the CTe form on or off according to
 * check_documento_anterior. When checked it enables the issuer fields and the entry controls for
 * paper and electronic documents; when unchecked it disables them and also clears their values and
 * empties both document tables. Checking the box again never restores discarded data.
 */
package cte;

import javax.swing.table.DefaultTableModel;

public class Class_CTe_Documento_Anterior {

	protected static void Tipo_Documento_Anterior() {
		// The box is read when this runs, so the section follows it only if this is called after
		// each change.
		if (Interface_CTe.check_documento_anterior.isSelected()){
			// Habilita os dados do emitente do documento anterior
			Interface_CTe.txt_documento_ant_cpf.setEnabled(true);
			Interface_CTe.txt_documento_ant_ie.setEnabled(true);
			Interface_CTe.txt_documento_ant_uf.setEnabled(true);
			Interface_CTe.txt_documento_ant_razao.setEnabled(true);
			// Habilita o documento em papel
			Interface_CTe.txt_documento_ant_papel_tipo.setEnabled(true);
			Interface_CTe.txt_documento_ant_papel_serie.setEnabled(true);
			Interface_CTe.txt_documento_ant_papel_subserie.setEnabled(true);
	        Interface_CTe.txt_documento_ant_papel_numero.setEnabled(true);
			Interface_CTe.txt_documento_ant_papel_data.setEnabled(true);
			Interface_CTe.btn_add_documento_ant_papel.setEnabled(true);
			// Habilita o documento eletronico
			Interface_CTe.btn_add_documento_ant_eletronico.setEnabled(true);
			Interface_CTe.txt_documento_ant_eletronico_chave.setEnabled(true);
		}
		else {
			// Desabilita e limpa os dados do emitente do documento anterior
			Interface_CTe.txt_documento_ant_cpf.setEnabled(false);
			Interface_CTe.txt_documento_ant_ie.setEnabled(false);
			Interface_CTe.txt_documento_ant_uf.setEnabled(false);
			Interface_CTe.txt_documento_ant_razao.setEnabled(false);
			Interface_CTe.txt_documento_ant_cpf.setText("");
	        Interface_CTe.txt_documento_ant_ie.setText("");
	        // Index -1 leaves the combo with no selection instead of selecting the first state.
	        Interface_CTe.txt_documento_ant_uf.setSelectedIndex(-1);
	        Interface_CTe.txt_documento_ant_razao.setText("");
			// Desabilita o documento em papel
			Interface_CTe.txt_documento_ant_papel_tipo.setEnabled(false);
			Interface_CTe.txt_documento_ant_papel_serie.setEnabled(false);
			Interface_CTe.txt_documento_ant_papel_subserie.setEnabled(false);
			Interface_CTe.txt_documento_ant_papel_numero.setEnabled(false);
			Interface_CTe.txt_documento_ant_papel_data.setEnabled(false);
			Interface_CTe.btn_add_documento_ant_papel.setEnabled(false);
			// Same for the paper document type combo: no selection.
			Interface_CTe.txt_documento_ant_papel_tipo.setSelectedIndex(-1);
			Interface_CTe.txt_documento_ant_papel_serie.setText("");
	        Interface_CTe.txt_documento_ant_papel_subserie.setText("");
	        Interface_CTe.txt_documento_ant_papel_numero.setText("");
	        // The date field is cleared with null, not an empty string.
	        Interface_CTe.txt_documento_ant_papel_data.setDate(null);
	        DefaultTableModel Tabela_doc_ant_pap = (DefaultTableModel) Interface_CTe.Table_Documento_Ant_Papel.getModel();
	        // Zero rows drops every paper document already added; these rows are lost even if the
	        // box is checked again.
	        Tabela_doc_ant_pap.setNumRows(0);
	        // Desabilita o documento eletronico
	        Interface_CTe.btn_add_documento_ant_eletronico.setEnabled(false);
			Interface_CTe.txt_documento_ant_eletronico_chave.setEnabled(false);
			Interface_CTe.txt_documento_ant_eletronico_chave.setText("");
			DefaultTableModel Tabela_doc_ant_ele = (DefaultTableModel) Interface_CTe.Table_Documento_Ant_Eletronico.getModel();
	        // Likewise removes every electronic document key already added.
	        Tabela_doc_ant_ele.setNumRows(0);
		}
	}

}
