/*
 * Runs each test once per host, MeasureRecord and MainActivity, which share the record view ids. A
 * test signs in, posts records through insertRecord.do and launches the host into a. expect waits
 * for the loading dialog to close, draws the chart onto a throwaway canvas to collect the labels
 * ending in "%", and checks the result text; pick sets dates through the popup's pickers; drag
 * sends a down, move and up sequence to the chart.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.brameria.aigo.AppRule;
import com.brameria.aigo.R;
import com.brameria.aigo.ui.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brameria.aigo.AppRule.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Records on MeasureRecord and on the records tab (FindFragment in MainActivity): same layout, own code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RecordsTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> hosts() {
        // Each parameter array holds one host class; the name pattern labels each run with it.
        return Arrays.asList(new Object[]{MeasureRecord.class}, new Object[]{MainActivity.class});
    }

    @Rule
    public AppRule app = new AppRule();
    private final Class<? extends Activity> host;
    /**
     * Assigned by each test before expect, pick or text lookups, which all read it.
     */
    private Activity a;

    public RecordsTest(Class<? extends Activity> host) {
        this.host = host;
    }

    @Test
    public void filtersAndDateRangeShowMatchingRecordsAndAdvice() throws Exception {
        String id = app.signIn("13800000001", "abc123");
        // Two records: type 1 with 5.6 on 1 March and type 2 with 8.2 on 5 March.
        post("/Aigo/record/insertRecord.do", "[" + record(id, "2024-03-01 07:30:00", "1", "5.6") + ","
                + record(id, "2024-03-05 12:30:00", "2", "8.2") + "]");
        a = launch(host);
        // Both values show with result 高; the qingchen filter keeps only 5.6 (正常), canhou only 8.2
        // (高), and zonghe both again.
        expect("结果：高", "5.6%", "8.2%");
        click(a, R.id.tv_qingchen_measure_record);
        expect("结果：正常", "5.6%");
        click(a, R.id.tv_canhou_measure_record);
        expect("结果：高", "8.2%");
        click(a, R.id.tv_zonghe_measure_record);
        expect("结果：高", "5.6%", "8.2%");
        // Limiting the range to 1 to 3 March keeps only the 5.6 record.
        pick(R.id.tv_begin_time_measure_record, 2024, 3, 1);
        pick(R.id.tv_end_time_measure_record, 2024, 3, 3);
        expect("结果：正常", "5.6%");
        assertEquals("提醒：继续保持", text(a.getWindow().getDecorView(), R.id.tv_tixing_measure_record));
    }

    @Test
    public void noRecordsAndEndBeforeBegin() throws Exception {
        app.signIn("13800000002", "abc123");
        a = launch(host);
        // With no records the toast shows and the chart stays invisible.
        awaitToast("暂无数据");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.lineChart).getVisibility());
        pick(R.id.tv_begin_time_measure_record, 2024, 3, 5);
        pick(R.id.tv_end_time_measure_record, 2024, 3, 1);
        // An end date before the begin date is refused: the begin label keeps 2024-03-05 and the
        // end label keeps its placeholder.
        awaitToast("结束时间需大于开始时间");
        assertEquals("2024-03-05", text(a.getWindow().getDecorView(), R.id.tv_begin_time_measure_record));
        assertEquals("结束时间", text(a.getWindow().getDecorView(), R.id.tv_end_time_measure_record));
    }

    /** A drag past either end of six points moves the chart back just inside, keeping its width. */
    @Test
    public void chartDraggedPastEitherEndSnapsBackWithItsWidth() throws Exception {
        String id = app.signIn("13800000003", "abc123");
        StringBuilder six = new StringBuilder("[");
        // Six type 1 records, one per day from 1 to 6 March, valued 5.1 to 5.6.
        for (int d = 1; d <= 6; d++) {
            six.append(d > 1 ? "," : "").append(record(id, "2024-03-0" + d + " 07:30:00", "1", "5." + d));
        }
        post("/Aigo/record/insertRecord.do", six.append("]").toString());
        a = launch(host);
        // The width is read only after the loading dialog closes.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        View chart = a.findViewById(R.id.lineChart);
        int width = chart.getWidth();
        drag(chart, 200); // past the right limit (left > 80)
        // The 200 px drag ends at 79, just inside the right limit of 80; the -2000 px drag below
        // ends at -197, just inside -198.
        assertEquals(79, chart.getLeft());
        assertEquals(width, chart.getWidth());
        drag(chart, -2000); // past the left limit, -198 * (6 - 5)
        assertEquals(-197, chart.getLeft());
        assertEquals(width, chart.getWidth());
    }

    private static void drag(View chart, int dx) {
        // Down at x 0, move to dx, up at dx: a single horizontal drag of dx pixels.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}}) {
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], step[1], 0, 0));
        }
    }

    private static String record(String id, String time, String type, String value) {
        return "{\"user_id\":\"" + id + "\",\"record_time\":\"" + time + "\",\"record_type\":\"" + type
                + "\",\"record_value\":\"" + value + "\"}";
    }

    /** Waits for the query, then checks the advice and the values the chart draws. */
    private void expect(String result, String... values) {
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        View chart = a.findViewById(R.id.lineChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        List<String> drawn = new ArrayList<>();
        // The overridden drawText collects every label ending in "%" in draw order; the 1 by 1
        // bitmap only gives the canvas a target.
        chart.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.endsWith("%")) {
                    drawn.add(text);
                }
            }
        });
        // Order matters: the values must be drawn in the given sequence.
        assertEquals(Arrays.asList(values), drawn);
        assertEquals(result, text(a.getWindow().getDecorView(), R.id.tv_result_measure_record));
    }

    /** Taps the date text, sets the popup's year/month/day pickers and confirms. */
    private void pick(int id, int y, int m, int d) {
        click(a, id);
        // The popup's child 1 holds the year, month and day pickers in that order, and child 0's
        // third child confirms.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup pickers = (ViewGroup) popup.getChildAt(1);
        int[] values = {y, m, d};
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) pickers.getChildAt(i)).setValue(values[i]);
        }
        ((ViewGroup) popup.getChildAt(0)).getChildAt(2).performClick();
    }
}
