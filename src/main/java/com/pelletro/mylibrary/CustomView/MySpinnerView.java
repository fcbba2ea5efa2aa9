/*
 * A compound widget: it inflates a title TextView and a Spinner into this LinearLayout and
 * configures them from XML attributes (title text, gravity, text size, background colour and an
 * optional string array of entries). Taps on the whole widget and spinner selections both go to
 * one listener, set through setOnItemClickListener. That listener is read only when an event
 * arrives, so it can be set after construction.
 */
package com.pelletro.mylibrary.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelletro.mylibrary.R;

public class MySpinnerView extends LinearLayout {
    private View mInflate;
    private TextView mIdTitle;
    private Spinner mIdSpinner;
    private Context mContext;
    private MySpinnerView.onItemClickListener mOnItemClickListener;

    /**
     * This constructor inflates nothing, so mIdTitle and mIdSpinner stay null and setTitle and
     * setSelection do nothing.
     */
    public MySpinnerView(Context context) {
        super(context);
    }

    public MySpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySpinnerView);
        String titleName = typedArray.getString(R.styleable.MySpinnerView_viewName_);
        int attributeResourceId = typedArray.getResourceId(R.styleable.MySpinnerView_android_entries, 0);
        // Without a tint_Color attribute the background falls back to the colour resource
        // R.color.transform. Gravity defaults to 0 and text size to 20, which setTextSize reads as
        // scaled pixels.
        int attributeColor = typedArray.getColor(R.styleable.MySpinnerView_tint_Color, context.getResources().getColor(R.color.transform));
        int attributeGravity = typedArray.getInteger(R.styleable.MySpinnerView_text_gravity, 0);
        int attributeTextSize = typedArray.getInteger(R.styleable.MySpinnerView_text_size, 20);

        this.mContext = context;
        // With attachToRoot true, inflate returns the root passed in, so mInflate is this view
        // itself. The background colour and click listener set below therefore apply to the whole
        // widget.
        mInflate = LayoutInflater.from(context).inflate(R.layout.chu_spinner, this, true);
        mIdTitle = findViewById(R.id.id_title);
        mIdSpinner = findViewById(R.id.id_spinner);

        mIdTitle.setGravity(attributeGravity);
        mIdTitle.setTextSize(attributeTextSize);
        mInflate.setBackgroundColor(attributeColor);

        if (!TextUtils.isEmpty(titleName)) {
            mIdTitle.setText(titleName);
        }

        // A resource id of 0 means no entries attribute was given, and the spinner is left without
        // an adapter.
        if (attributeResourceId != 0) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, attributeResourceId, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mIdSpinner.setAdapter(adapter);
        }

        mInflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });

        mIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemSelected(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    public void setTitle(String title) {
        if (mIdTitle != null) {
            mIdTitle.setText(title);
        }

    }

    /**
     * item is an index into the spinner's adapter; it does nothing when this view was built
     * without attributes.
     */
    public void setSelection(int item) {
        if (mIdSpinner != null) {
            mIdSpinner.setSelection(item);
        }

    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(View v);

        void onItemSelected(int position);
    }
}
