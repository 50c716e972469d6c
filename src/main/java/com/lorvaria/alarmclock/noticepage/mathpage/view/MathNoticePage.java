/*
 * Custom frame layout for the math alarm page. Once inflated, it looks up its child views, fills
 * the number grid with the digits 0 to 9 in random order, and wires the help layer's open and
 * close buttons. The controller reaches the views only through the getters, which return null
 * until inflation finishes, and calls adjustSpacing when the bottom panel is shown. helpLayer is
 * package-visible so the two help listeners can toggle it directly.
 */
package com.lorvaria.alarmclock.noticepage.mathpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MathNoticePage extends FrameLayout {
    /**
     * Package-visible so HelpClickListener and CloseHelpClickListener can show and hide it.
     */
    View helpLayer;
    private TextView timeView; //HH:mm or hh:mm
    private TextView amPmView;
    private TextView dateView;
    private TextView infoView;
    private TextView roundView;
    private TextView titleView;
    private TextView timerButton;
    private ImageView refreshButton;
    private GridView pageGrid;
    private TextView difficultyView;
    private TextView answerView;
    private TextView helpButton;
    private TextView closeHelpButton;
    private ImageView closeButton;
    private View bottomPanel;
    private TextView settingsButton;
    private TextView cancelButton;
    private View gridContainer;
    private View footerContainer;

    public MathNoticePage(Context context) {
        super(context);
    }

    public MathNoticePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MathNoticePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = (TextView) findViewById(R.id.time_view);
        amPmView = (TextView) findViewById(R.id.am_pm_view);
        dateView = (TextView) findViewById(R.id.date_view);
        infoView = (TextView) findViewById(R.id.info_view);
        titleView = (TextView) findViewById(R.id.title_view);
        helpButton = (TextView) findViewById(R.id.help_button);
        timerButton = (TextView) findViewById(R.id.timer_button);
        findViewById(R.id.question_layout);
        refreshButton = (ImageView) findViewById(R.id.refresh_image);
        roundView = (TextView) findViewById(R.id.round_view);
        difficultyView = (TextView) findViewById(R.id.difficulty_view);
        answerView = (TextView) findViewById(R.id.answer_view);
        pageGrid = (GridView) findViewById(R.id.page_view);
        helpLayer = findViewById(R.id.help_layer);
        // The close-help button is searched inside the help layer, and the settings and cancel
        // buttons inside the bottom panel, so each is found within its own container.
        closeHelpButton = (TextView) helpLayer.findViewById(R.id.close_help_button);
        closeButton = (ImageView) findViewById(R.id.close_button);
        bottomPanel = findViewById(R.id.bottom_panel);
        settingsButton = (TextView) bottomPanel.findViewById(R.id.settings_button);
        cancelButton = (TextView) bottomPanel.findViewById(R.id.cancel_button);
        footerContainer = findViewById(R.id.footer_layout);
        gridContainer = findViewById(R.id.grid_container);
        // Each entry maps page_number to one digit; SimpleAdapter binds that value to number_view
        // in layout_grid_item.
        List<Map<String, String>> dataSource = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Map<String, String> data = new HashMap<>();
            data.put("page_number", String.valueOf(i));
            // 随机位置插入，打乱数字顺序
            int position = (int) ((dataSource.size() + 1) * Math.random());
            dataSource.add(position, data);
        }
        String from[] = new String[]{"page_number"};
        int to[] = new int[]{R.id.number_view};
        SimpleAdapter adapter = new SimpleAdapter(getContext(), dataSource, R.layout.layout_grid_item, from, to);
        pageGrid.setAdapter(adapter);
        helpButton.setOnClickListener(new HelpClickListener(this));
        closeHelpButton.setOnClickListener(new CloseHelpClickListener(this));
    }

    /**
     * Applies the spacing used while the bottom panel is visible: the grid's vertical spacing, the
     * grid container's top and bottom margins, and the footer's bottom margin, all read from
     * dimension resources. Margins change only when the containers have layout params, which are
     * cast to RelativeLayout's, so both containers must sit in a RelativeLayout.
     */
    public final void adjustSpacing() {
        pageGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.max_space_8));
        RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) gridContainer.getLayoutParams();
        if (gridParams != null) {
            gridParams.topMargin = getResources().getDimensionPixelSize(R.dimen.max_space_67);
            gridParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.max_space_7);
            // setLayoutParams makes the changed margins take effect in a new layout pass.
            gridContainer.setLayoutParams(gridParams);
        }
        RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) footerContainer.getLayoutParams();
        if (footerParams != null) {
            footerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.max_space_28);
            footerContainer.setLayoutParams(footerParams);
        }
    }

    /**
     * These getters return the views found in onFinishInflate, so they must not be used before
     * inflation finishes.
     */
    public final TextView getTimeView() {
        return timeView;
    }

    public final TextView getAmPmView() {
        return amPmView;
    }

    public final TextView getDateView() {
        return dateView;
    }

    public final TextView getInfoView() {
        return infoView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getTimerButton() {
        return timerButton;
    }

    public final ImageView getRefreshButton() {
        return refreshButton;
    }

    public final TextView getDifficultyView() {
        return difficultyView;
    }

    public final TextView getAnswerView() {
        return answerView;
    }

    public final GridView getPageGrid() {
        return pageGrid;
    }

    public final ImageView getCloseButton() {
        return closeButton;
    }

    public final View getBottomPanel() {
        return bottomPanel;
    }

    public final TextView getSettingsButton() {
        return settingsButton;
    }

    public final TextView getCancelButton() {
        return cancelButton;
    }

    public final TextView getRoundView() {
        return roundView;
    }
}
