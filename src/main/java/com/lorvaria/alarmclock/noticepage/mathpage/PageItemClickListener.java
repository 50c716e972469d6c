/*
 * Appends the tapped digit from the number grid to the answer field, which in turn triggers the
 * answer check through the text watcher.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Map;

final class PageItemClickListener implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private MathNoticeController controller;

    PageItemClickListener(MathNoticeController mathNoticeController, GridView gridView) {
        this.controller = mathNoticeController;
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = gridView.getAdapter().getItem(position);
        if (object != null) {
            // Each grid item is a map whose page_number entry holds one digit as text, as built by
            // the page's adapter.
            String number = ((Map) object).get("page_number").toString();
            TextView textView = controller.noticePage.getAnswerView();
            String oldAnswer = textView.getText().toString();
            // Question marks are removed before appending; for example, "1?" with 2 tapped becomes
            // "12".
            textView.setText(oldAnswer.replaceAll("[?]", "") + number);
        }
    }
}
