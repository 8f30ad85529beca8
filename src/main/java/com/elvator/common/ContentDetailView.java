package com.elvator.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvator.common.view.SwipeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a text (extra ContentDetail) at a text size (extra TextSize, in sp) as lines, a page of
 * them at a time, under a SwipeView: a finger on the lines reads the line under it, and the top
 * strip, which shows the page number, turns to the next page. The up/down keys read the next or
 * previous line. The first line is spoken on open.
 */
public class ContentDetailView extends Activity {

    /** Highlight of the line read last. */
    private static final int READ_LINE_COLOR = 0x4033B5E5;

    private final List<String> lines = new ArrayList<String>();
    private float textSizePx;
    private int lineHeight;
    private int linesPerPage;
    private int page = 0;
    /** The line read last, -1 for none. */
    private int currentLine = -1;
    private TextView pageView;
    private LinesView linesView;
    private SwipeView swipeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("ContentDetail");
        int textSize = getIntent().getIntExtra("TextSize", 22);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, metrics);
        lineHeight = Math.max(1, (int) (textSizePx * 1.6f + 0.5f));
        int padding = (int) (8 * metrics.density);
        int topZone = Math.max(lineHeight, (int) (48 * metrics.density));
        splitLines(content == null ? "" : content, metrics.widthPixels - 2 * padding);
        // A first guess; the lines view sets the real count once it has its size.
        linesPerPage = Math.max(1, (metrics.heightPixels - topZone) / lineHeight - 1);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        pageView = new TextView(this);
        pageView.setGravity(Gravity.CENTER);
        pageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        column.addView(pageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topZone));
        linesView = new LinesView(this);
        linesView.setPadding(padding, 0, padding, 0);
        column.addView(linesView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        swipeView = new SwipeView(this, linesView);
        swipeView.setTopZoneHeight(topZone);
        swipeView.addView(column);
        setContentView(swipeView);
        showPage(0);

        if (lines.isEmpty()) {
            SpeechManager.getInstance().speak("没有内容");
        } else {
            // The keys go on from the line spoken on open.
            currentLine = 0;
            linesView.fill();
            SpeechManager.getInstance().speak(lines.get(0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            readNearLine(1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            readNearLine(-1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Paragraphs are cut into lines that fit the width. A full-width character takes the text
     * size, any other about half of it.
     */
    private void splitLines(String content, int width) {
        float available = Math.max(textSizePx * 4, width);
        for (String paragraph : content.split("\r?\n")) {
            String text = paragraph.trim();
            if (text.length() == 0) {
                continue;
            }
            StringBuilder line = new StringBuilder();
            float used = 0f;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                float w = c < 0x0100 ? textSizePx * 0.55f : textSizePx;
                if (used + w > available && line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                    used = 0f;
                }
                line.append(c);
                used += w;
            }
            lines.add(line.toString());
        }
    }

    private int getPageCount() {
        return Math.max(1, (lines.size() + linesPerPage - 1) / linesPerPage);
    }

    private void showPage(int newPage) {
        page = Math.max(0, Math.min(getPageCount() - 1, newPage));
        pageView.setText("第" + (page + 1) + "页，共" + getPageCount() + "页");
        linesView.fill();
        swipeView.resetLine();
    }

    /**
     * The next page, or the first after the last; its number is spoken.
     */
    private void nextPage() {
        // The keys go on from the top of the new page.
        currentLine = -1;
        showPage((page + 1) % getPageCount());
        SpeechManager.getInstance().speakNow(pageView.getText().toString());
    }

    private void readLine(int line) {
        if (line < 0 || line >= lines.size()) {
            return;
        }
        currentLine = line;
        if (line / linesPerPage != page) {
            showPage(line / linesPerPage);
        } else {
            linesView.fill();
        }
        SpeechManager.getInstance().speakNow(lines.get(line));
    }

    /**
     * The keys: the line after or before the one read last; at either end that line again.
     */
    private void readNearLine(int delta) {
        if (lines.isEmpty()) {
            return;
        }
        int line = currentLine < 0 ? page * linesPerPage : currentLine + delta;
        readLine(Math.max(0, Math.min(lines.size() - 1, line)));
    }

    /**
     * The lines of the current page, one fixed-height row each; the SwipeView's target.
     */
    private final class LinesView extends LinearLayout implements SwipeView.Target {

        LinesView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        /**
         * Shows the current page's lines in rows, one row per line that fits.
         */
        void fill() {
            while (getChildCount() < linesPerPage) {
                TextView row = new TextView(getContext());
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                row.setSingleLine(true);
                row.setGravity(Gravity.CENTER_VERTICAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));
            }
            while (getChildCount() > linesPerPage) {
                removeViewAt(getChildCount() - 1);
            }
            int first = page * linesPerPage;
            for (int i = 0; i < linesPerPage; i++) {
                TextView row = (TextView) getChildAt(i);
                int line = first + i;
                row.setText(line < lines.size() ? lines.get(line) : "");
                row.setBackgroundColor(line == currentLine ? READ_LINE_COLOR : 0);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            final int count = Math.max(1, h / lineHeight);
            if (count == linesPerPage) {
                return;
            }
            // The page keeps its first line in view.
            final int firstLine = page * linesPerPage;
            post(new Runnable() {
                @Override
                public void run() {
                    linesPerPage = count;
                    showPage(firstLine / count);
                }
            });
        }

        @Override
        public void onTopRepeat() {
            nextPage();
        }

        @Override
        public void switchLine() {
            nextPage();
        }

        @Override
        public int getLineAt(float rawY) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            float y = rawY - location[1];
            if (y < 0) {
                return -1;
            }
            int row = (int) (y / lineHeight);
            int line = page * linesPerPage + row;
            if (row >= linesPerPage || line >= lines.size()) {
                return -1;
            }
            return line;
        }

        @Override
        public void readLine(int line) {
            ContentDetailView.this.readLine(line);
        }
    }
}
