/*
 * Runs src/main/assets/script.js in headless Chromium against stubs/whatsapp-web/index.html, using
 * plain JUnit rather than Robolectric, and needs a chromium binary on the path. For each test, run
 * adds a harness to the page: it loads the bridge from the test resources, seeds localStorage and
 * after 1.5 seconds injects the script the way the service does. It also schedules the test's own
 * calls. The page writes a JSON report into a pre element, and run reads it back from the dumped
 * DOM. Each test checks the "sent" messages and the "calls" made to the bridge.
 */
package com.dorvito.whatsappAutoMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The page script in headless Chromium, against the stand-in page (stubs/whatsapp-web), injected
 * as PostJsTask injects it, with a stand-in for the bridge. Virtual time runs the timers.
 */
public class ScriptTest {
    /**
     * Takes the place of the screen width the service puts in front of the script.
     */
    private static final int DEVICE_WIDTH = 1600;

    @Test
    public void sendsDueTasksReportsNamesAndSkipsDeletedOnes() throws Exception {
        // The old daily task is already due and the new Alice task is due at once. The Family task
        // is deleted before its time, so exactly two messages go out.
        JSONObject result = run("{\"session\":\"s1\"}",
                "localStorage.setItem('scheduledTasks', JSON.stringify({old: {name: 'Bob Smith', message: 'from before',"
                        + " frequency: 'Daily', time: Date.now() - 1000, id: 'old'}}));",
                "setTimeout(function () {"
                        + " saveTask(task('Alice', 'Hello Alice', 'Once', Date.now(), 'a1'));"
                        + " saveTask(task('Family', 'never', 'Once', Date.now() + 20000, 'f1'));"
                        + " deleteTask('f1'); }, 5000);"
                        + "setTimeout(report, 60000);");
        List<String> sent = list(result.getJSONArray("sent"));
        assertTrue(sent.toString(), sent.contains("Bob Smith: from before"));
        assertTrue(sent.toString(), sent.contains("Alice: Hello Alice"));
        assertEquals(2, sent.size());
        List<String> calls = list(result.getJSONArray("calls"));
        assertEquals("[fetching, contacts:Alice,Bob Smith, groups:Family,Work Team, ready]", calls.toString());
    }

    @Test
    public void spamSendsEveryDurationUntilStopped() throws Exception {
        // No auth data is passed; the session comes from localStorage instead.
        JSONObject result = run("", "localStorage.setItem('session', 's1');",
                "setTimeout(function () { doBoomBoom(btoa(JSON.stringify({name: 'Work%20Team', frequency: 'boomboom',"
                        + " duration: '5', message: 'Spam', id: 'b1'}))); }, 2000);"
                        + "setTimeout(function () { stopBoomBoom(); }, 19000);"
                        + "setTimeout(report, 60000);");
        List<String> sent = list(result.getJSONArray("sent"));
        assertEquals(sent.toString(), 4, sent.size());
        assertTrue(sent.toString(), sent.stream().allMatch("Work Team: Spam"::equals));
        assertTrue(list(result.getJSONArray("calls")).contains("spamStopped"));
    }

    @Test
    public void withoutAuthDataThePageIsShownAndTheEngineFails() throws Exception {
        // With neither auth data nor a stored session, the script shows the page, asks for a scan
        // and reports failure without ever reaching ready.
        JSONObject result = run("", "", "setTimeout(report, 5000);");
        assertEquals("[showPage, toast:Scan the QR code from the main screen first, failed]",
                list(result.getJSONArray("calls")).toString());
        assertFalse(result.toString().contains("ready"));
    }

    private static List<String> list(JSONArray array) throws Exception {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            items.add(array.getString(i));
        return items;
    }

    /** Loads the stand-in page, runs before, injects the script with the auth data, runs after. */
    private static JSONObject run(String auth, String before, String after) throws Exception {
        // A new directory per run holds the page and a fresh Chromium profile.
        Path dir = Files.createTempDirectory("script-test");
        String script = new String(Files.readAllBytes(Paths.get("src/main/assets/script.js")), StandardCharsets.UTF_8);
        String injected = "javascript:deviceWidth=" + DEVICE_WIDTH + ";window.userDataSent='" + auth + "';" + script;
        // The bridge loads first so the page's calls have a target, and localStorage is cleared so
        // only this test's before step sets its state.
        String harness = "<script>" + read("bridge.js") + "localStorage.clear();" + before + "</script>"
                + "<script>setTimeout(function () { location.href = " + JSONObject.quote(injected).replace("</", "<\\/") + "; "
                + after + " }, 1500);</script>";
        String page = new String(Files.readAllBytes(Paths.get("stubs/whatsapp-web/index.html")), StandardCharsets.UTF_8)
                .replace("</body>", harness + "</body>");
        File html = dir.resolve("page.html").toFile();
        Files.write(html.toPath(), page.getBytes(StandardCharsets.UTF_8));
        Process chromium = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu",
                "--disable-background-networking", "--disable-component-update", "--disable-sync", "--no-first-run",
                "--user-data-dir=" + dir.resolve("profile"), "--window-size=800,600",
                "--virtual-time-budget=90000", "--dump-dom", html.toURI().toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Output is read fully before waitFor, so Chromium cannot block on a full pipe.
        String dom = new String(chromium.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(chromium.waitFor(60, TimeUnit.SECONDS));
        int start = dom.indexOf("<pre id=\"result\">");
        assertTrue(dom, start >= 0);
        // 17 is the length of the opening pre tag, so the substring is just the report text.
        String json = dom.substring(start + 17, dom.indexOf("</pre>", start));
        // Undoes the entity escaping the dump applies to text. &amp; is replaced last, so an
        // escaped "&amp;lt;" becomes "&lt;" and not "<".
        return new JSONObject(json.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
    }

    private static String read(String name) throws Exception {
        // Reads files from the script-test folder on the test classpath.
        return new String(ScriptTest.class.getResourceAsStream("/script-test/" + name).readAllBytes(), StandardCharsets.UTF_8);
    }
}
