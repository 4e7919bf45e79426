/*
 * Builds the XML text of a CTe-OS submission batch by reading the static Swing components of
 * Interface_CTe, filling JAXB-generated types with those values and marshalling the result.
 * Gerar_XML is the entry point: it calls TCTe, which assembles infCte from Ide, Emit, VPrest, Imp
 * and Toma. Depending on the selected CTe type, TCTe then adds either InfCTeNorm, which in turn
 * calls InfModalRodoOS, or an annulment group. The class keeps no state of its own: apart from
 * fixed codes and versions, values come from the form at call time, with numeric text converted
 * from "1.234,56" style to "1234.56" and most free text passed through removeAccents. JAXB and
 * parser failures are reported in a message dialog, while number, index and enum parse errors
 * propagate to the caller.
 */
package cte;

import br.inf.portalfiscal.cte_envio.ObjectFactory;
import br.inf.portalfiscal.cte_envio.RodoOS;
import br.inf.portalfiscal.cte_envio.TCTeOS;
import br.inf.portalfiscal.cte_envio.TEndeEmi;
import br.inf.portalfiscal.cte_envio.TEndereco;
import br.inf.portalfiscal.cte_envio.TEnviCTe;
import br.inf.portalfiscal.cte_envio.TImpOS;
import br.inf.portalfiscal.cte_envio.TRespTec;
import br.inf.portalfiscal.cte_envio.TUFSemEX;
import br.inf.portalfiscal.cte_envio.TUf;

import cte_documentos.Class_Ambiente_CTe;
import cte_documentos.Class_Web_Services_CTe;

import java.io.StringWriter;
import java.text.Normalizer;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * All members are static and read the form components directly, so the class is used without
 * creating an instance.
 */
public class Class_CTe_Gera_XML_Envio_RodoOS {

    /**
     * Returns the marshalled enviCTe without an XML declaration, because JAXB_FRAGMENT is on. If
     * JAXB fails, a dialog is shown and the initial value of XML is returned unchanged.
     */
    protected static String Gerar_XML() {
        String XML = "";
        try {
            TEnviCTe enviCTe = new TEnviCTe();
            // The batch version, the infCte version and the version written into the CTeOS tag by
            // the rewrite below are all "3.00" and need to stay consistent.
            enviCTe.setVersao("3.00");
            // Exactly one CTeOS is added, so each batch produced here carries a single document.
            enviCTe.getCTeOS().add(TCTe());

            JAXBContext context = JAXBContext.newInstance(TEnviCTe.class);
            Marshaller marshaller = context.createMarshaller();
            JAXBElement<TEnviCTe> element = new ObjectFactory().createEnviCTe(enviCTe);

            // Unformatted output keeps the XML on one line, with no indentation whitespace between
            // elements.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

            StringWriter sw = new StringWriter();
            marshaller.marshal(element, sw);

            XML = sw.toString();

            // Removes the xmlns:ns2 declaration for the XML signature namespace from the
            // marshalled text. The first argument is a regex, so the dots in it match any
            // character.
            XML = XML.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
            // Gives the document element its version attribute and default namespace. This only
            // takes effect if JAXB wrote the start tag as a bare <CTeOS> with no attributes or
            // prefix; otherwise the text is left as it was.
            XML = XML.replaceAll("<CTeOS>", "<CTeOS versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/cte\">");
        } catch (JAXBException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return XML;
    }

    /**
     * Builds the single CTeOS document. The Id attribute is the literal "CTe" followed by the
     * access-key field text exactly as typed, without trimming.
     */
    private static TCTeOS TCTe() {
        TCTeOS TCte = new TCTeOS();
        TCTeOS.InfCte infCte = new TCTeOS.InfCte();

        infCte.setId("CTe" + Interface_CTe.txt_cte_chave_acesso.getText());
        infCte.setVersao("3.00");
        infCte.setIde(Ide());
        infCte.setEmit(Emit());
        infCte.setVPrest(VPrest());
        infCte.setImp(Imp());
        infCte.setToma(Toma());

        // Type combo index 0 adds the normal-service group and index 2 adds the annulment group.
        // Any other index adds neither, leaving only the common groups.
        if (Interface_CTe.txt_cte_tipo_cte.getSelectedIndex() == 0) {

            infCte.setInfCTeNorm(InfCTeNorm());

        } else if (Interface_CTe.txt_cte_tipo_cte.getSelectedIndex() == 2) {

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String data = df.format(Interface_CTe.txt_data_anulacao.getDate());

            TCTeOS.InfCte.InfCteAnu cteAnu = new TCTeOS.InfCte.InfCteAnu();
            cteAnu.setChCte(Interface_CTe.txt_chave_cte_anulada.getText().trim());
            // Rearranges the dd/MM/yyyy text into yyyy-MM-dd by slicing: characters 6 to 9 give
            // the year, 3 to 4 the month, and 0 to 1 the day.
            cteAnu.setDEmi(data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2));
            infCte.setInfCteAnu(cteAnu);
        }
        // The technical-responsible group is filled with constant values rather than form fields.
        TRespTec resp = new TRespTec();
        resp.setCNPJ("00000000000000");
        resp.setXContato("EMPRESA EXEMPLO");
        resp.setEmail("contato@empresa.example");
        resp.setFone("00000000");

        infCte.setInfRespTec(resp);
        TCte.setInfCte(infCte);

        return TCte;
    }

    /**
     * Builds the ide group. The environment code starts at 1 and becomes 2 only when
     * Class_Ambiente_CTe reports "H"; it is written as text.
     */
    private static TCTeOS.InfCte.Ide Ide() {
        TCTeOS.InfCte.Ide ide = new TCTeOS.InfCte.Ide();
        // Define o Ambiente
        Integer ambiente = 1;
        // Runs before CodigoEstado is read for cUF below, so this call must stay ahead of setCUF.
        Class_Web_Services_CTe.UF();
        if (Class_Ambiente_CTe.AMBIENTE_CTE().equals("H")) {
            ambiente = 2;
        }
        // The XXX pattern writes the emission time as an ISO date-time ending in a zone offset
        // such as -03:00.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

        ide.setCUF(Class_Web_Services_CTe.CodigoEstado);
        ide.setCCT(Interface_CTe.txt_cte_codigo_numerico.getText());
        ide.setCFOP(Interface_CTe.txt_cte_cfop.getText());
        ide.setNatOp(removeAccents(Interface_CTe.txt_cte_natureza_operacao.getText()));
        ide.setMod(String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()));
        ide.setSerie(Interface_CTe.txt_cte_serie.getText());
        ide.setNCT(Interface_CTe.txt_cte_numero.getText());
        ide.setDhEmi(df.format(Interface_CTe.txt_cte_data_emissao.getDate()));
        // For these combos only the first character of the selected item is kept, so an item shown
        // as "1 - ..." contributes "1". Each item must therefore begin with its one-character
        // code.
        ide.setTpImp(String.valueOf(Interface_CTe.txt_cte_forma_impressao.getSelectedItem()).substring(0, 1));
        ide.setTpEmis(String.valueOf(Interface_CTe.txt_cte_forma_emissao.getSelectedItem()).substring(0, 1));
        ide.setCDV(Interface_CTe.txt_cte_digito_verificador.getText());
        ide.setTpAmb(String.valueOf(ambiente));
        ide.setTpCTe(String.valueOf(Interface_CTe.txt_cte_tipo_cte.getSelectedItem()).substring(0, 1));
        // procEmi, verProc and, further down, modal are constants rather than form values.
        ide.setProcEmi("0");
        ide.setVerProc("3.00");
        // Only the digits of the IBGE field survive, so a masked entry keeps just its numeric
        // code.
        ide.setCMunEnv(Interface_CTe.txt_local_emissao_ibge.getText().replaceAll("[^0-9]", ""));
        // The city name is the combo text up to the last "(", trimmed and de-accented. An item
        // without "(" makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        ide.setXMunEnv(removeAccents(String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        // The first two characters of the UF item must exactly match a TUf constant name, or
        // valueOf throws IllegalArgumentException.
        ide.setUFEnv(TUf.valueOf(String.valueOf(Interface_CTe.txt_local_emissao_uf.getSelectedItem()).substring(0, 2)));
        ide.setModal("01");
        ide.setTpServ(String.valueOf(Interface_CTe.txt_cte_tipo_servico.getSelectedItem()).substring(0, 1));
        ide.setCMunIni(Interface_CTe.txt_inicio_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
        ide.setXMunIni(removeAccents(String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        ide.setUFIni(TUf.valueOf(String.valueOf(Interface_CTe.txt_inicio_prestacao_uf.getSelectedItem()).substring(0, 2)));
        ide.setCMunFim(Interface_CTe.txt_termino_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
        ide.setXMunFim(removeAccents(String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        ide.setUFFim(TUf.valueOf(String.valueOf(Interface_CTe.txt_termino_prestacao_uf.getSelectedItem()).substring(0, 2)));
        ide.setIndIEToma(String.valueOf(Interface_CTe.txt_indicador_ie_tomador.getSelectedItem()).substring(0, 1));
        // Preenche o percurso
        if (Interface_CTe.Table_Percurso.getRowCount() > 0) {
            for (int i = 0; i < Interface_CTe.Table_Percurso.getRowCount(); i++) {
                TCTeOS.InfCte.Ide.InfPercurso infPercurso = new TCTeOS.InfCte.Ide.InfPercurso();

                infPercurso.setUFPer(TUf.valueOf(String.valueOf(Interface_CTe.Table_Percurso.getValueAt(i, 0))));
                ide.getInfPercurso().add(infPercurso);
            }
        }

        return ide;
    }

    /**
     * Builds the tomador group. Each optional element is set only when its field has text, so a
     * blank field omits the element instead of writing it empty.
     */
    private static TCTeOS.InfCte.Toma Toma() {

        TCTeOS.InfCte.Toma toma = new TCTeOS.InfCte.Toma();

        // Chooses by digit count: exactly 14 digits go to CNPJ, and any other count, including
        // zero, goes to CPF.
        if (Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", "").length() == 14) {
            toma.setCNPJ(Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", ""));
        } else {
            toma.setCPF(Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_tomador_ie.getText().trim().isEmpty()) {
            toma.setIE(Interface_CTe.txt_tomador_ie.getText().trim());
        }
        if (!Interface_CTe.txt_tomador_fantasia.getText().trim().isEmpty()) {
            toma.setXFant(removeAccents(Interface_CTe.txt_tomador_fantasia.getText().trim()));
        }

        if (!Interface_CTe.txt_tomador_mail.getText().trim().isEmpty()) {
            toma.setEmail(removeAccents(Interface_CTe.txt_tomador_mail.getText().trim()));
        }

        // Digits are extracted before the emptiness test, so a phone field holding only mask
        // characters counts as blank.
        if (!Interface_CTe.txt_tomador_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            toma.setFone(Interface_CTe.txt_tomador_fone.getText().replaceAll("[^0-9]", ""));
        }
        toma.setXNome(removeAccents(Interface_CTe.txt_tomador_razao.getText().trim()));
        TEndereco enderToma = new TEndereco();
        enderToma.setXLgr(removeAccents(Interface_CTe.txt_tomador_logradouro.getText().trim()));
        enderToma.setNro(removeAccents(Interface_CTe.txt_tomador_numero.getText().trim()));
        if (!Interface_CTe.txt_tomador_complemento.getText().trim().isEmpty()) {
            enderToma.setXCpl(removeAccents(Interface_CTe.txt_tomador_complemento.getText().trim()));
        }
        enderToma.setXBairro(removeAccents(Interface_CTe.txt_tomador_bairro.getText().trim()));
        enderToma.setCMun(Interface_CTe.txt_tomador_ibge.getText().replaceAll("[^0-9]", ""));
        enderToma.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        enderToma.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_tomador_uf.getSelectedItem()).substring(0, 2)));
        toma.setEnderToma(enderToma);

        return toma;
    }

    /**
     * Builds the emitter group. CNPJ and IE are reduced to digits, and the UF goes through
     * TUFSemEX instead of TUf, so its first two characters must name one of that enum's constants.
     */
    private static TCTeOS.InfCte.Emit Emit() {
        TCTeOS.InfCte.Emit emit = new TCTeOS.InfCte.Emit();

        emit.setCNPJ(Interface_CTe.txt_emissor_cnpj.getText().replaceAll("[^0-9]", ""));
        emit.setIE(Interface_CTe.txt_emissor_ie.getText().replaceAll("[^0-9]", ""));
        emit.setXNome(removeAccents(Interface_CTe.txt_emissor_razao.getText().trim()));

        if (!Interface_CTe.txt_emissor_fantasia.getText().trim().isEmpty()) {
            emit.setXFant(removeAccents(Interface_CTe.txt_emissor_fantasia.getText().trim()));
        }
        TEndeEmi enderEmit = new TEndeEmi();
        enderEmit.setXLgr(removeAccents(Interface_CTe.txt_emissor_logradouro.getText().trim()));
        enderEmit.setNro(removeAccents(Interface_CTe.txt_emissor_numero.getText().trim()));
        if (!Interface_CTe.txt_emissor_complemento.getText().trim().isEmpty()) {
            enderEmit.setXCpl(removeAccents(Interface_CTe.txt_emissor_complemento.getText().trim()));
        }
        enderEmit.setXBairro(removeAccents(Interface_CTe.txt_emissor_bairro.getText().trim()));
        enderEmit.setCMun(Interface_CTe.txt_emissor_ibge.getText().replaceAll("[^0-9]", ""));
        enderEmit.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        enderEmit.setUF(TUFSemEX.valueOf(String.valueOf(Interface_CTe.txt_emissor_uf.getSelectedItem()).substring(0, 2)));

        if (!Interface_CTe.txt_emissor_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            enderEmit.setFone(Interface_CTe.txt_emissor_fone.getText().replaceAll("[^0-9]", ""));
        }
        emit.setEnderEmit(enderEmit);
        return emit;
    }

    /**
     * Converts both values from form text: "1.234,56" first loses its thousands dots to become
     * "1234,56", then its comma becomes a dot, giving "1234.56". The text is not otherwise
     * validated here.
     */
    private static TCTeOS.InfCte.VPrest VPrest() {
        TCTeOS.InfCte.VPrest vPrest = new TCTeOS.InfCte.VPrest();

        vPrest.setVTPrest(Interface_CTe.txt_servico_total_prestacao.getText().replace(".", "").replace(",", "."));
        vPrest.setVRec(Interface_CTe.txt_servico_valor_receber.getText().replace(".", "").replace(",", "."));

        return vPrest;
    }

    /**
     * Builds the tax group. The ICMS variant comes from the situation combo index; optional groups
     * for the destination state, total taxes, fiscal note and federal taxes are then appended.
     */
    private static TCTeOS.InfCte.Imp Imp() {
        TCTeOS.InfCte.Imp imp = new TCTeOS.InfCte.Imp();
        TImpOS Timp = new TImpOS();

        // Maps combo index to variant: 0 gives ICMS00 with CST "00"; 2, 3 and 4 share ICMS45 with
        // CST "40", "41" and "51"; 6 gives ICMS90, 7 gives ICMSOutraUF, and 8 gives ICMSSN.
        // Indices 1 and 5 have no case, so the ICMS holder is set without any variant.
        switch (Interface_CTe.txt_icms_situacao_tributaria.getSelectedIndex()) {
            case 0: {

                TImpOS.ICMS00 icms00 = new TImpOS.ICMS00();
                icms00.setCST("00");
                icms00.setVBC(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icms00.setPICMS(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms00.setVICMS(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));

                Timp.setICMS00(icms00);
                break;
            }
            case 2: {
                TImpOS.ICMS45 icms45 = new TImpOS.ICMS45();
                icms45.setCST("40");
                Timp.setICMS45(icms45);
                break;
            }
            case 3: {
                TImpOS.ICMS45 icms45 = new TImpOS.ICMS45();
                icms45.setCST("41");
                Timp.setICMS45(icms45);
                break;
            }
            case 4: {
                TImpOS.ICMS45 icms45 = new TImpOS.ICMS45();
                icms45.setCST("51");
                Timp.setICMS45(icms45);
                break;
            }
            case 6: {

                TImpOS.ICMS90 icms90 = new TImpOS.ICMS90();

                icms90.setCST("90");
                // ICMS90 reads the same base, rate and value fields as ICMS00, plus the reduction
                // and presumed-credit fields.
                icms90.setPRedBC(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", "."));
                icms90.setVBC(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icms90.setPICMS(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms90.setVICMS(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                icms90.setVCred(Interface_CTe.txt_icms_credito_presumido.getText().replace(".", "").replace(",", "."));

                Timp.setICMS90(icms90);
                break;
            }
            case 7: {

                TImpOS.ICMSOutraUF icmsOutraUF = new TImpOS.ICMSOutraUF();

                // This variant also uses CST "90", like ICMS90 and ICMSSN, so only the element
                // chosen tells them apart.
                icmsOutraUF.setCST("90");
                icmsOutraUF.setPRedBCOutraUF(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setVBCOutraUF(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setPICMSOutraUF(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setVICMSOutraUF(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));

                Timp.setICMSOutraUF(icmsOutraUF);
                break;
            }
            case 8: {

                TImpOS.ICMSSN icmsSN = new TImpOS.ICMSSN();

                icmsSN.setCST("90");
                // Only CST and indSN are set for this variant; no amounts are written.
                icmsSN.setIndSN("1");
                
                Timp.setICMSSN(icmsSN);
                break;
            }
        }
        // The destination-state group is added only when its base parses above zero. The field
        // must hold a number, because empty text makes parseDouble throw NumberFormatException,
        // which nothing in this class catches.
        if (Double.parseDouble(Interface_CTe.txt_icms_outra_uf_bc.getText().replace(".", "").replace(",", ".")) > 0) {

            TCTeOS.InfCte.Imp.ICMSUFFim icmsFim = new TCTeOS.InfCte.Imp.ICMSUFFim();
            icmsFim.setVBCUFFim(Interface_CTe.txt_icms_outra_uf_bc.getText().replace(".", "").replace(",", "."));
            icmsFim.setPFCPUFFim(Interface_CTe.txt_icms_outra_uf_perc_pobreza.getText().replace(".", "").replace(",", "."));
            icmsFim.setVFCPUFFim(Interface_CTe.txt_icms_outra_uf_valor_pobreza.getText().replace(".", "").replace(",", "."));
            icmsFim.setPICMSUFFim(Interface_CTe.txt_icms_outra_uf_aliq_interna.getText().replace(".", "").replace(",", "."));
            icmsFim.setVICMSUFFim(Interface_CTe.txt_icms_outra_uf_valor_interno.getText().replace(".", "").replace(",", "."));
            icmsFim.setPICMSInter(Interface_CTe.txt_icms_outra_uf_aliq_interestadual.getText().replace(".", "").replace(",", "."));
            icmsFim.setVICMSUFIni(Interface_CTe.txt_icms_outra_uf_valor_interestadual.getText().replace(".", "").replace(",", "."));

            imp.setICMSUFFim(icmsFim);
        }

        imp.setICMS(Timp);

        // vTotTrib is omitted when the total is zero, and the same parse rule applies as for the
        // destination-state base.
        if (Double.parseDouble(Interface_CTe.txt_icms_valor_total_tributos.getText().replace(".", "").replace(",", ".")) > 0) {
            imp.setVTotTrib(Interface_CTe.txt_icms_valor_total_tributos.getText().replace(".", "").replace(",", "."));
        }

        if (!Interface_CTe.txt_inf_add_fisco.getText().trim().isEmpty()) {
            imp.setInfAdFisco(removeAccents(Interface_CTe.txt_inf_add_fisco.getText().trim()));
        }

        // The federal tax group depends only on the check box. Its five values are copied as
        // converted text without any zero check.
        if (Interface_CTe.check_tributos_federais.isSelected()) {
            TCTeOS.InfCte.Imp.InfTribFed infTribFed = new TCTeOS.InfCte.Imp.InfTribFed();

            infTribFed.setVCOFINS(Interface_CTe.txt_tributos_cofins.getText().replace(".", "").replace(",", "."));
            infTribFed.setVCSLL(Interface_CTe.txt_tributos_csll.getText().replace(".", "").replace(",", "."));
            infTribFed.setVINSS(Interface_CTe.txt_tributos_inss.getText().replace(".", "").replace(",", "."));
            infTribFed.setVIR(Interface_CTe.txt_tributos_ir.getText().replace(".", "").replace(",", "."));
            infTribFed.setVPIS(Interface_CTe.txt_tributos_pis.getText().replace(".", "").replace(",", "."));
            imp.setInfTribFed(infTribFed);
        }
        return imp;
    }

    /**
     * Builds the normal-service group. The service description and quantity are always written;
     * billing, insurance and the modal group are added only when their conditions hold.
     */
    private static TCTeOS.InfCte.InfCTeNorm InfCTeNorm() {

        TCTeOS.InfCte.InfCTeNorm infCteNorm = new TCTeOS.InfCte.InfCTeNorm();

        TCTeOS.InfCte.InfCTeNorm.InfServico servico = new TCTeOS.InfCte.InfCTeNorm.InfServico();
        servico.setXDescServ(removeAccents(Interface_CTe.txt_servico_prestado.getText().trim()));

        TCTeOS.InfCte.InfCTeNorm.InfServico.InfQ carga = new TCTeOS.InfCte.InfCTeNorm.InfServico.InfQ();
        // String.format gives four decimals using the default locale, and the trailing replace
        // turns a comma decimal into a dot. Typed "12,5" therefore parses to 12.5, formats as
        // "12,5000" or "12.5000" depending on locale, and ends as "12.5000".
        carga.setQCarga(String.format("%.04f", Double.parseDouble(Interface_CTe.txt_quantidade_carga.getText().replace(".", "").replace(",", "."))).replace(",", "."));
        servico.setInfQ(carga);
        infCteNorm.setInfServico(servico);

        // Billing is written when the installment table has rows or the net value is positive.
        // Inside, each fat value is set only when above zero, so fat can end up with no child
        // elements.
        if (Interface_CTe.Table_Duplicatas.getRowCount() > 0 || Double.parseDouble(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", ".")) > 0) {
            TCTeOS.InfCte.InfCTeNorm.Cobr cobr = new TCTeOS.InfCte.InfCTeNorm.Cobr();

            TCTeOS.InfCte.InfCTeNorm.Cobr.Fat fat = new TCTeOS.InfCte.InfCTeNorm.Cobr.Fat();

            if (!Interface_CTe.txt_fatura_numero.getText().trim().isEmpty()) {
                fat.setNFat(removeAccents(Interface_CTe.txt_fatura_numero.getText().trim()));
            }
            // The original value and discount fields must parse as numbers here, even though each
            // is written only when positive.
            if (Double.parseDouble(Interface_CTe.txt_fatura_valor.getText().replace(".", "").replace(",", ".")) > 0) {
                fat.setVOrig(Interface_CTe.txt_fatura_valor.getText().replace(".", "").replace(",", "."));
            }
            if (Double.parseDouble(Interface_CTe.txt_fatura_desconto.getText().replace(".", "").replace(",", ".")) > 0) {
                fat.setVDesc(Interface_CTe.txt_fatura_desconto.getText().replace(".", "").replace(",", "."));
            }
            if (Double.parseDouble(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", ".")) > 0) {
                fat.setVLiq(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", "."));
            }
            cobr.setFat(fat);
            if (Interface_CTe.Table_Duplicatas.getRowCount() > 0) {
                for (int i = 0; i < Interface_CTe.Table_Duplicatas.getRowCount(); i++) {
                    TCTeOS.InfCte.InfCTeNorm.Cobr.Dup dupl = new TCTeOS.InfCte.InfCTeNorm.Cobr.Dup();

                    // Column 1 of each installment row must hold dd/MM/yyyy text, which is sliced
                    // into yyyy-MM-dd. Column 2 only has its comma swapped, so it must not contain
                    // thousands dots; for example, "150,00" becomes "150.00".
                    String data = String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 1));
                    data = data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2);
                    dupl.setDVenc(data);
                    dupl.setNDup(removeAccents(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 0)).trim()));
                    dupl.setVDup(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 2)).replace(",", "."));
                    cobr.getDup().add(dupl);
                }
            }
            infCteNorm.setCobr(cobr);
        }

        // Insurance is written unless the responsible combo is at index 6. Any other index is
        // written as its own number, so index 4 produces respSeg "4".
        if (Interface_CTe.txt_seguro_resp_seguro.getSelectedIndex() != 6) {

            TCTeOS.InfCte.InfCTeNorm.Seg seg = new TCTeOS.InfCte.InfCTeNorm.Seg();

            seg.setRespSeg(String.valueOf(Interface_CTe.txt_seguro_resp_seguro.getSelectedIndex()));

            if (!Interface_CTe.txt_seguro_nome_seguradora.getText().trim().isEmpty()) {
                seg.setXSeg(removeAccents(Interface_CTe.txt_seguro_nome_seguradora.getText().trim()));
            }

            if (!Interface_CTe.txt_seguro_numero_apolice.getText().trim().isEmpty()) {
                seg.setNApol(Interface_CTe.txt_seguro_numero_apolice.getText().trim());
            }

            infCteNorm.getSeg().add(seg);
        }
        
        // The modal group is skipped when the service-type item starts with "7" and is built for
        // every other type.
        if (!String.valueOf(Interface_CTe.txt_cte_tipo_servico.getSelectedItem()).substring(0, 1).equals("7")){
            infCteNorm.setInfModal(InfModalRodoOS());
        }
        
        return infCteNorm;
    }

    /**
     * Builds the modal extension: a RodoOS is filled from the form, marshalled into a fresh DOM
     * document, and its root element is stored in infModal's any slot. On a JAXB or parser
     * failure, a dialog appears and infModal is returned carrying only its version.
     */
    private static TCTeOS.InfCte.InfCTeNorm.InfModal InfModalRodoOS(){
        
        TCTeOS.InfCte.InfCTeNorm.InfModal infModal = new TCTeOS.InfCte.InfCTeNorm.InfModal();        
        infModal.setVersaoModal("3.00");
        
        try {
            RodoOS rodoOs = new RodoOS();
            // The two radios are checked in order, so with neither selected no registration
            // element is set. TAF is zero-padded to 12 digits, so "12345" becomes "000000012345",
            // and the state registration to 25. Non-numeric text makes Long.parseLong throw
            // NumberFormatException, which this catch does not cover.
            if(Interface_CTe.radio_taf.isSelected()){
                 rodoOs.setTAF(String.format("%012d", Long.parseLong(Interface_CTe.txt_taf.getText())));
            }else if(Interface_CTe.radio_registro_estadual.isSelected()){
                rodoOs.setNroRegEstadual(String.format("%025d", Long.parseLong(Interface_CTe.txt_registro_estadual.getText())));
            }
            
            RodoOS.InfFretamento fret = new RodoOS.InfFretamento();
            // Chartering index 1 writes type "2" with no trip time. Any other index writes type
            // "1" and needs a trip date, formatted with the same offset pattern as dhEmi.
            if(Interface_CTe.txt_rodoviario_fretamento.getSelectedIndex() == 1){
                 fret.setTpFretamento("2");
            }else{
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                fret.setTpFretamento("1");
                fret.setDhViagem(df.format(Interface_CTe.txt_rodoviario_data_viag.getDate()));
            }
            rodoOs.setInfFretamento(fret);
            
            // Vehicle data is added only when this box is checked, and owner data is nested inside
            // it only when the "not owned" box is also checked.
            if(Interface_CTe.check_informar_veiculo.isSelected()){
                RodoOS.Veic veic = new RodoOS.Veic();
                
                veic.setRENAVAM(Interface_CTe.txt_rodoviario_veic_renavam.getText().trim());
                veic.setPlaca(Interface_CTe.txt_rodoviario_veic_placa.getText().trim()); 
                veic.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_rodoviario_veic_uf.getSelectedItem()).substring(0, 2)));
                
                if(Interface_CTe.check_veiculo_pertence_nao.isSelected()){
                    RodoOS.Veic.Prop prop = new RodoOS.Veic.Prop();
                    
                    // For the owner document, 14 digits fill CNPJ and 11 digits fill CPF; any
                    // other digit count leaves both unset.
                    if (Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", "").length() == 14) {
                        prop.setCNPJ(Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", ""));
                    } else if(Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", "").length() == 11) {
                        prop.setCPF(Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", ""));
                    }
                    prop.setIE(Interface_CTe.txt_rodoviario_veic_prop_ie.getText().replaceAll("[^0-9]", ""));
                    
                    if(Interface_CTe.radio_taf_prop.isSelected()){
                        prop.setTAF(String.format("%012d", Long.parseLong(Interface_CTe.txt_taf_prop.getText())));
                    }else if(Interface_CTe.radio_registro_estadual_prop.isSelected()){
                        prop.setNroRegEstadual(String.format("%025d", Long.parseLong(Interface_CTe.txt_registro_estadual_prop.getText())));
                    }                    
                    
                    prop.setXNome(removeAccents(Interface_CTe.txt_rodoviario_veic_prop_nome.getText().trim()));
                    prop.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_uf.getSelectedItem()).substring(0, 2)));
                    prop.setTpProp(String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_tipo.getSelectedItem()).substring(0, 1));
                    
                    veic.setProp(prop);
                }                
                
                rodoOs.setVeic(veic);                
            }            
            
            // A new JAXBContext is created on every call. Marshalling into a DOM Document yields
            // an Element that can sit in the any content and is written out when the outer enviCTe
            // is marshalled.
            JAXBContext context = JAXBContext.newInstance(RodoOS.class);
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = docBuilder.newDocument();

            marshaller.marshal(rodoOs, document);
            Element modal = document.getDocumentElement();
           
            infModal.setAny(modal);
           
        } catch (JAXBException | ParserConfigurationException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        
        return infModal;
    }
    
    /**
     * Decomposes accented letters with NFD and then strips every non-ASCII character, so "AÇÃO"
     * becomes "ACAO". Characters with no ASCII base, such as "º", are dropped entirely, and null
     * is returned unchanged.
     */
    private static String removeAccents(String str) {
        if (str != null) {
            str = Normalizer.normalize(str, Normalizer.Form.NFD);
            str = str.replaceAll("[^\\p{ASCII}]", "");
        }
        return str;
    }
}
