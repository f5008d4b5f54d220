package com.syvenor.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;

import db.SdkManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionBeanTest {
    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("ets.content");
    }

    @Test
    public void readsTheStateOfAPlaySessionFromTheSdkProxy() throws Exception {
        System.setProperty("ets.content", content.getRoot().getPath());
        Files.write(new File(content.getRoot(), "clip.mp4").toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        SdkManager sdk = SdkManager.getInstance(RuntimeEnvironment.getApplication());
        sdk.init("test-app", false);
        try (InputStream in = new URL(sdk.getPlayUrl("play-1", "turbo://clip.mp4")).openStream()) {
            in.readAllBytes();
        }

        String json;
        try (InputStream in = new URL(sdk.getStateUrl("play-1")).openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        SessionBean session = new Gson().fromJson(json, SessionBean.class);

        assertEquals(10L, (long) session.getSentBytes());
        assertNotNull(session.getRecvBytes());
        assertNotNull(session.getBufferBytes());
        assertNotNull(session.getReqSchedMs());
        assertEquals(1, session.getNodes().size());
        SessionBean.Node node = session.getNodes().get(0);
        assertNotNull(node.getTitle());
        assertNotNull(node.getConnect());
        assertNotNull(node.getSpeed());
        assertNotNull(node.getStatus());
    }
}
