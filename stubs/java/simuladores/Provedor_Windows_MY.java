/*
 * Stand-in for the Windows certificate store: the provider "SunMSCAPI" with the KeyStore type
 * "Windows-MY", here read from a PKCS#12 file (system property cte.certificados, default
 * stubs/cliente.p12) with the password given to load() (or system property cte.certificados.senha).
 * Put in place only by stubs/java.security: -Djava.security.properties=stubs/java.security
 */
package simuladores;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * Registers a provider named SunMSCAPI whose Windows-MY key store serves the entries of a PKCS#12
 * file instead of the Windows certificate store; unlike SunMSCAPI, which ignores these passwords,
 * the load and key passwords here must open that file.
 */
public class Provedor_Windows_MY extends Provider {

    public Provedor_Windows_MY() {
        super("SunMSCAPI", "17", "Windows certificate store stand-in (PKCS#12 file)");
        put("KeyStore.Windows-MY", Loja.class.getName());
    }

    public static class Loja extends KeyStoreSpi {
        private KeyStore p12;

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException {
            String senha = System.getProperty("cte.certificados.senha");
            try (InputStream in = new FileInputStream(System.getProperty("cte.certificados", "stubs/cliente.p12"))) {
                p12 = KeyStore.getInstance("PKCS12");
                p12.load(in, senha != null ? senha.toCharArray() : password);
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }

        private interface Chamada<T> { T call() throws KeyStoreException; }

        private static <T> T ks(Chamada<T> c) {
            try {
                return c.call();
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
            try {
                return p12.getKey(alias, password);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return ks(() -> p12.getCertificateChain(alias)); }
        @Override public Certificate engineGetCertificate(String alias) { return ks(() -> p12.getCertificate(alias)); }
        @Override public Date engineGetCreationDate(String alias) { return ks(() -> p12.getCreationDate(alias)); }
        @Override public Enumeration<String> engineAliases() { return ks(() -> p12.aliases()); }
        @Override public boolean engineContainsAlias(String alias) { return ks(() -> p12.containsAlias(alias)); }
        @Override public int engineSize() { return ks(() -> p12.size()); }
        @Override public boolean engineIsKeyEntry(String alias) { return ks(() -> p12.isKeyEntry(alias)); }
        @Override public boolean engineIsCertificateEntry(String alias) { return ks(() -> p12.isCertificateEntry(alias)); }
        @Override public String engineGetCertificateAlias(Certificate cert) { return ks(() -> p12.getCertificateAlias(cert)); }
        /**
         * Every write operation throws here, whereas the real Windows-MY store can add and delete
         * entries in the Windows store.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { throw new UnsupportedOperationException(); }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    }
}
