package com.torlera.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.ShopBackend;

import common.Strings;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's server translations: they come from the backend (no bundled file is read: the context is
 * null), and from the bundled file when the backend cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationUpdaterImplTest {

    @Test
    public void serverTextsElseBundledOnes() throws Exception {
        ShopBackend backend = new ShopBackend();
        backend.start(0);
        try {
            Strings.clear();
            assertNull(Strings.get("STR_OK"));
            new TranslationUpdaterImpl(null, new RemoteClient("http://127.0.0.1:" + backend.port()))
                    .updateTranslations(TranslationSource.SERVER).blockingFirst();
            assertEquals("OK", Strings.get("STR_OK"));
        } finally {
            backend.stop();
        }
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Strings.clear();
        new TranslationUpdaterImpl(RuntimeEnvironment.getApplication(), new RemoteClient("http://127.0.0.1:" + closedPort))
                .updateTranslations(TranslationSource.SERVER).blockingFirst();
        assertEquals("OK", Strings.get("STR_OK"));
    }
}
