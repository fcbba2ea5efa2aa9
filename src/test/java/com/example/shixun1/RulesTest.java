/*
 * Checks ShixunApplication's stores and request building without any UI. insertData returns the
 * row id, and inserting again with an existing id replaces that row. Lists come back newest first,
 * and deleteItem reports whether anything was removed. translate_before turns a language label
 * into a JSON body, and BdUtils.translate2 reports service errors through its callback as false
 * plus the message.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.example.shixun1.Enity.HisPhoto;
import com.example.shixun1.Enity.Node;
import com.example.shixun1.Handle.BdUtils;
import com.example.shixun1.Utils.Handle_Data;

import java.util.List;

import org.junit.Test;

public class RulesTest extends AppTestBase {
    private final ShixunApplication app = ShixunApplication.getInstance();

    /**
     * text and text_ get the same value, so either getter identifies the note.
     */
    static Node node(String type, String text, String time) {
        Node node = new Node();
        node.setType(type);
        node.setText(text);
        node.setText_(text);
        node.setTime(time);
        return node;
    }

    @Test
    public void storeReplacesByIdFiltersByTypeAndDeletesInBatches() {
        Long first = app.insertData(node("直译", "a", "2026-01-01 00:00:00"));
        app.insertData(node("识别", "b", "2026-01-03 00:00:00"));
        app.insertData(node("直译", "c", "2026-01-02 00:00:00"));

        Node edited = node("直译", "a2", "2026-01-01 00:00:00");
        edited.setId(first);
        // Inserting with an existing id replaces that row and returns the same id; the count stays
        // 3.
        assertEquals(first, app.insertData(edited));
        List<Node> all = app.queryAll();
        assertEquals(3, all.size());
        // Sorted by time newest first: "b", then "c", then "a2".
        assertEquals("b", all.get(0).getText());
        assertEquals("a2", all.get(2).getText());

        List<Node> direct = app.queryListBytypeMessage("直译");
        assertEquals(2, direct.size());
        assertEquals("c", direct.get(0).getText());
        assertTrue(app.queryListBytypeMessage("随手记").isEmpty());

        // An empty id list and an unknown id both return false; a list with two real ids returns
        // true.
        assertFalse(app.deleteItem(List.of()));
        assertFalse(app.deleteItem(List.of(99L)));
        assertTrue(app.deleteItem(List.of(first, all.get(0).getId())));
        assertEquals(List.of("c"), app.queryAll().stream().map(Node::getText).toList());
    }

    @Test
    public void photoHistoryIsUpdatedInPlace() {
        HisPhoto photo = new HisPhoto();
        photo.setTime("t");
        Long id = app.insertData(photo);
        // A stored photo row is changed and inserted again, which updates data01 and keeps time.
        HisPhoto stored = app.queryIdByPhoto(id);
        stored.setData01("text");
        app.insertData(stored);
        assertEquals("text", app.queryIdByPhoto(id).getData01());
        assertEquals("t", app.queryIdByPhoto(id).getTime());
        assertNull(app.queryIdByPhoto(id + 1));
    }

    @Test
    public void languageLabelsGiveTheRequestBody() {
        // "日语" gives to "jp", with from fixed at "auto" and the text in q.
        JSONObject body = JSONObject.parseObject(app.translate_before("日语", "你好"));
        assertEquals("auto", body.getString("from"));
        assertEquals("jp", body.getString("to"));
        assertEquals("你好", body.getString("q"));
        // A null or unknown label maps to position 0, and a null label gives "en".
        assertEquals(0, new Handle_Data().languagePosition(null));
        assertEquals(0, new Handle_Data().languagePosition("火星语"));
        assertEquals("en", JSONObject.parseObject(app.translate_before(null, "x")).getString("to"));
    }

    @Test
    public void baiduErrorsComeBackAsTheirMessage() {
        String[] answer = new String[1];
        String url = "https://aip.baidubce.com/rpc/2.0/mt/texttrans/v1?access_token=";
        // A bad token comes back as false plus the service's error message.
        BdUtils.translate2(url + "nope", app.translate_before("英语", "x"), "", (ok, data) -> answer[0] = ok + " " + data);
        waitFor(() -> answer[0] != null);
        assertEquals("false Access token invalid or no longer valid", answer[0]);

        answer[0] = null;
        // A body without q fails as well, whatever the message.
        BdUtils.translate2(url + app.getStringData("characters_token"), "{\"to\":\"en\"}", "", (ok, data) -> answer[0] = ok + " " + data);
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].startsWith("false "));
    }
}
