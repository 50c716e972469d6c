/*
 * Lets the user search for a city and returns the chosen CityInfo to the calling activity. Typing
 * or tapping the search icon passes the query and mDataHandler to CityControl, while the list
 * shows one searching row. mDataHandler handles message code 17 by building a fresh adapter that
 * shows either the delivered cities or a single no-result row. Tapping a real city sets RESULT_OK
 * with the CityInfo under the extra "location" and finishes.
 */
package com.lorvaria.lockscreen.selectcity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvaria.lockscreen.Bean.CityControl;
import com.lorvaria.lockscreen.Bean.CityInfo;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.utils.KeyboardUtil;

import java.util.ArrayList;

public class SelectCityActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features have to be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_city);

        initView();
    }

    EditText mSearchEdit;
    RecyclerView mRecycleView;
    private ImageView mIvSearch;
    Handler mDataHandler;
    SelectCityAdapter mAdapter;

    private void initView() {
        mSearchEdit = (EditText) findViewById(R.id.et_search);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty query is ignored; otherwise this takes the same request path as typing.
                if (!TextUtils.isEmpty(mSearchEdit.getText().toString())) {
                    CityControl.getInstance(SelectCityActivity.this).requestUpdateInfo
                            (mSearchEdit.getText().toString(), mDataHandler);
                }
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-empty change reuses or creates the adapter, puts it in the searching
                // state and sends a new request. With isSearch set the adapter reports one row, so
                // it works even before any data exists. Clearing the box removes the adapter so
                // the list shows nothing.
                if (charSequence.length() > 0) {
                    if (mAdapter == null) {
                        mAdapter = new SelectCityAdapter();
                    }
                    mAdapter.setSearch(true);
                    mAdapter.setNoDataState(true);
                    mRecycleView.setAdapter(mAdapter);
                    CityControl.getInstance(SelectCityActivity.this).requestUpdateInfo
                            (mSearchEdit.getText().toString(), mDataHandler);
                } else {
                    mRecycleView.setAdapter(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The keyboard is hidden as soon as the user starts dragging the list; with no
                // focused view there is no window token to use and nothing happens.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    View view = getWindow().getCurrentFocus();
                    if (view != null) {
                        IBinder binder = view.getWindowToken();
                        KeyboardUtil.shrinkKeyboard(SelectCityActivity.this, binder);
                    }
                }
            }
        });
        // Bound to the main looper so the reply can touch views. It is created last in initView;
        // the listeners above read the field only when they fire, by which time it is set.
        mDataHandler = new Handler(getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Only code 17 is handled. Each reply replaces the adapter, and the click listener
                // is attached here because the adapter made in onTextChanged has none.
                if(msg.what == 17){
                    mAdapter = new SelectCityAdapter();
                    mAdapter.setOnItemClickListener(new SelectCityAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(CityInfo info) {
                            // The no-result row has no city behind it, so a tap on it must not set
                            // a result.
                            if (!mAdapter.isNoData()) {
                                Intent data = new Intent();
                                data.putExtra("location", info);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        }
                    });
                    // An arg1 of 3 brings the city list in obj; any other value shows the single
                    // no-result row, e.g. arg1 of 2 gives one row reading the no_result_find text.
                    if (msg.arg1 == 3) {
                        ArrayList<CityInfo> data = (ArrayList<CityInfo>) msg.obj;
                        mAdapter.setNoDataState(false);
                        mAdapter.setSearch(false);
                        mAdapter.setData(data);
                    }else{
                        mAdapter.setNoDataState(true);
                    }
                    mRecycleView.setAdapter(mAdapter);
                }
            }
        };
    }




}
