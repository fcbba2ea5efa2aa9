/*
 * Covers the notes tab end to end against the note store in ShixunApplication. Notes are inserted
 * before MainActivity starts, and the list shows them newest first. The tests then check search
 * highlighting, the type spinner, adding a note, editing through Input_Translate, and deleting one
 * or several notes. shown lays the list out and reads each visible row's text, so every check
 * reflects the current binding. Ticks live in the static Handle_Data.idlist; they must follow
 * notes rather than row positions and must be empty again after a batch delete.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.Enity.Node;
import com.example.shixun1.Utils.Handle_Data;
import com.example.shixun1.fra.Home_pac.Function_pac.Input_Translate;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.searchview.YYTitleSearchView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NoteTest extends AppTestBase {

    /**
     * Writes straight to the store; source text goes to text_ and the displayed text into text.
     */
    static void note(String type, String source, String text, String time) {
        Node node = new Node();
        node.setType(type);
        node.setText_(source);
        node.setText(text);
        node.setTime(time);
        ShixunApplication.getInstance().insertData(node);
    }

    /**
     * Only rows that fit in 1920 pixels are created, so the result covers visible rows only.
     */
    static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.function_recyle_t1)).getText().toString());
        }
        return texts;
    }

    @Test
    public void notesAreListedSearchedFilteredAddedEditedAndDeleted() {
        note("直译", "hello world", "[zh] hello world", "2026-01-01 10:00:00");
        note("识别", "photo text", "[en] photo text", "2026-01-02 10:00:00");
        note("直译", "good day", "[zh] good day", "2026-01-03 10:00:00");
        MainActivity main = StartTest.start();
        main.findViewById(R.id.main_rb2).performClick();
        RecyclerView list = main.findViewById(R.id.note_recyle1);
        // Rows are ordered by time, newest first, so the third inserted note comes first.
        assertEquals(List.of("good day", "photo text", "hello world"), shown(list));

        // search from the title bar's menu, the match in red
        TitleBarView bar = main.findViewById(R.id.note_id_title_bar);
        // Title bar child 2 opens the search view.
        bar.getChildAt(2).performClick();
        YYTitleSearchView search = main.findViewById(R.id.note_search_view);
        ((EditText) search.getChildAt(0)).setText("world");
        assertEquals(List.of("hello world"), shown(list));
        Spanned found = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.function_recyle_t1)).getText();
        ForegroundColorSpan red = found.getSpans(0, found.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals("world", found.subSequence(found.getSpanStart(red), found.getSpanEnd(red)).toString());
        ((EditText) search.getChildAt(0)).setText("");
        // Clearing the query brings all three notes back.
        assertEquals(3, shown(list).size());

        // the type filter
        Spinner filter = main.findViewById(R.id.note_sp1);
        // Position 2 of the filter leaves only the "识别" note. The list updates later, so waitFor
        // polls until it does.
        filter.setSelection(2);
        waitFor(() -> shown(list).size() == 1);
        assertEquals(List.of("photo text"), shown(list));
        filter.setSelection(0);
        waitFor(() -> shown(list).size() == 3);

        // the title bar's back button adds a 随手记 note
        bar.getChildAt(0).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_home_e1)).setText("buy milk");
        add.findViewById(R.id.dialog_home_b1).performClick();
        // The new note has the newest time, so it lands at the top of both the list and queryAll.
        assertEquals("buy milk", shown(list).get(0));
        assertEquals("随手记", ShixunApplication.getInstance().queryAll().get(0).getType());

        // a tap edits that note in Input_Translate
        list.getChildAt(1).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        Input_Translate input = Robolectric.buildActivity(Input_Translate.class, edit).setup().get();
        ((EditText) input.findViewById(R.id.input_translate_e1)).setText("good night");
        input.findViewById(R.id.input_translate_b2).performClick();
        List<Node> all = ShixunApplication.getInstance().queryAll();
        assertEquals(4, all.size());
        assertTrue(all.stream().anyMatch(n -> n.getText_().equals("good night") && n.getText().equals("[zh] good day")));

        // the row's button deletes one note
        StartTest.clickRow(list, 3);
        list.getChildAt(3).findViewById(R.id.function_recyle_b1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShixunApplication.getInstance().queryAll().size() == 3);

        // long press, tick two, batch delete
        list.getChildAt(0).performLongClick();
        waitFor(() -> main.findViewById(R.id.note_b1).getVisibility() == View.VISIBLE);
        // Relayout binds the checkboxes that tick mode adds to each row.
        shown(list);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox1)).setChecked(true);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox1)).setChecked(true);
        main.findViewById(R.id.note_b1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.findViewById(R.id.note_b1).getVisibility() == View.GONE);
        assertEquals(1, shown(list).size());
        assertEquals(1, ShixunApplication.getInstance().queryAll().size());
        // A batch delete must also clear the shared tick ids.
        assertTrue(com.example.shixun1.Utils.Handle_Data.idlist.isEmpty());
    }

    @Test
    public void aTickStaysWithItsNoteWhenAnotherRowIsDeleted() {
        // idlist is static and outlives each test, so ticks left by another test are dropped
        // first.
        Handle_Data.idlist.clear();
        note("随手记", "a", "a", "2026-01-01 10:00:00");
        note("随手记", "b", "b", "2026-01-02 10:00:00");
        note("随手记", "c", "c", "2026-01-03 10:00:00");
        MainActivity main = StartTest.start();
        main.findViewById(R.id.main_rb2).performClick();
        RecyclerView list = main.findViewById(R.id.note_recyle1);
        assertEquals(List.of("c", "b", "a"), shown(list));
        list.getChildAt(0).performLongClick();
        shown(list);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox1)).setChecked(true);

        // Deleting "c" moves "b" up to row 0; its tick must move with it and row 1 ("a") must stay
        // unticked.
        list.getChildAt(0).findViewById(R.id.function_recyle_b1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(list).size() == 2);
        assertEquals(List.of("b", "a"), shown(list));
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox1)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox1)).isChecked());

        // The batch delete removes only the still-ticked "b", leaving "a".
        main.findViewById(R.id.note_b1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(list).size() == 1);
        assertEquals("a", ShixunApplication.getInstance().queryAll().get(0).getText_());
    }
}
