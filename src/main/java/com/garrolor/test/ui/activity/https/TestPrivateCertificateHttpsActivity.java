/*
 * On a button press, a background thread loads a DER certificate from the app's files directory.
 * It builds a KeyStore holding only that certificate and derives TrustManagers from it. It then
 * opens an HTTPS connection to a fixed URL whose socket factory trusts that certificate alone. The
 * response body is copied to System.out, and every failure is printed as a stack trace rather than
 * shown in the UI.
 */
package com.garrolor.test.ui.activity.https;

import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.util.io.IoUtils;
import com.garrolor.ui.activity.base.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 测试基于私有证书的客户端校验
 */
public class TestPrivateCertificateHttpsActivity extends BaseActivity {

    private EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_https;
    }

    @Override
    protected void initView() {
        editText = (EditText) findView(R.id.editText);

        findView(R.id.button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkNetworkAvailable();
            }
        });

    }

    @Override
    protected void initData() {

    }

    private void checkNetworkAvailable () {
        // The connection has to run off the main thread, because Android throws
        // NetworkOnMainThreadException for network I/O on the UI thread.
        new Thread(new Runnable() {

            private void loadCertificate() {

                try {
                    // 通过流加载证书
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(getFilesDir(), "load-der.crt")));
                    // Declared outside the inner try so the parsed certificate is still in scope
                    // after the finally closes the stream.
                    Certificate ca = null;
                    try {
                        CertificateFactory cf = CertificateFactory.getInstance("X.509");    // 固定用x.509证书
                        ca = cf.generateCertificate(bis);

                        // The cast holds because the factory was created for X.509, so
                        // generateCertificate returns an X509Certificate.
                        System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
                    } finally {
                        IoUtils.closeQuietly(bis);
                    }

                    // 创建包含该证书的Keystore对象
                    String keyStoreType = KeyStore.getDefaultType();
                    KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                    // Loading with a null stream creates an empty keystore; it must be loaded
                    // before setCertificateEntry, which otherwise throws KeyStoreException.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", ca);

                    // 创建TrustManager用来验证服务器的证书
                    String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                    TrustManagerFactory tf = TrustManagerFactory.getInstance(tmfAlgorithm);
                    // TrustManagers initialised from this keystore accept only server chains that
                    // lead to the single "ca" entry, not the system CA set.
                    tf.init(keyStore);
                    TrustManager[] trustManagers = tf.getTrustManagers();

                    // Create an SSLContext that uses the TrustManagers
                    SSLContext context = SSLContext.getInstance("TLS");
                    // A null KeyManager array means no client certificate is offered, and a null
                    // SecureRandom selects the default source.
                    context.init(null, trustManagers, null);
                    SSLSocketFactory sslSocketFactory = context.getSocketFactory();

                    // Create an URL
                    String urlString = "https://certs.cac.washington.edu/CAtest/";
                    // Create an HttpsURLConnection using the URL
                    URL url = new URL(urlString);
                    // openConnection does not connect yet, so the socket factory can still be
                    // replaced before getInputStream starts the handshake.
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

                    // Inject the newly created SSLSocketFactory into the connection
                    // so that it creates it's sockets following our security policy
                    connection.setSSLSocketFactory(sslSocketFactory);

                    // Create an InputStream and write the protected page to
                    // standard out
                    try {
                        // This call performs the TLS handshake. A server chain that does not lead
                        // to the loaded certificate fails here with an SSL exception, which is an
                        // IOException and reaches the catch below.
                        InputStream is = connection.getInputStream();
                        try {
                            copyStream(is, System.out);
                        } finally {
                            IoUtils.closeQuietly(is);
                        }
                    } finally {
                        // Runs even when getInputStream throws, so the connection is released on a
                        // failed handshake too.
                        connection.disconnect();
                    }
                } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
                    e.printStackTrace();
                }
            }

            // Copies in chunks of at most 1024 bytes, writing only the count actually read. A
            // 2500-byte body is written as 1024, 1024 and 452 bytes before read returns -1.
            private void copyStream(InputStream input,
                                    PrintStream output) throws IOException {
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                // System.out may buffer, so flushing makes the whole body appear once the copy
                // ends.
                output.flush();
            }

            @Override
            public void run() {
                loadCertificate();
            }
        }).start();
    }



}
