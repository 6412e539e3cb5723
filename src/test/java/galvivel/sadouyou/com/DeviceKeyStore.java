/*
 * Registers a JCA provider named AndroidKeyStore so that app code asking for that key store and
 * for AES key generation works under Robolectric. Generator reads the alias from the spec by
 * reflection, makes a random 256-bit key and records it in KEYS. Store serves lookups, listing and
 * deletion from that same map. Keys live only in memory for the life of the JVM. install must run
 * before the app first requests the provider.
 */
package galvivel.sadouyou.com;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test helper: the phone's key store, which Robolectric lacks. Under the name "AndroidKeyStore" it
 * keeps the AES keys that the app generates, in memory, by the alias of their KeyGenParameterSpec.
 */
public final class DeviceKeyStore extends Provider {
    /**
     * Static, so keys persist across activities and tests in one JVM. Generating again under the
     * same alias replaces the earlier key.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
        super("AndroidKeyStore", "1.0", "device key store for tests");
        // Maps the JCA service names to the nested classes, which is why they are public and have
        // no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    static synchronized void install() {
        // The lock and the null check mean only one instance is ever added, however often tests
        // call install.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new DeviceKeyStore());
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // Any spec class with a getKeystoreAlias method works. A spec without one makes
                // init fail with IllegalArgumentException.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected void engineInit(SecureRandom random) {
            // Without a spec there is no alias to store the key under.
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            // A size-only init is refused the same way. No init path uses the requested size.
            engineInit(random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 32 random bytes make an AES-256 key, whatever size was asked for.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Init with a spec must come first. ConcurrentHashMap rejects a null alias.
            KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends java.security.KeyStoreSpi {
        /**
         * The password is ignored, and a missing alias returns null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        /**
         * Load does nothing, so KeyStore.load succeeds and the map is used as it stands.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
        /**
         * No certificates are ever held, so every certificate query returns null or false.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Only Generator adds entries. Importing keys, adding certificates or saving the store
         * throws.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    }
}
