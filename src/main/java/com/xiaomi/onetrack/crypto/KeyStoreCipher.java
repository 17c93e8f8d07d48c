/*
 * Encrypts and decrypts strings with an asymmetric key pair kept in the Android key store,
 * returning ciphertext as Base64 text. Both public methods load the store and call ensureKeyPair
 * first, which creates the pair only when its alias is missing. On API 18–22 it creates the pair
 * with KeyPairGeneratorSpec, and on API 23 and later it builds the pair through reflection.
 * Encryption uses the stored certificate's public key and decryption uses the private key. Because
 * both methods are static synchronized, concurrent calls cannot interleave key creation with key
 * use.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import deobf.runtime.core.strings.decoder.StringDecoder;
import deobf.runtime.core.strings.decoder.EmptyStub;

public class KeyStoreCipher {
    /**
     * Filled once at class load; decoding an empty byte array gives an empty string, and if the
     * charset lookup throws the method still returns "".
     */
    public static final String EMPTY_STRING = decodeEmptyString();
    private static final String PRESET_LABEL = StringDecoder.decode(new byte[]{}, 230);
    private static final String PRESET_NAME = StringDecoder.decode(new byte[]{}, 216);
    private static final String PRESET_VALUE = EmptyStub.decode(new byte[]{}, 148);
    private static final String PRESET_TEXT = StringDecoder.decode(new byte[]{}, 38);

    /**
     * Steps: get the cipher, load the key store, make sure the key pair exists, then encrypt with
     * the certificate's public key.
     */
    public static synchronized String encrypt(Context context, String str) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 64));
        KeyStore keyStore = KeyStore.getInstance(EmptyStub.decode(new byte[]{}, 232));
        // A key store must be loaded before it is queried; passing null loads it with no input
        // stream.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder.decode(new byte[]{}, 97));
        // The certificate is null when no pair exists, for example below API 18 or after a
        // generation error that ensureKeyPair only logged; the method then returns null instead of
        // throwing.
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64.DEFAULT inserts line breaks into long output, and decrypt decodes with the
            // same flag so those breaks are accepted.
            return Base64.encodeToString(cipher.doFinal(str.getBytes(StringDecoder.decode(new byte[]{}, 254))), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Unlike encrypt, this has no null check: a missing key or bad input makes the cipher calls
     * throw, and the exception reaches the caller.
     */
    public static synchronized String decrypt(Context context, String str) throws Exception {
        Cipher cipher = Cipher.getInstance(EmptyStub.decode(new byte[]{}, 95));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 141));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(EmptyStub.decode(new byte[]{}, 64), null));
        // The plaintext bytes are turned back into a String using a charset name passed in by
        // name.
        return new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)), EmptyStub.decode(new byte[]{}, 232));
    }

    private static String decodeEmptyString() {
        String str;
        try {
            str = new String(new byte[]{}, EmptyStub.decode(new byte[]{}, 65));
        } catch (Exception e) {
            Logger2.error(EmptyStub.decode(new byte[]{}, 247), e.getMessage());
            str = "";
        }
        return str;
    }

    /**
     * An existing alias is reused, so a pair is generated at most once per store. Any Throwable is
     * logged and swallowed, so failures show up later as a null certificate or key.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(EmptyStub.decode(new byte[]{}, 147))) {
                int sdk = Build.VERSION.SDK_INT;
                // Below API 18 nothing is generated.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                // API 18–22 uses KeyPairGeneratorSpec, and API 23 and later uses the reflective
                // path.
                if (sdk < Build.VERSION_CODES.M) {
                    createKeyPairWithSpec(context);
                } else {
                    createKeyPairReflective();
                }
            }
        } catch (Throwable th) {
            Logger2.error(EmptyStub.decode(new byte[]{}, 230), EmptyStub.decode(new byte[]{}, 173), th);
        }
    }

    /**
     * The spec gives the pair's self-signed certificate a fixed subject and the serial number
     * 1337. The certificate is valid from now until exactly one calendar year later.
     */
    private static void createKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(EmptyStub.decode(new byte[]{}, 192)).setSubject(new X500Principal(EmptyStub.decode(new byte[]{}, 219))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(EmptyStub.decode(new byte[]{}, 33), EmptyStub.decode(new byte[]{}, 245));
        generator.initialize(spec);
        // The returned pair is not kept here; generating it stores it in the key store under the
        // spec's alias.
        generator.generateKeyPair();
    }

    // Builds the key spec and the key pair generator through reflection
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> builderClass = Class.forName(EmptyStub.decode(new byte[]{}, 73));
        if (builderClass != null) {
            Constructor<?> constructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(EmptyStub.decode(new byte[]{}, 56));
            // Two int constants read by reflection are ORed into one flag mask, which is passed
            // with an alias string to the builder's (String, int) constructor.
            int i = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 198)).getInt(null) | constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 20)).getInt(null);
            Object builder = constructor.newInstance(StringDecoder.decode(new byte[]{}, 82), Integer.valueOf(i));
            // Each of the two builder calls takes a String[] whose entries are static String
            // constants read from the same constants class.
            builderClass.getMethod(StringDecoder.decode(new byte[]{}, 144), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(EmptyStub.decode(new byte[]{}, 192)).get((Object) null), (String) constantsClass.getDeclaredField(EmptyStub.decode(new byte[]{}, 62)).get((Object) null)}});
            builderClass.getMethod(EmptyStub.decode(new byte[]{}, 180), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(EmptyStub.decode(new byte[]{}, 32)).get((Object) null)}});
            // The no-argument builder method returns the finished spec, which is used as an
            // AlgorithmParameterSpec below.
            Object spec = builderClass.getMethod(EmptyStub.decode(new byte[]{}, 131)).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(StringDecoder.decode(new byte[]{}, 99));
            if (generatorClass != null) {
                // A static factory taking two strings is invoked with null as the receiver, and
                // the result is cast to KeyPairGenerator.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) generatorClass.getMethod(EmptyStub.decode(new byte[]{}, 122), new Class[]{String.class, String.class}).invoke(null, new Object[]{StringDecoder.decode(new byte[]{}, 59), EmptyStub.decode(new byte[]{}, 46)});
                generatorClass.getMethod(StringDecoder.decode(new byte[]{}, 117), new Class[]{AlgorithmParameterSpec.class}).invoke(keyPairGenerator, new Object[]{spec});
                // As in createKeyPairWithSpec, the pair is kept only in the key store.
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
