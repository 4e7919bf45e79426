/*
 * JAXB binding for the road block of a CT-e OS: rodoOS holds a TAF or a state registration, an
 * optional vehicle with its owner, and optional charter data. Callers fill the nested objects with
 * setters and attach them. Under the field access of the package, each field is written as an
 * element of the same name in propOrder order, and a null field is left out.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "", propOrder = {"TAF", "NroRegEstadual", "veic", "infFretamento"})
@XmlRootElement(name = "rodoOS")
public class RodoOS {

    protected String TAF, NroRegEstadual;
    protected Veic veic;
    protected InfFretamento infFretamento;

    public void setTAF(String value) { this.TAF = value; }
    public void setNroRegEstadual(String value) { this.NroRegEstadual = value; }
    public void setVeic(Veic value) { this.veic = value; }
    public void setInfFretamento(InfFretamento value) { this.infFretamento = value; }

    @XmlType(name = "", propOrder = {"tpFretamento", "dhViagem"})
    public static class InfFretamento {
        protected String tpFretamento, dhViagem;

        public void setTpFretamento(String value) { this.tpFretamento = value; }
        public void setDhViagem(String value) { this.dhViagem = value; }
    }

    @XmlType(name = "", propOrder = {"placa", "RENAVAM", "prop", "UF"})
    public static class Veic {
        protected String placa, RENAVAM;
        protected Prop prop;
        protected TUf UF;

        public void setPlaca(String value) { this.placa = value; }
        public void setRENAVAM(String value) { this.RENAVAM = value; }
        public void setProp(Prop value) { this.prop = value; }
        public void setUF(TUf value) { this.UF = value; }

        // CPF and CNPJ are separate fields, and both appear if both are set; UF uses TUf, so EX is
        // accepted.
        @XmlType(name = "", propOrder = {"CPF", "CNPJ", "TAF", "NroRegEstadual", "xNome", "IE", "UF", "tpProp"})
        public static class Prop {
            protected String CPF, CNPJ, TAF, NroRegEstadual, xNome, IE;
            protected TUf UF;
            protected String tpProp;

            public void setCPF(String value) { this.CPF = value; }
            public void setCNPJ(String value) { this.CNPJ = value; }
            public void setTAF(String value) { this.TAF = value; }
            public void setNroRegEstadual(String value) { this.NroRegEstadual = value; }
            public void setXNome(String value) { this.xNome = value; }
            public void setIE(String value) { this.IE = value; }
            public void setUF(TUf value) { this.UF = value; }
            public void setTpProp(String value) { this.tpProp = value; }
        }
    }
}
