/*
 * Builds an SSLSocketFactory whose only trust anchor is a PEM certificate embedded in the class.
 * It parses the certificate into an empty in-memory KeyStore and builds trust managers from that
 * store. It then initialises a TLS SSLContext with those trust managers and returns its socket
 * factory. Any failure along the way is logged and null is returned.
 */
package com.wellevia.activity.net;

import com.wellevia.activity.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@Deprecated
public class TrustedSslFactory {
    /**
     * The single certificate loaded into the trust store. Server chains are accepted only if they
     * validate against it, since no default platform authorities are added.
     */
    private static final String certificatePem = "" +
            "-----BEGIN CERTIFICATE-----\n" +
            "MIID3DCCAsSgAwIBAgIQahqr2Dr2wp5CA2a8YNonjzANBgkqhkiG9w0BAQsFADBn\n" +
            "MSswKQYDVQQLDCJDcmVhdGVkIGJ5IGh0dHA6Ly93d3cuZmlkZGxlcjIuY29tMRUw\n" +
            "EwYDVQQKDAxET19OT1RfVFJVU1QxITAfBgNVBAMMGERPX05PVF9UUlVTVF9GaWRk\n" +
            "bGVyUm9vdDAeFw0xNzAzMjMxMDUwNTJaFw0yMzAzMjMxMDUwNTJaMGIxKzApBgNV\n" +
            "BAsMIkNyZWF0ZWQgYnkgaHR0cDovL3d3dy5maWRkbGVyMi5jb20xFTATBgNVBAoM\n" +
            "DERPX05PVF9UUlVTVDEcMBoGA1UEAwwTKi5vcGVuc3RyZWV0bWFwLm9yZzCCASIw\n" +
            "DQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANS46Gl3bNGYt7ayXKZkZ8fjZ988\n" +
            "8sbR1ttzoe/mFHtIn228MKhOML/MbxL8KJH8RGTvfUWUtonEhmjlU1UtU+hrOiAi\n" +
            "FemGQatVzRFpM0BKHbyfLWlvXoIfnSP60rptCvIWt+jtNzF3ndjk47+az2HF7BzY\n" +
            "FFL42b9wC90EqvYJil9h9+9XQL9BmYQ9ypeH2UZXcNd3AARQtoe6zjxQ0Sepqw8N\n" +
            "x3dtMwMfFGNw5IRTOva37o4Gy/KimHpaXFt5cRaK5mdTUS6cT677LbgmOvRrR42u\n" +
            "sNXaUq1qiX49xUA5HgV3US33QoFjXx0AHkkqccb0VEIgwm+CiXV0XairEcUCAwEA\n" +
            "AaOBiDCBhTAOBgNVHQ8BAf8EBAMCBLAwEwYDVR0lBAwwCgYIKwYBBQUHAwEwHgYD\n" +
            "VR0RBBcwFYITKi5vcGVuc3RyZWV0bWFwLm9yZzAfBgNVHSMEGDAWgBQo1bT3BIOI\n" +
            "VjIj9qtWBAr11blRjTAdBgNVHQ4EFgQUd0cafSKaEHdWofBXt4gs7J2t+BgwDQYJ\n" +
            "KoZIhvcNAQELBQADggEBADhdNhtaE5lih80QAASRmZ8KPNQ/cLhyRHtyo1E90bgW\n" +
            "CnHCYX4CNK5mcwNNTki3GD+fSzsiNr1tPIeSJgposkcEIjVAasqP7YwR0OUx9SsC\n" +
            "lYfn7QEZUkrteIY8QaFsMU3h0FPBRGxLaFCvdg96rrJPJYfieHvwkUKtH8eglZji\n" +
            "csapEbRB19Jwy/CzXssiOk50g3bed0BB/NrNXaN+ElogiBl5QS/tU5Mb1Z9KNfCL\n" +
            "fP4QboPtxX+t9ECVFgE4SJuhIDm5Xmwx9LuJFYYe8E+45RI7aurAtrF5x6V0bgUG\n" +
            "dSVpaQ0Fz8r4EZi+LtRViQFzyxwz8w8DTA6K0yGAxFo=\n" +
            "-----END CERTIFICATE-----\n";

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            // Held as a list so that more certificates could be loaded by the same loop. Each
            // certificate gets its own alias.
            List<InputStream> certificates = new ArrayList<>();
            certificates.add(new ByteArrayInputStream(certificatePem.getBytes("utf8")));

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, which must exist before
            // setCertificateEntry can be called.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the running index as text, "0", "1" and so on. These keep entries
                // distinct; a repeated alias would replace the earlier certificate.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // The stream is closed right after parsing. A failure to close is only logged, and
                // loading continues.
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        Logger.e("getSSLFactory IOException e =" + e.getMessage());
                    }
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
            );
            // The factory draws only on this keystore, so validation is limited to the embedded
            // certificate.
            trustManagerFactory.init(keyStore);
            // Passing null key managers means no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Logger.e("getSSLFactory Exception e =" + e.getMessage());
        }
        // Reached on any exception, including parse or algorithm errors. Callers receive null and
        // must check for it before use.
        return null;
    }

}
