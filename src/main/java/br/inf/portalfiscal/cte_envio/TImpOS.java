/*
 * Binding for the ICMS group of a CT-e OS: one container with a field for each tax-situation
 * variant, each variant a nested class whose fields are written as elements in propOrder order. A
 * caller builds one variant, sets it on a TImpOS, and sets that TImpOS on Imp.ICMS. Only variants
 * that are not null are written, and no setter clears another, so setting two variants writes
 * both.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TImpOS", propOrder = {"ICMS00", "ICMS45", "ICMS90", "ICMSOutraUF", "ICMSSN"})
public class TImpOS {

    protected ICMS00 ICMS00;
    protected ICMS45 ICMS45;
    protected ICMS90 ICMS90;
    protected ICMSOutraUF ICMSOutraUF;
    protected ICMSSN ICMSSN;

    public void setICMS00(ICMS00 value) { this.ICMS00 = value; }
    public void setICMS45(ICMS45 value) { this.ICMS45 = value; }
    public void setICMS90(ICMS90 value) { this.ICMS90 = value; }
    public void setICMSOutraUF(ICMSOutraUF value) { this.ICMSOutraUF = value; }
    public void setICMSSN(ICMSSN value) { this.ICMSSN = value; }

    // Normal taxation: base, rate and tax amount are strings that the caller computes, for example
    // vBC 1000.00 at pICMS 12.00 gives vICMS 120.00.
    @XmlType(name = "", propOrder = {"CST", "vBC", "pICMS", "vICMS"})
    public static class ICMS00 {
        protected String CST, vBC, pICMS, vICMS;

        public void setCST(String value) { this.CST = value; }
        public void setVBC(String value) { this.vBC = value; }
        public void setPICMS(String value) { this.pICMS = value; }
        public void setVICMS(String value) { this.vICMS = value; }
    }

    // Carries only the CST code, with no amounts.
    @XmlType(name = "", propOrder = {"CST"})
    public static class ICMS45 {
        protected String CST;

        public void setCST(String value) { this.CST = value; }
    }

    // pRedBC and vCred add a base reduction and a credit to the normal fields.
    @XmlType(name = "", propOrder = {"CST", "pRedBC", "vBC", "pICMS", "vICMS", "vCred"})
    public static class ICMS90 {
        protected String CST, pRedBC, vBC, pICMS, vICMS, vCred;

        public void setCST(String value) { this.CST = value; }
        public void setPRedBC(String value) { this.pRedBC = value; }
        public void setVBC(String value) { this.vBC = value; }
        public void setPICMS(String value) { this.pICMS = value; }
        public void setVICMS(String value) { this.vICMS = value; }
        public void setVCred(String value) { this.vCred = value; }
    }

    @XmlType(name = "", propOrder = {"CST", "pRedBCOutraUF", "vBCOutraUF", "pICMSOutraUF", "vICMSOutraUF"})
    public static class ICMSOutraUF {
        protected String CST, pRedBCOutraUF, vBCOutraUF, pICMSOutraUF, vICMSOutraUF;

        public void setCST(String value) { this.CST = value; }
        public void setPRedBCOutraUF(String value) { this.pRedBCOutraUF = value; }
        public void setVBCOutraUF(String value) { this.vBCOutraUF = value; }
        public void setPICMSOutraUF(String value) { this.pICMSOutraUF = value; }
        public void setVICMSOutraUF(String value) { this.vICMSOutraUF = value; }
    }

    // indSN is the only field besides CST.
    @XmlType(name = "", propOrder = {"CST", "indSN"})
    public static class ICMSSN {
        protected String CST, indSN;

        public void setCST(String value) { this.CST = value; }
        public void setIndSN(String value) { this.indSN = value; }
    }
}
