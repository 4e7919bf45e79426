/*
 * Stand-in for the SEFAZ CT-e 3.00 web services CteRecepcao (cteRecepcaoLote), CteRetRecepcao and
 * CteRecepcaoEvento: an HTTPS server on this machine that requires a client certificate (trusted
 * by stubs/sefaz-confia.p12; its own is stubs/sefaz.p12, both made by stubs/certificados.sh) and
 * answers SOAP 1.2, computing each answer from the request and remembering what it authorised.
 * Start (working directory = project root): java -cp target/test-classes simuladores.Simulador_SEFAZ 8443
 */
package simuladores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves the three CT-e services over HTTPS with required client certificates, keeping batches,
 * authorisations and cancellations only in in-memory maps, so they last only until stop() or the
 * end of the process, whereas the real SEFAZ keeps them. It never checks XML signatures, and the
 * only schema check is for the presence of enviCTe; the real service verifies both.
 */
public class Simulador_SEFAZ {

    private static final String CTE = "http://www.portalfiscal.inf.br/cte";
    private static final Map<String, List<String>> LOTES = new ConcurrentHashMap<>();
    private static final Map<String, String> AUTORIZADOS = new ConcurrentHashMap<>();
    private static final Set<String> CANCELADOS = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NUMERO = new AtomicLong();
    private static HttpsServer servidor;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("SEFAZ simulador: https://localhost:" + servidor.getAddress().getPort() + "/ws/...");
    }

    public static synchronized void start(int porta) throws Exception {
        if (servidor != null) return;
        char[] senha = "simulador".toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(abrir("stubs/sefaz.p12", senha), senha);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(abrir("stubs/sefaz-confia.p12", senha));
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(porta), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters p) {
                SSLParameters sp = getSSLContext().getDefaultSSLParameters();
                sp.setNeedClientAuth(true);
                p.setSSLParameters(sp);
            }
        });
        s.createContext("/ws/cterecepcao/CteRecepcao.asmx", t -> responder(t, "CteRecepcao", "cteRecepcaoLoteResult", Simulador_SEFAZ::recepcao));
        s.createContext("/ws/cteretrecepcao/CteRetRecepcao.asmx", t -> responder(t, "CteRetRecepcao", "cteRetRecepcaoResult", Simulador_SEFAZ::retRecepcao));
        s.createContext("/ws/cterecepcaoevento/CteRecepcaoEvento.asmx", t -> responder(t, "CteRecepcaoEvento", "cteRecepcaoEventoResult", Simulador_SEFAZ::evento));
        s.start();
        servidor = s;
    }

    public static synchronized void stop() {
        if (servidor == null) return;
        servidor.stop(0);
        servidor = null;
        LOTES.clear();
        AUTORIZADOS.clear();
        CANCELADOS.clear();
    }

    private static KeyStore abrir(String arquivo, char[] senha) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(arquivo)) {
            ks.load(in, senha);
        }
        return ks;
    }

    /** Parses the SOAP request, hands its cteDadosMsg and the header's cUF to the service and wraps its answer. */
    private static void responder(HttpExchange t, String servico, String resultado, BiFunction<Element, String, String> f) throws java.io.IOException {
        String corpo;
        int codigo = 200;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Element env = dbf.newDocumentBuilder().parse(t.getRequestBody()).getDocumentElement();
            Element cabec = primeiro(env, "cteCabecMsg"), dados = primeiro(env, "cteDadosMsg");
            if (cabec == null || dados == null) throw new IllegalArgumentException("cteCabecMsg/cteDadosMsg ausente");
            corpo = "<" + resultado + " xmlns=\"" + CTE + "/wsdl/" + servico + "\">" + f.apply(dados, texto(cabec, "cUF")) + "</" + resultado + ">";
        } catch (Exception e) {
            codigo = 500;
            corpo = "<soap12:Fault><soap12:Code><soap12:Value>soap12:Sender</soap12:Value></soap12:Code><soap12:Reason><soap12:Text xml:lang=\"pt\">"
                    + e.toString().replace("&", "&amp;").replace("<", "&lt;") + "</soap12:Text></soap12:Reason></soap12:Fault>";
        }
        byte[] b = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body>"
                + corpo + "</soap12:Body></soap12:Envelope>").getBytes(StandardCharsets.UTF_8);
        t.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        t.sendResponseHeaders(codigo, b.length);
        try (OutputStream o = t.getResponseBody()) {
            o.write(b);
        }
    }

    private static Element primeiro(Element e, String nome) {
        NodeList l = e.getElementsByTagNameNS("*", nome);
        return l.getLength() > 0 ? (Element) l.item(0) : null;
    }

    private static String texto(Element e, String nome) {
        Element x = primeiro(e, nome);
        return x == null ? "" : x.getTextContent().trim();
    }

    private static String tag(String nome, String valor) {
        return "<" + nome + ">" + valor + "</" + nome + ">";
    }

    private static String agora() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
    }

    private static String inicio(String tpAmb) {
        return tag("tpAmb", tpAmb) + tag("verAplic", "SIMULADOR-1.0");
    }

    private static String protocolo(String cUF) {
        return "1" + cUF + new SimpleDateFormat("yy").format(new Date()) + String.format("%010d", NUMERO.incrementAndGet());
    }

    /** enviCTe (CTe or CTeOS): cStat 103 and a new nRec holding the keys of the batch. */
    private static String recepcao(Element dados, String cUF) {
        List<String> chaves = new ArrayList<>();
        NodeList inf = dados.getElementsByTagNameNS("*", "infCte");
        for (int i = 0; i < inf.getLength(); i++) {
            Element e = (Element) inf.item(i);
            if (e.getParentNode().getLocalName().matches("CTe|CTeOS")) chaves.add(e.getAttribute("Id").replaceFirst("^CTe", ""));
        }
        String tpAmb = texto(dados, "tpAmb"), ret = inicio(tpAmb) + tag("cUF", cUF);
        if (primeiro(dados, "enviCTe") == null || chaves.isEmpty()) {
            ret += tag("cStat", "225") + tag("xMotivo", "Rejeição: Falha no Schema XML do lote de CT-e");
        } else {
            String nRec = cUF + "1" + String.format("%012d", NUMERO.incrementAndGet());
            LOTES.put(nRec, chaves);
            // tMed is fixed at 1 here, while the real service reports its measured average
            // processing time.
            ret += tag("cStat", "103") + tag("xMotivo", "Lote recebido com sucesso")
                    + tag("infRec", tag("nRec", nRec) + tag("dhRecbto", agora()) + tag("tMed", "1"));
        }
        return "<retEnviCte xmlns=\"" + CTE + "\" versao=\"3.00\">" + ret + "</retEnviCte>";
    }

    /** consReciCTe: for a known nRec cStat 104 and one protCTe per key (100, or 253 for a wrong check digit). */
    private static String retRecepcao(Element dados, String cUF) {
        String tpAmb = texto(dados, "tpAmb"), nRec = texto(dados, "nRec");
        List<String> chaves = LOTES.get(nRec);
        String ret = inicio(tpAmb) + tag("nRec", nRec) + tag("cUF", cUF);
        if (chaves == null) {
            ret += tag("cStat", "106") + tag("xMotivo", "Rejeição: Lote não localizado");
        } else {
            ret += tag("cStat", "104") + tag("xMotivo", "Lote processado");
            for (String ch : chaves) {
                String prot = inicio(tpAmb) + tag("chCTe", ch) + tag("dhRecbto", agora());
                // A 44-digit key with a valid check digit is always authorised here; the real
                // service applies many further validation rules before answering cStat 100.
                if (ch.matches("\\d{44}") && modulo11(ch.substring(0, 43)) == ch.charAt(43) - '0') {
                    String nProt = AUTORIZADOS.computeIfAbsent(ch, k -> protocolo(cUF));
                    prot += tag("nProt", nProt) + tag("cStat", "100") + tag("xMotivo", "Autorizado o uso do CT-e");
                } else {
                    prot += tag("cStat", "253") + tag("xMotivo", "Rejeição: Digito Verificador da chave de acesso composta inválida");
                }
                ret += "<protCTe versao=\"3.00\"><infProt Id=\"CTe" + ch + "\">" + prot + "</infProt></protCTe>";
            }
        }
        return "<retConsReciCTe xmlns=\"" + CTE + "\" versao=\"3.00\">" + ret + "</retConsReciCTe>";
    }

    /** eventoCTe 110111 (cancellation) or 110110 (correction): cStat 135 and an nProt for a key it authorised. */
    private static String evento(Element dados, String cUF) {
        String ch = texto(dados, "chCTe"), tp = texto(dados, "tpEvento"), autorizado = AUTORIZADOS.get(ch);
        String ret = inicio(texto(dados, "tpAmb")) + tag("cOrgao", texto(dados, "cOrgao"));
        // Only cancellation and correction events are known here; the real CT-e service also
        // accepts other event types, which this stub rejects with cStat 491.
        String[] r = !tp.matches("110111|110110") ? new String[] {"491", "Rejeição: O tpEvento informado inválido"}
                : autorizado == null ? new String[] {"217", "Rejeição: CT-e não consta na base de dados da SEFAZ"}
                : CANCELADOS.contains(ch) ? new String[] {"218", "Rejeição: CT-e já está cancelado na base de dados da SEFAZ"}
                : tp.equals("110111") && !autorizado.equals(texto(dados, "nProt")) ? new String[] {"222", "Rejeição: Protocolo de Autorização de Uso difere do cadastrado"}
                : new String[] {"135", "Evento registrado e vinculado a CT-e"};
        ret += tag("cStat", r[0]) + tag("xMotivo", r[1]) + tag("chCTe", ch) + tag("tpEvento", tp);
        if (r[0].equals("135")) {
            if (tp.equals("110111")) CANCELADOS.add(ch);
            ret += tag("xEvento", tp.equals("110111") ? "Cancelamento" : "Carta de Correcao") + tag("nSeqEvento", texto(dados, "nSeqEvento"))
                    + tag("dhRegEvento", agora()) + tag("nProt", protocolo(cUF));
        }
        return "<retEventoCTe xmlns=\"" + CTE + "\" versao=\"3.00\"><infEvento>" + ret + "</infEvento></retEventoCTe>";
    }

    private static int modulo11(String codigo) {
        int total = 0, peso = 2;
        for (int i = codigo.length() - 1; i >= 0; i--) {
            total += (codigo.charAt(i) - '0') * peso;
            if (++peso == 10) peso = 2;
        }
        int resto = total % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
