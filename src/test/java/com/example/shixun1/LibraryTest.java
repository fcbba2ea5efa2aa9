/*
 * Exercises the library's adapters, dialogs and popup menus inside one Robolectric Activity,
 * created per test instance. show attaches a RecyclerView as the activity's whole content.
 * relayout measures and lays it out, and it has to run again after every data or mode change,
 * because rows are only rebound during layout. Every listener appends a string to the shared
 * events list, so the order of callbacks is checked as a single list comparison. red returns the
 * text under the first foreground span and checks along the way that the span is opaque red.
 */
package com.example.shixun1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shixun1.CustomVIEW.Pop_tools;
import com.example.shixun1.fra.Mine_pac.Set;
import com.pelletro.mylibrary.Enity.Chu_Recyle01;
import com.pelletro.mylibrary.Enity.Recyle01;
import com.pelletro.mylibrary.ToolsView.Chu_Loading;
import com.pelletro.mylibrary.adapter.Chu_Recyle_Adapter01;
import com.pelletro.mylibrary.adapter.Img_Adapter;
import com.pelletro.mylibrary.adapter.Recyle_Adapter01;
import com.pelletro.mylibrary.adapter.Recyle_Adapter03;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class LibraryTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own resumed activity
     * and an empty events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Replaces the activity's content, so only the latest list is attached; with every row on
     * screen, child index i is adapter position i.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return relayout(list);
    }

    private static RecyclerView relayout(RecyclerView list) {
        // Until a RecyclerView is measured and laid out it has no children and getChildAt returns
        // null; the width is exactly 1080 and the height at most 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String red(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Takes span 0 without checking, so a view with no highlighted keyword throws
        // ArrayIndexOutOfBoundsException instead of failing the assertion.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, span.getForegroundColor());
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void spinnerViewTakesItsXmlAttributes() {
        // Set is built directly, so its title and spinner come only from its layout attributes.
        Set set = Robolectric.buildActivity(Set.class).setup().get();
        TextView title = set.findViewById(R.id.id_title);
        assertEquals("统一翻译语言", title.getText().toString());
        // Masking with VERTICAL_GRAVITY_MASK keeps any horizontal gravity bits out of the
        // comparison.
        assertEquals(Gravity.CENTER_VERTICAL, title.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // Expects 16 scaled pixels converted by scaledDensity, within 0.01.
        assertEquals(16 * set.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
        assertEquals(8, ((Spinner) set.findViewById(R.id.id_spinner)).getCount());
    }

    @Test
    public void chuRowsHighlightTheKeywordAndTickOnLongPress() {
        List<Chu_Recyle01> rows = new ArrayList<>();
        // The second row, built with a bitmap, an empty second string and a non-zero drawable, is
        // the one whose img2 shows and whose t2 hides below.
        rows.add(new Chu_Recyle01("苹果派", "甜点", R.drawable.h01, 0));
        rows.add(new Chu_Recyle01("青苹果", "", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), R.drawable.fra2_re_item7));
        Chu_Recyle_Adapter01 adapter = new Chu_Recyle_Adapter01(activity, rows, true, android.R.color.white);
        adapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            public void click(int position) { events.add("click " + position); }
            public void longclick() { events.add("long"); }
            public void checkclick(boolean bool, int position) { events.add("check " + bool + " " + position); }
        });
        RecyclerView list = show(adapter);
        // The keyword only appears after relayout rebinds the rows; in "青苹果" the span covers just
        // "苹果".
        adapter.setData(rows, "苹果");
        relayout(list);
        assertEquals("苹果", red(list.getChildAt(1).findViewById(com.pelletro.mylibrary.R.id.chu_recyle01_t1)));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.chu_recyle01_img2).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.chu_recyle01_img2).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.chu_recyle01_t2).getVisibility());

        // The first tap reports click 0. The long press reports long and switches on check mode.
        // After relayout, a second tap on row 0 adds no event, as the list compared below shows.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performLongClick();
        relayout(list);
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.chu_recyle01_check01).getVisibility());
        // In check mode the row's check view reports its tick state and position instead of a
        // click.
        list.getChildAt(1).findViewById(R.id.chu_recyle01_check01).performClick();
        assertEquals(List.of("click 0", "long", "check true 1"), events);

        // The three-argument setData leaves check mode: the check view hides and a row tap again
        // reaches click, as the fourth event at index 3.
        adapter.setData(rows, false, false);
        relayout(list);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.chu_recyle01_check01).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals("click 1", events.get(3));
    }

    @Test
    public void aTickedRowScrolledAwayReportsNoCheckForItsOldPosition() {
        List<Chu_Recyle01> chuRows = new ArrayList<>();
        List<Recyle01> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            chuRows.add(new Chu_Recyle01("行" + i, "", R.drawable.h01, 0));
            rows.add(new Recyle01("行" + i, R.drawable.h03));
        }
        Chu_Recyle_Adapter01 chu = new Chu_Recyle_Adapter01(activity, chuRows, true, android.R.color.white);
        chu.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            public void click(int position) { }
            public void longclick() { }
            public void checkclick(boolean bool, int position) { events.add("check " + bool + " " + position); }
        });
        Recyle_Adapter01 first = new Recyle_Adapter01(activity, rows, true, android.R.color.white);
        first.setClick(new Recyle_Adapter01.onRecyle01Listner() {
            public void click(int position) { }
            public void longclick() { }
            public void checkclick(boolean bool, int position) { events.add("check " + bool + " " + position); }
        });
        Recyle_Adapter03 third = new Recyle_Adapter03(activity, rows, true, android.R.color.white);
        third.setClick(new Recyle_Adapter03.onRecyle01Listner() {
            public void click(int position) { }
            public void longclick() { }
            public void checkclick(boolean bool, int position) { events.add("check " + bool + " " + position); }
        });
        for (RecyclerView.Adapter<?> adapter : List.of(chu, first, third)) {
            // Events are cleared and show replaces the content, so each of the three adapters is
            // judged on its own.
            events.clear();
            RecyclerView list = show(adapter);
            list.getChildAt(0).performLongClick();
            relayout(list);
            ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
            // Scrolling 5000 pixels rebinds the ticked view to a later row. The single expected
            // event means rebinding must fire no checkclick for the new position.
            list.scrollBy(0, 5000);
            // The adapter's simple name is the failure message, which shows which of the three
            // adapters broke.
            assertEquals(adapter.getClass().getSimpleName(), List.of("check true 0"), events);
        }
    }

    @Test
    public void recyleRowsUseTheirColourAndKeyword() {
        List<Recyle01> rows = List.of(new Recyle01("张三丰", R.drawable.h03));
        // Built with false as the third argument, this adapter hides the row's avatar, as asserted
        // below.
        Recyle_Adapter03 adapter = new Recyle_Adapter03(activity, rows, false, android.R.color.white);
        RecyclerView list = show(adapter);
        // Colour and keyword are both applied on the relayout rebind: the whole name is blue while
        // the span over "三" stays red.
        adapter.setColor(Color.BLUE);
        adapter.setData(rows, "三");
        relayout(list);
        TextView name = list.getChildAt(0).findViewById(R.id.recyle_dialog01_name);
        assertEquals(Color.BLUE, name.getCurrentTextColor());
        assertEquals("三", red(name));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.recyle_dialog01_avatar).getVisibility());
    }

    @Test
    public void imagesReportTheirPosition() {
        // The array mixes a drawable id with a Bitmap. The listener returns null only because its
        // method has a return value.
        RecyclerView list = show(new Img_Adapter(new Object[]{R.drawable.h02, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)}, (v, position) -> {
            events.add("img " + position);
            return null;
        }));
        list.getChildAt(1).performClick();
        assertEquals(List.of("img 1"), events);
    }

    @Test
    public void popupMenusRefuseEmptyAndMismatchedData() {
        // The anchor is never attached; the shadow still records any menu that is built.
        View anchor = new View(activity);
        Pop_tools.Onpoptener answer = (ok, item) -> events.add(ok + " " + (item == null ? null : item.getTitle()));
        // Each of these four calls is refused with false and a null item: an empty array, an empty
        // list, one title with two icons, and an empty list with empty icons. No popup is created,
        // so the latest popup stays null.
        Pop_tools.showPopupMenu(activity, anchor, new String[0], answer);
        Pop_tools.showPopupMenu(activity, anchor, new ArrayList<String>(), answer);
        Pop_tools.showPopupMenu(activity, anchor, List.of("复制"), new int[]{R.drawable.h01, R.drawable.h02}, answer);
        Pop_tools.showPopupMenu(activity, anchor, List.of(), new int[0], answer);
        assertEquals(List.of("false null", "false null", "false null", "false null"), events);
        assertNull(ShadowPopupMenu.getLatestPopupMenu());

        Pop_tools.showPopupMenu(activity, anchor, new String[]{"复制", "删除"}, answer);
        // Item index 2 holds the second title passed in, so the menu contains more items than the
        // given titles.
        MenuItem delete = ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(2);
        // The shadow's stored listener is invoked directly, since no popup is really shown.
        org.robolectric.Shadows.shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(delete);
        assertEquals("true 删除", events.get(4));
    }

    @Test
    public void inputDialogHandsBackTheText() {
        // The callback receives the entered text and the dialog, and is responsible for dismissing
        // it.
        Pop_tools.showCenter(activity, "重命名", "新名字", InputType.TYPE_CLASS_TEXT, (ok, text, dialog) -> {
            events.add(text);
            dialog.dismiss();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.showpop_center_input)).setText("新");
        dialog.findViewById(R.id.showpop_center_ok).performClick();
        assertEquals(List.of("新"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingIsOneDialogPerScreen() {
        // set configures Chu_Loading statically before any instance is made.
        Chu_Loading.set(Color.WHITE, Color.DKGRAY, "加载中");
        Chu_Loading loading = Chu_Loading.getInstance(activity);
        // getInstance hands back the same dialog for the same activity, and a new one for a
        // different activity.
        assertSame(loading, Chu_Loading.getInstance(activity));
        loading.show();
        assertTrue(loading.isShowing());
        assertEquals("加载中", ((TextView) loading.findViewById(R.id.chu_loading_t1)).getText().toString());
        loading.dismiss();
        assertFalse(loading.isShowing());
        assertNotSame(loading, Chu_Loading.getInstance(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
