/*
 * Signs a short-lived JWT with an RSA key held in the Android KeyStore. getPublicKey generates a
 * new 3072-bit RSA signing key pair under a given alias and returns its public half. sign later
 * looks the private key up again by that same alias, so getPublicKey must have run for the alias
 * before sign can succeed. sign builds the header and claims with Nimbus, then base64url-encodes
 * and signs them by hand with SHA256withRSA. It records the token's expiration in a static field
 * that getCachedToken reads back, and every failure is logged and returned as null rather than
 * thrown.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Calendar;

import logging.Logger;

import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.Payload;
import com.nimbusds.jwt.JWTClaimsSet;

/**
 * class for crypto util
 *
 */
abstract class CryptoUtils {

    private static final String logTag = "s";

    /**
     * expiration (EXP) of the last signed token
     */
    private static String cachedToken;

    /**
     * creates RSA key pair and holds it in the secure KeyStore
     *
     * @param keyAlias key alias
     * @return key pair object
     */
    private static KeyPair createKeyPair(String keyAlias) {
        final String logMethodName = "createKeyPair";
        Logger.methodStart(logTag, logMethodName, null);
        try {
            // Generation runs inside the AndroidKeyStore provider, so the private key is stored
            // there under keyAlias, which is where getPrivateKey later reads it from.
            final KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            generator.initialize(buildKeySpec(keyAlias));
            final KeyPair keyPair = generator.generateKeyPair();
            Logger.methodEnd(logTag, logMethodName, null, keyPair);
            return keyPair;
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | RuntimeException e) {
            Logger.methodError(logTag, logMethodName, null, e);
        }
        Logger.methodEnd(logTag, logMethodName, null, null);
        return null;
    }

    /**
     * build key specification
     *
     * @param keyAlias key alias
     * @return key specification
     */
    private static KeyGenParameterSpec buildKeySpec(String keyAlias) {
        final String logMethodName = "createKeyPairGeneratorSpec";
        Logger.methodStart(logTag, logMethodName, null);
        // The key may only sign, and only with PKCS#1 v1.5 padding and SHA-256; these must match
        // the SHA256withRSA signature that sign creates, or the KeyStore refuses to use the key.
        final KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_SIGN)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setKeySize(3072)
                .build();
        Logger.methodEnd(logTag, logMethodName, null, parameterSpec);
        return parameterSpec;
    }

    /**
     * get cached ID token EXP
     *
     * @return EXP
     */
    public static String getCachedToken() {
        // Returns null until sign has succeeded once in this process; after that it returns the
        // Date.toString form of the last signed token's expiration, not the token.
        final String logMethodName = "getExp";
        Logger.methodStart(logTag, logMethodName, null);
        Logger.methodEnd(logTag, logMethodName, null, cachedToken);
        return cachedToken;
    }

    /**
     * get private key from the secure KeyStore
     *
     * @param keyAlias key alias
     * @return private key
     */
    private static PrivateKey getPrivateKey(String keyAlias) {
        final String logMethodName = "getPrivateKey";
        Logger.methodStart(logTag, logMethodName, null);
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded before any lookup, and it takes no stream or
            // password, hence the null arguments here and in getKey.
            keyStore.load(null);
            // getKey returns null when nothing is stored under keyAlias, and the check below
            // passes that on as a null result.
            final PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias, null);

            if (privateKey == null) {
                Logger.methodEnd(logTag, logMethodName, null, null);
                return null;
            } else {
                Logger.methodEnd(logTag, logMethodName, null, privateKey);
                return privateKey;
            }
        } catch (GeneralSecurityException | IOException e) {
            Logger.methodError(logTag, logMethodName, null, e);
            Logger.methodEnd(logTag, logMethodName, null, null);
            return null;
        }
    }

    /**
     * creates a new key pair in the secure KeyStore and returns its public key
     *
     * @param keyAlias key alias
     * @return public key
     */
    static PublicKey getPublicKey(String keyAlias) {
        final String logMethodName = "getPublicKey";
        Logger.methodStart(logTag, logMethodName, null);
        // Each call generates a new key pair instead of reading a stored one.
        final KeyPair keyPair = createKeyPair(keyAlias);
        final PublicKey publicKey;
        if (keyPair == null) {
            Logger.methodEnd(logTag, logMethodName, null, null);
            return null;
        } else {
            publicKey = keyPair.getPublic();
            Logger.methodEnd(logTag, logMethodName, null, publicKey);
            return publicKey;
        }
    }

    /**
     * get ID token
     *
     * @return ID token
     */
    static String sign(String pwToken, Context context, String keyAlias) {
        final String logMethodName = "sign";
        Logger.methodStartWithArgs(logTag, logMethodName, null, "<redacted>", context);
        try {
            // A null or empty pwToken yields null without touching the KeyStore or cachedToken.
            if (TextUtils.isEmpty(pwToken)) {
                Logger.methodEnd(logTag, logMethodName, null, null);
                return null;
            }

            // OSの暗号化機能を利用して電子署名つきトークンを作成
            // Build JWT
            final JWSHeader jwsHeader = new JWSHeader.Builder(JWSAlgorithm.RS256)
                    .keyID("1")
                    .type(JOSEObjectType.JWT).build();
            // expires one day from now
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            // The claims carry pwToken under the "token" claim, a fixed issuer, the computed
            // expiration, and this app's package name as the audience.
            final JWTClaimsSet jwtClaimsSet = new JWTClaimsSet.Builder().issuer("issuer.example").expirationTime(calendar.getTime()).claim("token", pwToken).audience(context.getPackageName()).build();
            final Payload payload = new Payload(jwtClaimsSet.toJSONObject());
            // The key is fetched only after the claims are built; a missing key ends with null and
            // leaves cachedToken unchanged.
            final PrivateKey privateKey = getPrivateKey(keyAlias);
            if (privateKey == null) {
                Logger.methodEnd(logTag, logMethodName, null, null);
                return null;
            }

            // Sign JWT
            final Signature signature = Signature.getInstance("SHA256withRSA");
            // Header and payload are each UTF-8 encoded, then base64url-encoded without padding or
            // line breaks, and joined by a dot; this is the JWS compact signing input.
            final String sharedPart = Base64.encodeToString(jwsHeader.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE)
                    + "."
                    + Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            // Sign the shared part of the token
            signature.initSign(privateKey);
            signature.update(sharedPart.getBytes(StandardCharsets.UTF_8));
            // The signature bytes are encoded the same way and appended after a second dot, giving
            // header.payload.signature.
            final String retToken = sharedPart + "." + Base64.encodeToString(signature.sign(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            // cachedToken changes only after signing succeeds, so a failed call keeps the previous
            // expiration.
            cachedToken = jwtClaimsSet.getExpirationTime().toString();
            Logger.methodEnd(logTag, logMethodName, null, "<redacted>");
            return retToken;
        } catch (GeneralSecurityException e) {
            Logger.methodError(logTag, logMethodName, null, e);
        }
        Logger.methodEnd(logTag, logMethodName, null, null);
        return null;
    }
}
